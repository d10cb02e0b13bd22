/*
 * Uploads an image for a Weex page, given either a file path or Base64 data, and reports the
 * uploaded object's name through the callback. uploadImage requires orderType, then builds an
 * Observable from the path when it is a usable shared-storage file, or else from the Base64 data,
 * and fails at once when it has neither. The chosen Observable runs the blocking upload on an IO
 * thread when subscribed, and a subscriber on a new thread turns the outcome into a result map.
 * When the page sends no order number, one is made from the user id and the current time.
 */
package com.milavan.android.weex.module;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.upload.PickPictureHelper;
import com.milavan.wireless.sdk.upload.dss.CommonUploadFile;
import com.milavan.wireless.sdk.upload.dss.DssUploader;
import com.milavan.wireless.sdk.upload.dss.UploadResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TMSWeexUploadModule extends TMSWeexBaseModule {

    private static final String KEY_IMAGE = "image";
    private static final String KEY_PATH = "path";
    private static final String KEY_ORDER_NUM = "orderNum";
    private static final String KEY_ORDER_TYPE = "orderType";

    private JSCallback mGetLocationCallback;

    /**
     * 上传图片
     */
    @JSMethod(uiThread = true)
    public void uploadImage(JSONObject params, JSCallback callback) {
        try {
            // Missing keys come back as null from fastjson, and the emptiness checks below treat
            // null the same as an empty string.
            String imageBase64 = params.getString(KEY_IMAGE);
            String imagePath = params.getString(KEY_PATH);
            String orderNum = params.getString(KEY_ORDER_NUM);
            String orderType = params.getString(KEY_ORDER_TYPE);

            // orderType is the only required field, checked before any upload is built.
            if (TextUtils.isEmpty(orderType)) {
                callback.invoke(CallbackUtils.buildResultMap(false, "orderType不能为空"));
                return;
            }

            // The path takes priority when both are sent; Base64 is tried only when the path
            // yields no Observable.
            Observable<UploadResult> uploadResultObservable = uploadByPath(imagePath, orderNum, orderType, callback);
            if (uploadResultObservable == null) {
                uploadResultObservable = uploadByData(imageBase64, orderNum, orderType, callback);
            }

            if (uploadResultObservable == null) {
                // Neither a usable path nor Base64 data was given, so the call fails with an empty
                // message.
                callback.invoke(CallbackUtils.buildResultMap(false, ""));
            } else {
                // Nothing runs until subscribe; the upload runs on the IO scheduler and the
                // subscriber's methods on a new thread, so the Weex callback is invoked off the UI
                // thread.
                uploadResultObservable
                        .observeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<UploadResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload reaches the page here as one generic failure message.
                        invokeCallBack(callback, CallbackUtils.buildResultMap(false, "上传失败"));
                    }

                    @Override
                    public void onNext(UploadResult uploadResult) {
                        if (uploadResult.isSuccess()) {
                            Map<String, Object> result = CallbackUtils.buildResultMap(true, "成功");
                            // The uploader's objectName is passed to the page alongside the
                            // success flag.
                            result.put("objectName", uploadResult.objectName);
                            invokeCallBack(callback, result);
                        } else {
                            invokeCallBack(callback, CallbackUtils.buildResultMap(false, "上传失败"));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(CallbackUtils.buildResultMap(false, ""));
        }
    }

    private Observable<UploadResult> uploadByPath(final String imagePath, final String orderNum, final String orderType,
                                                  JSCallback callback) {
        // Only non-empty paths that the helper accepts as shared-storage files are uploaded by
        // path; otherwise null lets the caller try Base64.
        if (TextUtils.isEmpty(imagePath) || !PickPictureHelper.isSharedStorageFile(imagePath)) {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<UploadResult>() {
            @Override
            public void call(Subscriber<? super UploadResult> subscriber) {
                // Computed inside call, so the default is taken at subscription time. Example:
                // user id 42 at millisecond 123456 gives the order number 42_123456.
                String actualOrderNum = orderNum;
                if (TextUtils.isEmpty(actualOrderNum)) {
                    actualOrderNum = UserManager.getUserId() + "_" + System.currentTimeMillis();
                }
                CommonUploadFile imageFile = new CommonUploadFile(imagePath, actualOrderNum);
                // syncUpload blocks until the upload ends, which is why the Observable is
                // subscribed on the IO scheduler.
                UploadResult uploadResult = DssUploader.getInstance().syncUpload(imageFile, orderType);

                if (uploadResult.isSuccess()) {
                    subscriber.onNext(uploadResult);
                    subscriber.onCompleted();
                } else {
                    // A failed result becomes an error, so onNext only ever receives successful
                    // results.
                    subscriber.onError(new Exception());
                }
            }
        });
    }

    private Observable<UploadResult> uploadByData(final String imageBase64, final String orderNum, final String orderType,
                                                  JSCallback callback) {
        if (TextUtils.isEmpty(imageBase64)) {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<UploadResult>() {
            @Override
            public void call(Subscriber<? super UploadResult> subscriber) {
                String actualOrderNum = orderNum;
                if (TextUtils.isEmpty(actualOrderNum)) {
                    actualOrderNum = UserManager.getUserId() + "_" + System.currentTimeMillis();
                }

                // The whole image is decoded into memory before the upload; malformed Base64 text
                // makes decode throw IllegalArgumentException.
                byte[] buff = Base64.decode(imageBase64, Base64.DEFAULT);
                CommonUploadFile imageFile = new CommonUploadFile(buff, actualOrderNum);
                UploadResult uploadResult = DssUploader.getInstance().syncUpload(imageFile, orderType);

                if (uploadResult.isSuccess()) {
                    subscriber.onNext(uploadResult);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception());
                }
            }
        });
    }
}
