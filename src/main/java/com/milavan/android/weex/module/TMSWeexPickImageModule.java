/*
 * Lets a Weex page check storage and camera permissions, pick an image from the gallery or take a
 * photo, and get the picture back as Base64 text. pickPhotoImage and startCamera store the page's
 * callback in a field, then start an activity for result from the enclosing WeexPageFragment. The
 * answer arrives later in onActivityResult, which routes on the request code. The result handlers
 * turn the image into Base64, either by reading a file whole or by JPEG-compressing a bitmap from
 * the intent extras. The invoke helpers send one map and then clear the stored callback, so each
 * request is answered at most once, and a second request of the same kind replaces the pending
 * callback.
 */
package com.milavan.android.weex.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.milavan.android.weex.util.CallbackUtils;
import com.milavan.middleware.common.upload.PickPictureHelper;
import com.milavan.middleware.common.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class TMSWeexPickImageModule extends TMSWeexBaseModule {

    /**
     * Pending callbacks, set when a request starts and cleared once answered; null means nothing
     * is waiting.
     */
    private JSCallback mPickPictureCallback;
    private JSCallback mTakePictureCallback;

    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    private static final int PICK_IMAGE_REQUEST = 1000;
    private static final int TAKE_IMAGE_REQUEST = 1001;

    /**
     * Output path the camera was told to write to, kept until the camera result arrives.
     */
    private String mTakePicturePath;

    public void setPickPictureCallback(JSCallback pickPictureCallback) {
        mPickPictureCallback = pickPictureCallback;
    }

    public void setTakePictureCallback(JSCallback takePictureCallback) {
        mTakePictureCallback = takePictureCallback;
    }

    @JSMethod
    public void photoLibraryAuthorizeStatus(JSCallback statusCallback) {

        // Gallery access is judged by storage write permission alone; the result is true only when
        // it is granted.
        if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            invokeCallBack(statusCallback, CallbackUtils.buildResultMap(false, null));
        } else {
            invokeCallBack(statusCallback, CallbackUtils.buildResultMap(true, null));
        }
    }

    @JSMethod
    public void cameraAuthorizeStatus(JSCallback statusCallback) {

        // Camera access needs both storage write and camera permission; missing either one gives
        // false.
        if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                invokeCallBack(statusCallback, CallbackUtils.buildResultMap(true, null));
        } else {
            invokeCallBack(statusCallback, CallbackUtils.buildResultMap(false, null));
        }
    }


    @JSMethod(uiThread = true)
    public void pickPhotoImage(String json,JSCallback callback){
        // Stored before the picker opens because the answer comes back through onActivityResult,
        // not through this call.
        setPickPictureCallback(callback);
        WeexPageFragment weexPageFragment = findWeexPageFragment();
        if(weexPageFragment != null){
            PickPictureHelper.pickPicture(weexPageFragment,PICK_IMAGE_REQUEST);
        }else{
            // With no hosting fragment no activity result can arrive, so failure is reported right
            // away.
            invokePickPictureCallback(false,null,null,null);
        }
    }

    @JSMethod(uiThread = true)
    public void startCamera(String json, JSCallback callback){

        setTakePictureCallback(callback);

        WeexPageFragment weexPageFragment = findWeexPageFragment();
        if(weexPageFragment!= null){
            // The helper returns the output path; a blank path means the capture could not start,
            // so it fails at once.
            mTakePicturePath = PickPictureHelper.takePicture(weexPageFragment,TAKE_IMAGE_REQUEST);
            if(StringUtils.isBlank(mTakePicturePath)){
                invokeTakePictureCallback(false,null,null,null);
            }
        }else{
            invokeTakePictureCallback(false,null,null,null);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST) {
            // A cancel, a missing intent or a missing URI counts as failure; only an OK result
            // carrying a URI goes on to be read.
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                invokePickPictureCallback(false,null,null,null);
            } else{
                pickPictureResult(requestCode, resultCode, data);
            }
        } else if (requestCode == TAKE_IMAGE_REQUEST) {
            // Any non-OK camera result fails; an OK one may still come without an intent, which
            // takePictureResult handles.
            if (resultCode != Activity.RESULT_OK) {
                invokeTakePictureCallback(false, null, null, null);
            } else {
               takePictureResult(requestCode,resultCode,data);
            }
        }
    }


    private void pickPictureResult(final int requestCode, final int resultCode, final Intent data) {

        Uri uri = data.getData();
        // The content URI is resolved to a file path; a blank path fails with an error message.
        String path = PickPictureHelper.getRealFilePath(mWXSDKInstance.getContext(),uri);
        if(StringUtils.isBlank(path)){
            invokePickPictureCallback(false,"图片加载失败",null,null);
            return;
        }
        String imageBase64 = convertFile2Base64(path);
        // Success depends only on whether the file could be read and encoded.
        invokePickPictureCallback(imageBase64 != null, null, imageBase64, path);
    }

    /**
     * Tries the image sources in order: with no intent, the saved output path; otherwise a URI in
     * the intent; then a bitmap in the extras under "data"; and the saved path last. The reported
     * path is null when only the bitmap was used, since that image has no file.
     */
    private void takePictureResult(final int requestCode, final int resultCode, final Intent data) {
        String imageBase64 = null;
        String filePath = mTakePicturePath;
        if (data == null) {
            if (!StringUtils.isBlank(filePath)) {
                imageBase64 = convertFile2Base64(filePath);
            }
        } else {
            Uri uri = data.getData();
            if (uri != null) {
                filePath = PickPictureHelper.getRealFilePath(mWXSDKInstance.getContext(), uri);
                imageBase64 = convertFile2Base64(filePath);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    if (bitmap != null) {
                        imageBase64 = convertBitmap2Base64(bitmap);
                        filePath = null;
                    } else {
                        imageBase64 = convertFile2Base64(filePath);
                    }
                } else {
                    imageBase64 = convertFile2Base64(filePath);
                }
            }
        }

        invokeTakePictureCallback(imageBase64 != null, null, imageBase64, filePath);
    }

    private String convertFile2Base64(String path) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        byte[] bytes = null;
        FileInputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            // The buffer is sized to the file length, and the loop keeps reading until it is full
            // or the stream ends, since one read may return fewer bytes. Example: a 10000 byte
            // file read as 4096, 4096 and 1808 bytes ends with offset 10000.
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int count;
            while (offset < buffer.length && (count = is.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += count;
            }
            // A file that shrank while being read leaves the buffer short; this throws, bytes
            // stays null and the method returns null.
            if (offset < buffer.length) {
                throw new IOException("Incomplete read: " + path);
            }
            bytes = buffer;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Base64.DEFAULT wraps the encoded text with line breaks.
        return bytes != null ? Base64.encodeToString(bytes, Base64.DEFAULT) : null;
    }

    private String convertBitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, giving the largest output this format
            // produces.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when an IOException was caught above.
        return null;
    }

    /**
     * The image and path keys are added only when Base64 data exists, so a failure map carries
     * just the fields from buildResultMap.
     */
    private void invokePickPictureCallback(boolean isSuccess,String errorMessage,Object imageBase64,String path){
        if (mPickPictureCallback != null) {
            Map<String, Object> resultMap = CallbackUtils.buildResultMap(isSuccess, errorMessage);
            if(imageBase64 != null){
                resultMap.put("image",imageBase64);
                resultMap.put("path",path);
            }
            invokeCallBack(mPickPictureCallback, resultMap);

            // Clearing after the call means a late or repeated activity result finds no callback
            // and sends nothing.
            releasePickPictureCallback();
        }
    }

    private void invokeTakePictureCallback(boolean isSuccess, String errorMessage, Object imageBase64, String path) {
        if (mTakePictureCallback != null) {
            Map<String, Object> resultMap = CallbackUtils.buildResultMap(isSuccess, errorMessage);
            if (imageBase64 != null) {
                resultMap.put("image", imageBase64);
                resultMap.put("path", path);
            }
            invokeCallBack(mTakePictureCallback, resultMap);

            releaseTakePictureCallback();
        }
    }

    /**
     * Drops the pending callback; a result that arrives afterwards is ignored.
     */
    public void releasePickPictureCallback(){
        mPickPictureCallback = null;
    }

    public void releaseTakePictureCallback(){
        mTakePictureCallback = null;
    }
}
