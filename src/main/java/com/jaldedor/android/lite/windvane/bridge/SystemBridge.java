/*
 * Handles calls from a WindVane web page for device features: reading contacts after a runtime
 * permission prompt, dialing, saving an image to the gallery, logging out, forwarding an event to
 * page scripts, requesting permissions and starting the tbLogin flow. The execute method
 * dispatches on the action string and reports each outcome through the call's WVCallBackContext
 * via BridgeUtil. Contact reading and image saving run on the RxJava io scheduler, so their
 * replies are sent from a background thread. For tbLogin the callback is kept in a field and
 * answered later by the LoginObserver methods, which clear it; onDestroy removes the observer
 * registration.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.lite.common.image.ImageLoaderCompat;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.login.internal.LoginObserver;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.GsonUtils;
import com.jaldedor.android.lite.common.util.SystemUtil;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.ui.WvWebActivity;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;
import com.jaldedor.android.lite.windvane.utils.ContactsUtil;
import com.jaldedor.android.lite.windvane.utils.WvUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemBridge extends WVApiPlugin implements LoginObserver {

    /**
     * Read and write contact permissions are requested together in one permission task.
     */
    private static String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Pending callback of the latest tbLogin call; a second call before the first finishes
     * overwrites it, so only the newest call gets the result.
     */
    private WVCallBackContext tbLoginCallback;

    /**
     * Returns true for every action it recognises, even when the reply was an error, and false
     * only for unknown actions.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("xnGetContacts".equals(action)) {
            try {
                // Any exception while building or starting the permission task becomes a parameter
                // error; the contacts themselves are sent later from the granted branch.
                checkContactsPermission(callback);
            } catch (Exception e) {
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
            return true;
        } else if ("xnDial".equals(action)) {
            try {
                // Params are expected as JSON such as {"phone": "..."}; malformed JSON replies
                // UNKNOWN_ERROR.
                if (!TextUtils.isEmpty(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    String phone = jsonObject.optString("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtil.callPhone(ContextUtil.getContext(), phone);
                    }
                    // Success is sent even when the phone field is missing or empty and no call is
                    // started.
                    BridgeUtil.sendWvSuccess(callback);
                }
            } catch (JSONException e) {
                BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
            }
            return true;
        } else if ("xnImageSave".equals(action)) {
            // Runs off the calling thread because saving may load a remote image synchronously;
            // execute returns at once and the reply comes later.
            Schedulers.io().scheduleDirect(() -> saveImageToGallery(params, callback));
            return true;
        } else if ("logout".equals(action)) {
            XNLog.i("------ H5 Logout Bridge: 用户登出------");
            XNLogin.logout();
            // The reply is sent before the hosting Activity is finished; mContext must be an
            // Activity or the cast throws ClassCastException, which is not caught here.
            BridgeUtil.sendWvSuccess(callback);
            ((Activity) mContext).finish();
            return true;
        } else if ("nativePostMsgToJs".equals(action)) {
            handleNativePostToJs(params, callback);
            return true;
        } else if ("xnGetLocation".equals(action)) {
            // The cast throws when the page is not hosted in WvWebActivity, and the catch turns
            // that into a parameter error.
            try {
                ((WvWebActivity) mContext).requirePermission("location", callback);
            } catch (Exception e) {
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
            return true;
        }else if ("tbLogin".equals(action)) {
            // Stored before registering and starting login so the observer methods find it when
            // the result arrives.
            tbLoginCallback = callback;
            XNLogin.registerObserver(this);
            XNLogin.tbLogin();
            return true;
        } else if ("permission".equals(action)) {
            // Expects {"type": ...}; empty params or an empty type reply PARAMS_ERROR, malformed
            // JSON replies UNKNOWN_ERROR, and a non-WvWebActivity host throws out of execute.
            try {
                if (!TextUtils.isEmpty(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    String type = jsonObject.optString("type");
                    if (!TextUtils.isEmpty(type)) {
                        ((WvWebActivity) mContext).requirePermission(type, callback);
                    } else {
                        BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                    }
                } else {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            } catch (JSONException e) {
                BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
            }
            return true;
        }
        return false;
    }

    /**
     * Posts eventName with eventData, which is "" when absent, to page listeners through
     * WVStandardEventCenter. Empty params produce no reply; an empty eventName replies success
     * without posting anything.
     */
    private void handleNativePostToJs(String params, WVCallBackContext callback) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String eventName = jsonObject.optString("eventName");
                String eventData = jsonObject.optString("eventData");
                if (!TextUtils.isEmpty(eventName)) {
                    WVStandardEventCenter.postNotificationToJS(eventName, eventData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                return;
            }
            BridgeUtil.sendWvSuccess(callback);
        }
    }

    /**
     * Runs on an io thread. Content starting with "data:image/" is decoded by
     * WvUtil.stringToBitmap, content starting with "http" is loaded synchronously through
     * ImageLoaderCompat, and any other prefix leaves the bitmap null and replies PARAMS_ERROR; for
     * example "data:image/png;base64,..." goes to the decoder and an https address goes to the
     * loader.
     */
    private void saveImageToGallery(String params, WVCallBackContext callback) {
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                String content = jsonObject.optString("content");
                if (!TextUtils.isEmpty(content)) {
                    Bitmap bitmap = null;
                    if (content.startsWith("data:image/")) {
                        bitmap = WvUtil.stringToBitmap(content);
                    } else if (content.startsWith("http")) {
                        bitmap = ImageLoaderCompat.getBitmapSync(content);
                    }
                    if (bitmap == null) {
                        BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                        return;
                    }
                    FileUtil.saveImageToGallery(ContextUtil.getContext(), bitmap);
                }
                // Reached also when content is empty, in which case nothing is saved but success
                // is still sent.
                BridgeUtil.sendWvSuccess(callback);
            }
        } catch (JSONException e) {
            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * On grant the contacts are read in the background; on denial a failure toast is shown and
     * UNKNOWN_ERROR is sent, so every outcome replies once.
     */
    private void checkContactsPermission(final WVCallBackContext callback) {
        PermissionProposer.buildPermissionTask(mContext, CONTACTS)
                .setRationalStr("请允许我们访问您的通讯录")
                .setTaskOnPermissionGranted(() -> {
                    asyncReadContacts(callback);
                }).setTaskOnPermissionDenied(() -> {
            XNToast.show("授权失败！");
            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
        }).execute();
    }

    /**
     * Serialises the contact list to a JSON string with GsonUtils and returns it under the key
     * "contracts", which page scripts must read by that exact spelling.
     */
    private void asyncReadContacts(final WVCallBackContext callback) {
        Schedulers.io().scheduleDirect(() -> {
            String result = GsonUtils.toJson(ContactsUtil.getContacts(mContext));
            WVResult wvResult = new WVResult();
            wvResult.addData("contracts", result);
            BridgeUtil.sendWvSuccess(wvResult, callback);
        });
    }

    /**
     * Answers the stored call once and clears it, so a later login event does not reply to the
     * same call again.
     */
    @Override
    public void onTbLoginSuccess(String s, Map map) {
        if (tbLoginCallback != null) {
            BridgeUtil.sendWvSuccess(tbLoginCallback);
        }
        tbLoginCallback = null;
    }

    @Override
    public void onTbLoginFail(String s, int i, String s1) {
        if (tbLoginCallback != null) {
            BridgeUtil.sendWvError(tbLoginCallback, WvErrorCode.UNKNOWN_ERROR);
        }
        tbLoginCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XNLogin.unregisterObserver(this);
    }
}
