/*
 * Uploads a byte array or a local file to an OSS bucket and returns an Observable that emits one
 * Boolean and then completes. Both uploadImg overloads check their input, build a PutObjectRequest
 * and hand it to executeUpload. That method creates the OSS client lazily on subscription, with
 * credentials from SecretGuardUtils, and performs the put on the io scheduler. Every failure,
 * including bad input, missing credentials or an exception from the put, comes back as false
 * rather than as onError.
 */
package com.jaldedor.android.lite.common.oss;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.common.util.SecretGuardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * OSS上传工具
 */
public class XNOSS {
    /**
     * The no-argument constructor picks between these two buckets by
     * LiteEnvironment.Config.isOnline().
     */
    private static final String DEFAULT_BUCKET_PRODUCTION = "xn-terminal-production"; //线上
    private static final String DEFAULT_BUCKET_TEST = "xn-terminal-test"; //测试

    private static final String TAG = "XN_OSS";

    private static final String OSS_ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com";
    /**
     * This is null until the first subscribed upload runs. If creation returns null, the next
     * subscription tries again.
     */
    private OSSClient mOssClient;
    private final String mBucketName;

    public XNOSS() {
        if (LiteEnvironment.Config.isOnline()) {
            mBucketName = DEFAULT_BUCKET_PRODUCTION;
        } else {
            mBucketName = DEFAULT_BUCKET_TEST;
        }
    }

    public XNOSS(@NonNull String bucketName) {
        mBucketName = bucketName;
    }

    /**
     * 上传本地图片的入口方法，targetPath必须
     *
     * @param data       图片的byte数组
     * @param targetPath OSS服务器上的存储路径，可自定义
     * @return Observable true表示上传成功 false表示上传失败
     */
    public Observable<Boolean> uploadImg(byte[] data, String targetPath) {
        Log.i(TAG, "执行上传 targetPath= " + targetPath);
        // Bad input returns Observable.just(false) immediately, without creating a client or
        // switching threads.
        if (data == null || data.length == 0 || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        PutObjectRequest put = new PutObjectRequest(mBucketName, targetPath, data);
        return executeUpload(put);
    }

    /**
     * 上传本地图片的入口方法，targetPath必须
     *
     * @param localPath  图片本地路径
     * @param targetPath OSS服务器上的存储路径，可自定义
     * @return Observable true表示上传成功 false表示上传失败
     */
    public Observable<Boolean> uploadImg(String localPath, String targetPath) {
        XNLog.i(TAG, "执行上传 targetPath= " + targetPath);
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(targetPath)) {
            return Observable.just(false);
        }
        // File existence is checked when uploadImg is called, not when the returned Observable is
        // subscribed.
        if (!FileUtil.isFileExist(localPath)) {
            return Observable.just(false);
        }
        PutObjectRequest put = new PutObjectRequest(mBucketName, targetPath, localPath);
        return executeUpload(put);
    }


    /**
     * Nothing runs until subscription, and each subscription performs its own putObject.
     * Subscribing twice uploads twice.
     */
    public Observable<Boolean> executeUpload(PutObjectRequest put) {

        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (mOssClient == null) {
                mOssClient = createOSSClient();
            }
            // Empty credentials make createOSSClient return null, and that surfaces here as a
            // single false.
            if (mOssClient == null) {
                Log.e(TAG, "图片上传失败: 上传初始化异常！");
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }
            // targetPath only feeds the log lines; a null put leaves it null.
            String targetPath = null;
            if (put != null) {
                targetPath = put.getObjectKey();
            }
            try {
                mOssClient.putObject(put);
                Log.e(TAG, "图片上传成功 targetPath = " + targetPath);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                String msg = e.getMessage();
                Log.e(TAG, "图片上传失败: targetPath = " + targetPath + " Exception = " + msg);
                emitter.onNext(false);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io());
    }


    private OSSClient createOSSClient() {

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 gives 15000 ms for both the connection timeout and the socket timeout, with up
        // to 20 concurrent requests.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(20);
        String accessKeyId = SecretGuardUtils.getOssAccessId();
        String accessKeySecret = SecretGuardUtils.getOssAccessSecret();
        // If either credential is empty, no client is built; executeUpload then emits false.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) {
            return null;
        }
        return new OSSClient(ContextUtil.getContext(), OSS_ENDPOINT, new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), conf);
    }
}
