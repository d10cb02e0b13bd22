/*
 * Weex module that gives JavaScript pages device features (phone calls, camera, album, SMS,
 * settings, file deletion) and account data (user, session, refresh, logout). Most calls answer at
 * once through CNWXResponse.getResponseMap, and falseToFront is the shared failure reply. Photo
 * calls work in two halves. They start an activity for a result with request code 100, 101 or 103
 * and register the JSCallback with WeexManager under "take_photo" or "choose_photo". Then
 * onActivityResult routes the result by request code to handleImage or handleChooseImage, and
 * showImageToWeex delivers the file URL through WeexManager under the same tag. The
 * mNeedSyncToGalley field is the only state shared between calls.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bgx.protocol.Action;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.camera.FrontCameraActivity;
import com.milavan.sdk.common.hybrid.CNHybrid;
import com.milavan.sdk.common.util.BitmapUtils;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.NetUtil;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.webview.model.H5BaseRequestParam;
import com.milavan.sdk.common.webview.model.UserModel;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.user.UserUtil;
import com.milavan.sdk.user.api.login.UserAgentModel;
import com.milavan.sdk.user.entity.User;
import com.litesuits.http.data.Json;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

import workflow.Global;

public class CNWXBaseHybridModule extends WXModule {

    public static final String TAG = "CNWXBaseHybridModule";

    private boolean mNeedSyncToGalley = true;

    @JSMethod
    public void getAvatarUrl(JSCallback callback) {
        // Always answers with a failure response that has no data.
        falseToFront(callback);
    }

    @JSMethod
    public void makePhoneCall(String phone, JSCallback callback) {
        Log.i(TAG, phone);
        CNWXResponse response = new CNWXResponse();
        // A blank number is reported back as a failure with an error text, and no call is
        // requested.
        if (StringUtil.isBlank(phone)) {
            response.success = false;
            response.error = "电话号码为空";
        } else {
            PhoneCallUtils.requestCall(mWXSDKInstance.getContext(), phone);
            response.success = true;
        }
        callback.invoke(CNWXResponse.getResponseMap(response));
    }

    @JSMethod
    public void takePhoto(JSCallback callback) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo into the Uri from BitmapUtils.getUri(context, true);
        // handleImage later reads it back through request code 100.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtils.getUri(mWXSDKInstance.getContext(), true));
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 100);
        // The callback is only stored here; it is called later from onActivityResult via
        // showImageToWeex once the capture succeeds.
        WeexManager.addCallback("take_photo", callback);
    }

    @JSMethod
    public void takePhotoWithParams(String params, JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        // Launches the in-app front camera with request code 103; its result carries a "photoURL"
        // extra that is forwarded under the same "take_photo" tag.
        Intent intent = new Intent(context, FrontCameraActivity.class);
        ((Activity) context).startActivityForResult(intent, 103);
        WeexManager.addCallback("take_photo", callback);
    }

    @JSMethod
    public void checkCameraPermission(JSCallback callback) {
        boolean success = false;
        Camera camera = null;
        try {
            // Probes access by opening camera 0 and writing back its own parameters; any exception
            // leaves success false.
            camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            success = true;
        } catch (Exception e) {
        }
        // The camera is released whether or not the parameter round trip succeeded, so the probe
        // never keeps the device open.
        if (camera != null) {
            camera.release();
        }

        CNWXResponse response = new CNWXResponse();
        response.success = success;
        callback.invoke(CNWXResponse.getResponseMap(response));
    }

    @JSMethod
    public void takePhotoNoSyncToGalley(JSCallback callback) {
        // Cleared before launching so that handleImage skips the media store insert for this
        // capture only.
        mNeedSyncToGalley = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtils.getUri(mWXSDKInstance.getContext(), true));
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 100);
        WeexManager.addCallback("take_photo", callback);
    }

    @JSMethod
    public void selectPhotoFromAlbum(JSCallback callback) {
        // The picked image comes back under request code 101, where its file path is read from the
        // media store DATA column.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 101);
        WeexManager.addCallback("choose_photo", callback);
    }

    @JSMethod
    public void removePhoto(String filePath, JSCallback callback) {
        CNWXResponse response = new CNWXResponse();
        File file = null;
        if (filePath.startsWith("file://")) {
            Uri uri = Uri.parse(filePath);
            file = new File(uri.getPath());
        } else {
            file = new File(filePath);
        }

        // A missing path or a directory fails with a "not found" text, and a failed delete gets
        // its own error text.
        if (!file.exists() || !file.isFile()) {
            response.success = false;
            response.error = "文件不存在";
        } else {
            if (file.delete()) {
                response.success = true;
            } else {
                response.success = false;
                response.error = "删除失败";
            }
        }

        callback.invoke(CNWXResponse.getResponseMap(response));
    }

    @JSMethod
    public void getBaseInfo(JSCallback callback) {
        CNWXResponse response = new CNWXResponse();
        H5BaseRequestParam param = new H5BaseRequestParam();
        IAccountService accounService = ServiceFactory.getService(IAccountService.class);
        // Without an account service the reply still succeeds, with only user_agent filled. A null
        // user or session just leaves its fields unset.
        if (accounService != null) {
            User user = UserUtil.userInfo(accounService);
            String session = accounService.getSession();
            if (user != null) {
                param.userinfo = new UserModel(user);
                param.user_id = user.getOpenID();
                param.cp_code = user.getCpCode();
            }
            if (session != null) {
                param.session_code = session;
                // The session is copied into userinfo only when a user was found.
                if (param.userinfo != null) {
                    param.userinfo.session_id = session;
                }
            }
        }
        // The user agent model is serialized to JSON and parsed back with fastjson so the reply
        // carries a JSONObject rather than the model.
        param.user_agent = JSON.parseObject(Json.get().toJson(new UserAgentModel(CNHybrid.getInstance().getApplicationContext())));
        if (param.userinfo != null) {
            param.userinfo.unbind_alipay_enabled = false;
        }
        response.success = true;
        response.data = param;
        callback.invoke(CNWXResponse.getResponseMap(response));
    }

    @JSMethod
    public void getLoginInfoWithSessionType(String bizSessionType, JSCallback callback) {
        CNWXResponse response = new CNWXResponse();
        H5BaseRequestParam param = new H5BaseRequestParam();
        // Only a non-empty session type triggers a lookup, and then only userinfo (plus its
        // session_id) is filled. The reply is a success even when the param is empty.
        if (!TextUtils.isEmpty(bizSessionType)) {
            IAccountService accountService = ServiceFactory.getService(IAccountService.class);
            if (accountService != null) {
                User user = UserUtil.userInfo(accountService, bizSessionType);
                String session = accountService.getSession();
                if (user != null) {
                    param.userinfo = new UserModel(user);
                    if (session != null) {
                        param.userinfo.session_id = session;
                    }
                }
            }
        }
        response.success = true;
        response.data = param;
        callback.invoke(CNWXResponse.getResponseMap(response));
    }

    @JSMethod
    public void jumpToSetting(JSCallback callback) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mWXSDKInstance.getContext().startActivity(intent);
        // The callback is optional, and success is reported right after the settings screen
        // starts, not when the user returns.
        if (callback != null) {
            CNWXResponse response = new CNWXResponse();
            response.success = true;
            callback.invoke(CNWXResponse.getResponseMap(response));
        }
    }

    /**
     * 刷新userInfo信息
     */
    @JSMethod
    public void setBaseInfo(String userInfo, JSCallback callback) {
        IAccountService accounService = ServiceFactory.getService(IAccountService.class);
        if (accounService == null) {
            falseToFront(callback);
            return;
        } else {
            // The result arrives asynchronously. Success ignores the Boolean value, and failure
            // passes the service's code and message into the code and message fields.
            accounService.refreshUserInfo(CNHybrid.getInstance().getApplicationContext(), new Action<Boolean>() {
                @Override
                public void onAction(Boolean result) {
                    CNWXResponse response = new CNWXResponse();
                    if (callback != null) {
                        response.success = true;
                        response.data = null;
                        callback.invoke(CNWXResponse.getResponseMap(response));
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    CNWXResponse response = new CNWXResponse();
                    if (callback != null) {
                        response.success = false;
                        response.code = code;
                        response.message = msg;
                        callback.invoke(CNWXResponse.getResponseMap(response));
                    }
                }
            });
        }
    }

    @JSMethod
    public void updateBaseInfoFrom(String userInfo, final JSCallback callback) {
        Log.e(TAG, userInfo);
        IAccountService accounService = ServiceFactory.getService(IAccountService.class);
        if (accounService == null) {
            falseToFront(callback);
            return;
        }
        // One response object is created before the async call and captured by both branches; only
        // one of them fills and sends it.
        final CNWXResponse response = new CNWXResponse();
        accounService.refreshUserInfo(CNHybrid.getInstance().getApplicationContext(), new Action<Boolean>() {
            @Override
            public void onAction(Boolean result) {
                if (callback != null) {
                    response.success = true;
                    response.data = null;
                    callback.invoke(CNWXResponse.getResponseMap(response));
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (callback != null) {
                    response.success = false;
                    response.code = code;
                    response.message = msg;
                    callback.invoke(CNWXResponse.getResponseMap(response));
                }
            }
        });
    }

    @JSMethod
    public void sendMessage(String data, JSCallback callback) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // The payload is URL-encoded JSON with "phoneNumbers" and "content" keys, so it is
                // decoded before parsing.
                String decodeString = URLDecoder.decode(data, "utf-8");
                JSONObject jsonObject = new JSONObject(decodeString);
                String phoneNum = jsonObject.optString("phoneNumbers", "");
                String messageContent = jsonObject.optString("content", "");
                // 多个号码以分号分隔
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Commas become semicolons for a multi-recipient smsto URI: "138,139" yields
                    // "smsto:138;139".
                    phoneNum = phoneNum.replace(",", ";");
                }
                Intent dataIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
                dataIntent.putExtra("sms_body", messageContent);
                mWXSDKInstance.getContext().startActivity(dataIntent);

                CNWXResponse response = new CNWXResponse();
                if (callback != null) {
                    response.success = true;
                    response.data = null;
                    callback.invoke(CNWXResponse.getResponseMap(response));
                }
            } catch (Exception e) {
                // Decoding, JSON or activity-start exceptions all end here and turn into a failure
                // reply. Empty data gets no reply at all.
                e.printStackTrace();
                falseToFront(callback);
            }
        }
    }

    /**
     * 刷新userInfo信息
     */
    @JSMethod
    public void refreshToken(JSCallback callback) {
        final CNWXResponse response = new CNWXResponse();


        // Without a network the call fails at once with errorCode "-1" and the account service is
        // never asked.
        if (!NetUtil.isNetworkConnected(mWXSDKInstance.getContext())) {
            if (null != callback) {
                response.success = false;
                response.error = "无网络连接...";
                response.errorCode = "-1";
                callback.invoke(CNWXResponse.getResponseMap(response));
            }
            return;
        }
        IAccountService accountService = ServiceFactory.getService(IAccountService.class);
        if (null == accountService) {
            falseToFront(callback);
            return;
        }
        accountService.refreshUserInfo(CNHybrid.getInstance().getApplicationContext(), new Action<Boolean>() {
            @Override
            public void onAction(Boolean result) {
                if (null != callback) {
                    // A null result counts as failure, and data carries the raw Boolean. Unlike
                    // setBaseInfo, failures use the errorCode and error fields.
                    response.success = (null == result) ? false : result;
                    response.data = result;
                    callback.invoke(CNWXResponse.getResponseMap(response));
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (null != callback) {
                    response.success = false;
                    response.errorCode = code;
                    response.error = msg;
                    callback.invoke(CNWXResponse.getResponseMap(response));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the handlers; for any other result the stored callback gets
        // no reply.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                handleImage(data);
            } else if (requestCode == 103) {
                if (null != data) {
                    // The front camera returns its file location as a string extra, which is
                    // parsed and sent without going through BitmapUtils.
                    showImageToWeex(Uri.parse(data.getStringExtra("photoURL")), "take_photo");
                }
            }else if (requestCode == 101) {
                Uri uri = data.getData();
                String[] filePathColunms = {MediaStore.Images.Media.DATA};
                // The picked content Uri is resolved to a file path from the first row's DATA
                // column. If there is no row, the path stays null and handleChooseImage does
                // nothing.
                Cursor cursor = mWXSDKInstance.getContext().getContentResolver().query(uri, filePathColunms, null, null, null);
                String remoteFilePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        remoteFilePath = cursor.getString(cursor.getColumnIndex(filePathColunms[0]));
                    }
                    cursor.close();
                }
                handleChooseImage(remoteFilePath);
            }
        } else if (requestCode == 100) {
            // A cancelled or failed capture restores the default so that the next capture syncs to
            // the gallery again.
            mNeedSyncToGalley = true;
        }
    }

    /**
     * Picks the photo Uri, saves the bitmap through BitmapUtils with code 100, optionally
     * publishes it to the gallery, then sends the file URL to the "take_photo" callback.
     */
    private void handleImage(Intent data) {
        Uri uri;
        if (data == null) {
            // With no result intent, the Uri falls back to BitmapUtils.getUri(context, false).
            uri = BitmapUtils.getUri(mWXSDKInstance.getContext(), false);
        } else {
            if (data.getData() != null
                    || data.getExtras() != null) {
                // When only extras are present, getData() can still be null, so uri may end up
                // null and the later fallback is used.
                uri = data.getData();
            } else {
                uri = null;
            }
        }

        boolean success = BitmapUtils.saveBitmap(mWXSDKInstance.getContext(), uri, data, 100);

        // Gallery sync needs the flag, a file scheme and a path; content Uris are never inserted.
        if (uri != null
                && mNeedSyncToGalley
                && "file".equals(uri.getScheme())
                && uri.getPath() != null) {
            final String path = uri.getPath();
            int lastIndex = path.lastIndexOf("/");
            String fileName = "";
            if (lastIndex != -1) {
                // The file name is the text after the last slash: "/sdcard/x/IMG_1.jpg" gives
                // "IMG_1.jpg". A path with no slash gives an empty name.
                fileName = path.substring(lastIndex + 1);
            }
            final String finalFileName = fileName;

            final Uri finalUri = uri;

            // The media store insert and scanner broadcast run on the global executor, and their
            // exceptions are only printed.
            Global.getGlobalExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MediaStore.Images.Media.insertImage(mWXSDKInstance.getContext().getContentResolver(), path, finalFileName, null);
                        mWXSDKInstance.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // Resets the one-shot flag so that only the capture that cleared it skips the gallery.
        if (!mNeedSyncToGalley) {
            mNeedSyncToGalley = true;
        }

        if (success) {
            // Without success nothing is sent to JavaScript, and the stored callback waits for a
            // later delivery.
            showImageToWeex(uri == null ? BitmapUtils.getUri(mWXSDKInstance.getContext(), false) : uri, "take_photo");
        }

    }

    private void handleChooseImage(String path) {
        if (!TextUtils.isEmpty(path)) {

            // The picked file is decoded into a Bitmap and handed with its path and code 101 to
            // BitmapUtils.saveImage. A blank returned Uri string means nothing is sent.
            String photoUri = BitmapUtils.saveImage(mWXSDKInstance.getContext(), BitmapFactory.decodeFile(path), path, 101);
            if (StringUtil.isNotBlank(photoUri)) {
                showImageToWeex(Uri.parse(photoUri), "choose_photo");
            }

        }
    }

    private void showImageToWeex(Uri fileUri, String tag) {
        // A null Uri or one without a path is dropped silently.
        if (fileUri == null || TextUtils.isEmpty(fileUri.getPath())) {
            return;
        }
        String remoteFilePath = fileUri.getPath();

        Log.e(TAG, "remoteFilePath:" + remoteFilePath);

        CNWXResponse response = new CNWXResponse();
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("photoURL", "file://" + remoteFilePath);

        response.success = true;
        response.data = data;
        // Delivered through WeexManager by tag, so this reaches whichever callback the photo
        // method registered under the same tag.
        WeexManager.invokeAndKeepAlive(tag, response);
    }

    @JSMethod
    public void changeAlipay(JSCallback callback) {
        Activity context = (Activity) mWXSDKInstance.getContext();
        if (null != context) {
            // Without a network it fails with errorCode "-1000". When connected, the callback is
            // not invoked and the account service opens the "AccountList" scene.
            if (!NetUtil.isNetworkConnected(context)) {
                CNWXResponse response = new CNWXResponse();
                response.success = false;
                response.errorCode = "-1000";
                response.error = "无网络连接...";
                callback.invoke(CNWXResponse.getResponseMap(response));
                return;
            }
            IAccountService accountService = ServiceFactory.getService(IAccountService.class);
            if (null != accountService) {
                accountService.navByScene(context, "AccountList");
            }
        }
    }

    /**
     * weex 登出
     */
    @JSMethod
    public void logout() {
        // Both the Weex instance and its context are checked before the SDK logout is started with
        // this activity.
        if (mWXSDKInstance == null) {
            return;
        }
        Activity context = (Activity) mWXSDKInstance.getContext();
        if (null == context) {
            return;
        }
        CourierSDK.instance().logout(context, null);
    }

    @JSMethod
    public void updateUserInfo(String userInfo, final JSCallback callback) {
        Log.e(TAG, userInfo);
        // An empty argument fails before the account service is looked up. Otherwise this behaves
        // like setBaseInfo, with one shared response object.
        if (TextUtils.isEmpty(userInfo)) {
            falseToFront(callback);
            return;
        }
        final CNWXResponse response = new CNWXResponse();
        IAccountService accounService = ServiceFactory.getService(IAccountService.class);
        if (accounService == null) {
            falseToFront(callback);
            return;
        } else {
            accounService.refreshUserInfo(CNHybrid.getInstance().getApplicationContext(), new Action<Boolean>() {
                @Override
                public void onAction(Boolean result) {
                    if (callback != null) {
                        response.success = true;
                        response.data = null;
                        callback.invoke(CNWXResponse.getResponseMap(response));
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    if (callback != null) {
                        response.success = false;
                        response.code = code;
                        response.message = msg;
                        callback.invoke(CNWXResponse.getResponseMap(response));
                    }
                }
            });
        }
    }

    @JSMethod
    public void getUserInfo(String params, JSCallback callback) {
        Log.e(TAG, params);
        if (TextUtils.isEmpty(params)) {
            falseToFront(callback);
            return;
        }
        // The params JSON is parsed by fastjson into a map. A "bizSessionType" key wins even if
        // its value is empty; otherwise getSessionType supplies one.
        Map<String, String> map = (Map<String, String>) com.alibaba.fastjson.JSONObject.parse(params);
        if (null != map) {
            String bizSessionType;
            if (map.containsKey("bizSessionType")) {
                bizSessionType = map.get("bizSessionType");
            } else {
                bizSessionType = getSessionType();
            }
            IAccountService accountService = ServiceFactory.getService(IAccountService.class);
            String session = null;
            User user = null;
            if (accountService != null) {
                // An empty session type falls back to the default user lookup.
                if (!TextUtils.isEmpty(bizSessionType)) {
                    user = UserUtil.userInfo(accountService, bizSessionType);
                } else {
                    user = UserUtil.userInfo(accountService);
                }
                session = accountService.getSession();
            }
            // Both a user and a session are required. The reply then carries the same fields as
            // getBaseInfo; otherwise it is a plain failure.
            if (user != null && session != null) {
                CNWXResponse userResponse = new CNWXResponse();
                H5BaseRequestParam param = new H5BaseRequestParam();
                param.user_id = user.getOpenID();
                param.session_code = session;
                param.cp_code = user.getCpCode();
                param.userinfo = new UserModel(user);
                param.userinfo.session_id = session;
                param.user_agent = JSON.parseObject(Json.get().toJson(new UserAgentModel(CNHybrid.getInstance().getApplicationContext())));
                param.userinfo.unbind_alipay_enabled = false;
                userResponse.success = true;
                userResponse.data = param;
                callback.invoke(CNWXResponse.getResponseMap(userResponse));
            } else {
                falseToFront(callback);
            }
        } else {
            falseToFront(callback);
        }
    }

    /**
     * Takes the session type from a WXContainerActivity host. Otherwise it reads the
     * "bizSessionType" query parameter of the bundle URL, so "...?bizSessionType=abc" gives "abc".
     * A missing URL or parameter gives "".
     */
    private String getSessionType() {
        if (mWXSDKInstance.getContext() instanceof WXContainerActivity) {
            WXContainerActivity context = (WXContainerActivity) mWXSDKInstance.getContext();
            return context.getSessionType();
        }
        String url = mWXSDKInstance.getBundleUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String sessionType = uri.getQueryParameter("bizSessionType");
            return sessionType == null ? "" : sessionType;
        }
        return "";
    }

    /**
     * Sends a failure with null data; a null callback is ignored, so callers need not check it.
     */
    private void falseToFront(JSCallback callback) {
        CNWXResponse response = new CNWXResponse();
        if (callback != null) {
            response.success = false;
            response.data = null;
            callback.invoke(CNWXResponse.getResponseMap(response));
        }
    }


}
