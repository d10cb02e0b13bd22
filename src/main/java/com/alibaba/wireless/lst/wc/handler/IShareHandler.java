/*
 * Defines the sharing operations the host app supplies to the web container. Each one receives a
 * Context plus an int type, and the content arrives as JSON, a string or separate fields.
 */
package com.alibaba.wireless.lst.wc.handler;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IShareHandler {
    void shareTo(Context context, JSONObject protocalData, int type);

    void shareImage(Context context, String protocalData, int type);

    void shareText(Context context, String protocalData, int type);

    /**
     * Card fields arrive as separate strings rather than one JSON payload.
     */
    void shareLinkCard(Context context,
                       String title, String desc, String imgUrl, String link, int type);

    /**
     * Takes string identifiers plus an extra JSONObject for any other data.
     */
    void shareTao(Context context, String contentId, String contentType, String useMiniCard,
                  String uniqueId, String designId, JSONObject extInfo, int type);
}
