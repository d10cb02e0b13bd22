/*
 * Exposes alertView to Weex scripts, which shows a CNDialog built from a URL-encoded JSON
 * parameter and reports the pressed button through the script callback. The parameter supplies
 * title, message, confirm and cancel labels and a cancelable flag. Parse errors are logged, and
 * the values read before the error are kept. Each button reply is a CNWXResponse with success set
 * and a CNModal carrying "confirm" or "cancel". The shown dialog is kept in mDialog until its
 * dismiss listener clears it.
 */
package com.milavan.middleware.common.weex.extend.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.milavan.one.hybrid.common.module.guoguo.CNModal;
import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.wireless.sdk.uikit.dialog.CNDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ZpbModalModule extends WXModule {

    public static final String TAG = "ZpbModalModule";

    public static final int DEFAULT_DURATION = 4;//默认时长

    private Toast toast;


    private CNDialog mDialog;

    @JSMethod
    public void alertView(String param, final JSCallback callback) {

        final CNWXResponse response = new CNWXResponse();
        // A CNDialog is shown on an Activity; for any other context the call logs an error and
        // returns without invoking the callback.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("ZpbModalModule when call alert mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }

        // These defaults survive only when param is empty or parsing fails before a field is read;
        // once the JSON parses, optString returns "" for missing keys, so a JSON without "cancel"
        // clears the default cancel label.
        String message = "", title = "", cancel = "cancel", confirm = "confirm";
        boolean cancelable = false;

        try {
            if (!TextUtils.isEmpty(param)) {
                param = URLDecoder.decode(param, "utf-8");
                JSONObject jsonObject = new JSONObject(param);
                message = jsonObject.optString(MESSAGE);
                confirm = jsonObject.optString(CONFIRM);
                cancel = jsonObject.optString(CANCEL);
                jsonObject.optString(IMAGE);
                title = jsonObject.optString(TITLE);
                // A missing key leaves cancelable at false.
                if (jsonObject.has(CANCELABLE)) {
                    cancelable = jsonObject.optBoolean(CANCELABLE);
                }
            }
        } catch (Exception e) {
            WXLogUtils.e("ZpbModalModule alert param parse error ", e);
        }

        message = TextUtils.isEmpty(message) ? "" : message;
        CNDialog.Builder builder = CNDialog.Builder.get();
        builder.setTitle(title);
        builder.setMessage(message);
        // True only when cancel is non-empty and confirm is empty; the cancel label then goes on
        // the positive button and still replies "cancel". Example: cancel "No" with confirm ""
        // gives a single positive "No" button, while cancel "No" with confirm "Yes" takes the else
        // branch and adds both buttons.
        if (!(TextUtils.isEmpty(cancel) || !TextUtils.isEmpty(confirm))) {
            builder.setPositiveButton(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // All buttons of one call share this response object, so each press sets
                        // data before invoking the callback.
                        response.success = true;
                        response.data = new CNModal(CANCEL);
                        callback.invoke(CNWXResponse.getResponseMap(response));
                    }
                }
            });
        } else {
            // Each button is added only when its label is non-empty, so with both labels empty no
            // button is set.
            if (!TextUtils.isEmpty(confirm)) {
                builder.setPositiveButton(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            response.success = true;
                            response.data = new CNModal(CONFIRM);
                            callback.invoke(CNWXResponse.getResponseMap(response));
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(cancel)) {
                builder.setNegativeButton(cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            response.success = true;
                            response.data = new CNModal(CANCEL);
                            callback.invoke(CNWXResponse.getResponseMap(response));
                        }
                    }
                });
            }
        }
        //默认不可以返回关闭
        builder.setCancelable(false);
        // This call overrides the false set just above, so the parsed cancelable value is the one
        // the dialog is built with.
        builder.setCancelable(cancelable);
        CNDialog dialog = builder.build();
        dialog.show((Activity) mWXSDKInstance.getContext());
        tracking(dialog);
    }

    public static final String MESSAGE = "message";
    public static final String DATA = "data";
    public static final String DURATION = "duration";
    public static final String RESULT = "result";
    public static final String CONFIRM = "confirm";
    public static final String CANCEL = "cancel";
    public static final String IMAGE = "image";
    public static final String CANCELABLE = "cancelable";
    public static final String TITLE = "title";


    /**
     * mDialog holds one dialog at a time; a later alertView call replaces it, and every dismiss
     * listener set here writes null to the field.
     */
    private void tracking(CNDialog dialog){
        mDialog = dialog;
        mDialog.setOnDismissListener(new CNDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDialog = null;
            }
        });
    }
}
