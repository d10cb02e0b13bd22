/*
 * Runs a CNWXRequest in the background through a workflow chain and hands a single CNWXResponse to
 * the listener on the UI thread. On success the response is filled from the result data; on
 * failure it is filled from a mapped error. The cancel hook never cancels, so one of the two
 * callbacks always ends the flow. The instance field only records the response of the latest call.
 */
package com.milavan.sdk.user.api.weex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import workflow.Cancelable;
import workflow.ErrorListener;
import workflow.Work;
import workflow.action.EndAction;

/**
 * The callbacks write to a response local to each call. A second getResponse call before the
 * first one finishes gets its own object.
 */
public class HttpDataProvider {
    private CNWXResponse response;
    private static final String TAG = "HttpDataProvider";

    /**
     * Returns as soon as the flow starts. listener.onResponse is called later from either the end
     * callback or the onError callback, never before this method returns.
     */
    public void getResponse(final Context context, final CNWXRequest request, final RequestListener listener) {
        final CNWXResponse response = new CNWXResponse();
        // Replaces whatever an earlier call stored, so the field points at the newest call's
        // response even while older flows are still running.
        this.response = response;
        final long start = System.currentTimeMillis();

        Work.make()
                .sub(new CNWXRequestParam(request).startAction())
                .ui(new EndAction<TopDataWrap<String>>() {
                    @Override
                    public void end(TopDataWrap<String> result) {
                        // success and data are set before the listener runs, so the listener
                        // always sees a filled response.
                        response.success = true;
                        response.data = result.data;
                        listener.onResponse(response);

                        //接口响应时长
                        long end = System.currentTimeMillis();
                        long cost = end - start;

                        Log.e(TAG,"return data = :" +response);
                    }
                })
                .onError(new ErrorListener() {
                    @Override
                    public void onError(Throwable error) {
                        response.success = false;
                        // The text comes from ApiHandler's exception handler, created here with
                        // false, and the same text goes into both message and error.
                        final String msg = ApiHandler.createExceptionHandler(context, false).handleException(error).getErrorMsg();
                        response.message = response.error = msg;

                        // Only a TopException carries codes. Any other error leaves code,
                        // errorCode and errorInfo unset on the response.
                        if (error instanceof TopException) {
                            TopException topException = (TopException) error;

                            // Prefers sub_code and falls back to the code turned into text. For
                            // example, code 7 with an empty sub_code gives "7".
                            String errorCode = TextUtils.isEmpty(topException.topError.sub_code)
                                    ? (topException.topError.code + "") : topException.topError.sub_code;
                            response.code = response.errorCode = errorCode;
                            response.errorInfo = new ErrorInfo(
                                    msg, errorCode);
                        }
                        // Called for both TopException and other errors, after the code fields are
                        // filled where available.
                        listener.onResponse(response);

                        String errorCode = null;
                        if (response.errorInfo != null && response.errorInfo.code != null){
                            errorCode = response.errorInfo.code;
                        }

                    }
                })
                .cancelWhen(new Cancelable() {
                    @Override
                    public boolean cancel() {
                        // Always returning false means this hook never stops the flow.
                        return false;
                    }
                })
                .flow();
    }


}
