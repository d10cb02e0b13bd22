/*
 * Uploads a picture whose path comes from JavaScript and reports the outcome to a Weex callback.
 * uploadImage checks the path, builds a CommonUploadFile named after the user id and the current
 * time, and passes it to the DssUploader singleton. The asynchronous IUploadResult then returns
 * either a success map holding the remote file URL or a failure map with a fixed error message.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.upload.PickPictureHelper;
import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.wireless.sdk.upload.dss.CommonUploadFile;
import com.milavan.wireless.sdk.upload.dss.DssUploader;
import com.milavan.wireless.sdk.upload.dss.IUploadResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class CNWXUploadImageModule extends WXModule {
    public static final String TAG = "CNWXUploadImageModule";

    @JSMethod
    public void uploadImage(final String url, String callback, final JSCallback callbackContext) {
        // Only a picture in shared storage is uploaded, never a file of the app's own.
        if (StringUtil.isNotBlank(url) && PickPictureHelper.isSharedStorageFile(url)) {

            // The remote name is the user id followed by the current time in milliseconds, so user
            // id 42 at time 1234 gives "421234".
            CommonUploadFile commonUploadFile = new CommonUploadFile(url, UserManager.getUserId() + "" + System.currentTimeMillis());
            DssUploader.getInstance().asyncUpload(commonUploadFile, new IUploadResult() {
                @Override
                public void onSuccess(String remoteName) {
                    CNWXResponse response = new CNWXResponse();
                    Log.e(TAG, "remoteFilePath:" + url);
                    response.success = true;
                    Map data = new HashMap<>();
                    // remoteFilePath joins a fixed public bucket URL prefix with the name the
                    // uploader returns in onSuccess.
                    data.put("remoteFilePath", "http://lc-dssbucket-public.oss-cn-shanghai.aliyuncs.com/PUBLIC_ZPB/" + remoteName);
                    response.data = data;
                    // Every outcome is delivered with invokeAndKeepAlive, so the callback stays
                    // usable after this reply.
                    callbackContext.invokeAndKeepAlive(CNWXResponse.getResponseMap(response));
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    CNWXResponse response = new CNWXResponse();
                    response.success = false;
                    response.error = "上传图片失败";
                    callbackContext.invokeAndKeepAlive(CNWXResponse.getResponseMap(response));
                }
            });
        } else {
            // A blank path, or one outside shared storage, gets the same failure response as a
            // failed upload, and no upload is started.
            CNWXResponse response = new CNWXResponse();
            response.success = false;
            response.error = "上传图片失败";
            callbackContext.invokeAndKeepAlive(CNWXResponse.getResponseMap(response));
        }
    }
}
