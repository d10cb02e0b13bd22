/*
 * Implements Weex's image-loader adapter interface, receiving each image request as a URL, a
 * target ImageView, a quality and a strategy.
 */
package com.milavan.middleware.common.weex.extend;

import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {


    @Override
    public void setImage(String url, final ImageView view,
                         WXImageQuality quality, WXImageStrategy strategy) {

    }
}
