/*
 * Drives one scan session around a shared camera handle. init stores the texture view and builds
 * the decoder with the current type; active opens the camera, attaches the preview texture now or
 * once the view's surface appears, and feeds every preview frame to onFrame. Decoded codes are
 * packed into a CNMaScanResult and posted to the main thread, where they reach the callback only
 * if still active. freeze only stops delivery; release stops and frees the camera and decoder.
 * Album pictures are decoded with ZXing on a worker thread instead.
 */
package com.milavan.wireless.sdk.scan.alipayscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melsatia.android.decoder.core.BarScanResult;
import com.melsatia.android.decoder.core.DecoderConfig;
import com.melsatia.android.decoder.core.DefaultDecoder;
import com.milavan.wireless.sdk.scan.alipayscan.ui.APTextureView;

import java.io.InputStream;

/**
 * Camera scanning for the scan pages: previews the back camera into an APTextureView, hands each
 * frame to the melsatia decoder and gives the codes to the EngineCallback on the main thread
 * while active; a picture from the album is decoded the same way.
 */
public class ScanController {

    private static final String TAG = "ScanController";

    /**
     * Only error code this class sends to PictureSelectedCallback.onFailed, whenever a picture
     * gives no text.
     */
    public static final int OPERATION_FAILED = -1;

    /** Rotate frames before decoding (a remote switch; the decoder reads frames as they are). */
    public static boolean supportMatrixTransformDataToggle = false;

    public interface EngineCallback {
        void onResultMa(CNMaScanResult result);
    }

    public interface GetRectInterface {
        android.graphics.Rect get();
    }

    public interface PictureSelectedCallback {
        void onFailed(int operationFailed);

        void onSuccess(String content);
    }

    /** The camera the controller opened, for the pages that size their scan frame on it. */
    public static class BqcScanService {
        /**
         * Set in active, cleared in release; active opens a camera only while this is null.
         */
        private Camera mCamera;

        public Camera getCamera() {
            return mCamera;
        }
    }

    /**
     * Posts decode results and picture answers to the main thread, whatever thread produced them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final BqcScanService mScanService = new BqcScanService();
    private Context mContext;
    private APTextureView mTextureView;
    private DefaultDecoder mDecoder;
    private MaEngineType mScanType = MaEngineType.DEFAULT;
    private EngineCallback mEngineCallback;
    private GetRectInterface mGetRectInterface;
    /**
     * Volatile so a write from freeze or release is seen by onFrame and by the posted delivery
     * runnables.
     */
    private volatile boolean mActive;

    /**
     * Must run before active for frames to be decoded: onFrame drops frames while the decoder is
     * null.
     */
    public void init(Context context, APTextureView textureView) {
        mContext = context.getApplicationContext();
        mTextureView = textureView;
        mDecoder = new DefaultDecoder(mContext);
        applyType();
    }

    public void setScanType(MaEngineType type) {
        // Null falls back to DEFAULT; the type is stored even before init, which then applies it.
        mScanType = type == null ? MaEngineType.DEFAULT : type;
        applyType();
    }

    private void applyType() {
        // Before init there is no decoder, so the config is built later by init.
        if (mDecoder != null) {
            mDecoder.setDecoderConfig(new DecoderConfig.Builder().setBarType(mScanType.getBarType()).build());
        }
    }

    public void enableAI(boolean enable) {
    }

    public void setAutoFocusAreaByAI(boolean enable) {
    }

    public void setEngineCallback(EngineCallback callback) {
        mEngineCallback = callback;
    }

    public void setGetRectInterface(GetRectInterface getRectInterface) {
        mGetRectInterface = getRectInterface;
    }

    public BqcScanService getBqcScanService() {
        return mScanService;
    }

