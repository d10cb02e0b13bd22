/*
 * Drives face verification. It fetches a token with FaceAuthTokenRequest, unwraps it in two steps,
 * then starts RPSDK on the UI thread with this helper as the completion listener. When RPSDK
 * reports an audit result, the account service is asked to refresh user info. The view is only
 * checked for null and logged.
 */
package com.milavan.sdk.user.face;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.security.rp.RPSDK;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.face.FaceAuthTokenRequest;
import com.milavan.sdk.user.api.face.FaceAuthTokenResponse;

import workflow.Work;
import workflow.action.Action;
import workflow.action.EndAction;

public class FaceAuthHelper implements FaceAuthContract.Helper, RPSDK.RPCompletedListener {
    /**
     * May be null. The only place it is read is onAuditResult, which logs a warning when it is
     * null.
     */
    private final FaceAuthContract.View view;
    private final Context context;
    private static final String TAG = "FaceAuthHelper";

    public FaceAuthHelper(Context context, @Nullable FaceAuthContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestAuth() {
        // Request failures go to ApiHandler's default error listener, and RPSDK is started only
        // when the whole chain succeeds.
        Work.make()
                .sub(new FaceAuthTokenRequest().startAction())
                .next(new Action<TopDataWrap<FaceAuthTokenResponse>, FaceAuthTokenResponse>() {
                    @Override
                    public FaceAuthTokenResponse call(TopDataWrap<FaceAuthTokenResponse> topDataWrap) {
                        return topDataWrap.data;
                    }
                })
                .next(new Action<FaceAuthTokenResponse, String>() {
                    @Override
                    public String call(FaceAuthTokenResponse faceAuthTokenResponse) {
                        return faceAuthTokenResponse.token;
                    }
                })
                .ui(new EndAction<String>() {
                    @Override
                    public void end(String token) {
                        // Passing this helper as the listener makes RPSDK report back through
                        // onAuditResult.
                        RPSDK.start(token, context, FaceAuthHelper.this);
                    }
                })
                .onError(ApiHandler.defaultErrorListener())
                .flow();
    }

    @Override
    public void onAuditResult(RPSDK.AUDIT audit) {
        // The audit value is not inspected, so every result leads to the same user-info refresh.
        if (view == null) {
            Log.w(TAG, "FaceAuthContract.View view == null");
        }
        IAccountService service = ServiceFactory.getService(IAccountService.class);
        if (service != null) {
            // Uses the context from ContextUtil rather than the stored one, and passes null as the
            // second argument.
            service.refreshUserInfo(ContextUtil.getContext(), null);
        }
    }
}
