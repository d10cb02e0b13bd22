// Stand-in for Aliyun OSS: one object to put, from bytes or from a local file.
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {

    private final String mBucketName;
    private final String mObjectKey;
    private byte[] mUploadData;
    private String mUploadFilePath;

    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
        mBucketName = bucketName;
        mObjectKey = objectKey;
        mUploadData = uploadData;
    }

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        mBucketName = bucketName;
        mObjectKey = objectKey;
        mUploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public String getObjectKey() {
        return mObjectKey;
    }

    public byte[] getUploadData() {
        return mUploadData;
    }

    public String getUploadFilePath() {
        return mUploadFilePath;
    }
}