    /**
     * Opens the camera if needed and delivers codes again. If the texture view has no surface
     * yet, the held camera previews into it once the surface becomes available.
     */
    public void active() {
        // Set before the camera check, so calling active after freeze resumes delivery on the held
        // camera without reopening it.
        mActive = true;
        if (mScanService.mCamera != null) {
            return;
        }
        try {
            Camera camera = Camera.open();
            mScanService.mCamera = camera;
            if (mTextureView != null) {
                SurfaceTexture texture = mTextureView.getSurfaceTexture();
                // Surface ready: preview goes straight to it; otherwise a listener attaches the
                // camera when the surface is created.
                if (texture != null) {
                    camera.setPreviewTexture(texture);
                } else {
                    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            // Reads the handle at callback time, so a release in between leaves
                            // null and skips the preview.
                            Camera held = mScanService.mCamera;
                            if (held == null) {
                                return;
                            }
                            try {
                                held.setPreviewTexture(surface);
                                held.startPreview();
                            } catch (Exception e) {
                                Log.e(TAG, "camera not available", e);
                            }
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    });
                }
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // The preview size is read from the camera for each frame and passed with the
                    // raw bytes.
                    onFrame(data, cam.getParameters().getPreviewSize());
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or starting the camera is only logged; mActive stays true.
            Log.e(TAG, "camera not available", e);
        }
    }

    /**
     * Decodes one preview frame; codes reach the callback only while active.
     */
    void onFrame(byte[] data, Camera.Size size) {
        if (!mActive || mDecoder == null) {
            return;
        }
        BarScanResult result = mDecoder.decodeBarcode(data, size);
        // A null result or an empty code list delivers nothing.
        if (result != null && !result.barCodeInfoList.isEmpty()) {
            final CNMaScanResult maResult = new CNMaScanResult();
            maResult.preRecognitionTime = System.currentTimeMillis();
            // One entry per code, in the decoder's order; two codes in a frame give an array of
            // length 2.
            maResult.maScanResults = new CNMaScanResult.MaScanResult[result.barCodeInfoList.size()];
            for (int i = 0; i < maResult.maScanResults.length; i++) {
                BarScanResult.BarCodeInfo info = result.barCodeInfoList.get(i);
                maResult.maScanResults[i] = new CNMaScanResult.MaScanResult(info.content, info.type);
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, because freeze or release may have run
                    // between decoding and this post.
                    if (mActive && mEngineCallback != null) {
                        mEngineCallback.onResultMa(maResult);
                    }
                }
            });
        }
    }

    /**
     * Stops delivering codes; the preview stays.
     */
    public void freeze() {
        mActive = false;
    }

    public void turnFlash(boolean on) {
        Camera camera = mScanService.mCamera;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // Torch mode keeps the light on continuously and off switches it back; errors from the
            // camera are only logged.
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (Exception e) {
            Log.e(TAG, "flash", e);
        }
    }

    /**
     * Decodes the picture at the uri; the answer comes on the main thread.
     */
    public void onPictureSelected(final Uri uri, final PictureSelectedCallback callback) {
        // A new thread per picture keeps bitmap loading and decoding off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = decodePicture(uri);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback must be non-null: it is called without a check.
                        if (content != null) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFailed(OPERATION_FAILED);
                        }
                    }
                });
            }
        }).start();
    }

    private String decodePicture(Uri uri) {
        try {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            // An undecodable file gives a null bitmap, reported as failure.
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // One int per pixel: a 4000 by 3000 picture needs 12,000,000 ints, about 48 MB, which
            // is why OutOfMemoryError is caught below.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // The whole picture goes to ZXing with no format hints; when it finds no code it
            // throws, and the catch turns that into null.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return result.getText();
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    public void release() {
        // Delivery stops first so in-flight frames and posts are ignored.
        mActive = false;
        Camera camera = mScanService.mCamera;
        // Cleared before teardown so a late surface callback finds no camera.
        mScanService.mCamera = null;
        if (camera != null) {
            // Removing the frame callback first keeps onFrame from running against a camera being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        if (mDecoder != null) {
            mDecoder.release();
        }
    }
}
