/*
 * Base screen that captures a handwritten signature and hands the bitmap to a subclass-supplied
 * task that turns it into a file path. Save runs that task through SimpleAsynModel under
 * WHAT_ENCODER_JBIG. The async callbacks onLoading, onError and onHandlerResult then show the busy
 * state, recycle the bitmap and report the outcome. A non-empty path is returned to the caller
 * under JPG_PATH with RESULT_OK.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.milavan.middleware.common.R;
import com.milavan.umbra.common.bridge.SimpleAsynModel;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.umbra.common.util.ValidateUtil;
import com.milavan.wireless.sdk.uikit.signpad.SignaturePad;

public abstract class XAbsSignatureActivity extends BaseActivity {

    public static final String JPG_PATH = "jbgPath";

    /**
     * Task code shared by doTask and the three async callbacks; other codes fall through to their
     * default branches.
     */
    private static final int WHAT_ENCODER_JBIG = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_signature_pad);
    }


    protected ImageView mArrowBack;
    private SignaturePad mSignaturePad;
    protected Button mClearButton;
    protected Button mSaveButton;

    @Override
    protected void findView() {

    }

    @Override
    protected void initView() {
        mArrowBack = (ImageView) this.findViewById(R.id.ic_arrow_back_sign);
        // Finishes on the first ACTION_DOWN and consumes the touch, so no click or release is
        // needed.
        mArrowBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == mArrowBack && event.getAction() == MotionEvent.ACTION_DOWN) {
                    XAbsSignatureActivity.this.finish();
                    return true;
                }
                return false;
            }
        });
        mSignaturePad = (SignaturePad) this.findViewById(R.id.signature_pad);
        // Save and Clear are enabled only while the pad holds a signature and disabled again when
        // it is cleared.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                mSaveButton.setEnabled(true);
                mClearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                mSaveButton.setEnabled(false);
                mClearButton.setEnabled(false);
            }
        });

        mClearButton = (Button) findViewById(R.id.clear_button);
        mSaveButton = (Button) findViewById(R.id.save_button);

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad's bitmap is the task's input and comes back as the source argument,
                // which is how the callbacks below can recycle it.
                SimpleAsynModel.doTask(WHAT_ENCODER_JBIG, XAbsSignatureActivity.this, mSignaturePad.getSignatureBitmap(),
                        getISimpleTaskImpl());
            }
        });
    }

    /**
     * Subclasses turn the signature Bitmap into a String path; a null or empty result is reported
     * to the user as a failed save.
     */
    protected abstract SimpleAsynModel.ISimpleTask<Bitmap, String> getISimpleTaskImpl();

    @Override
    public void onLoading(Object source, int what) {
        switch (what) {
            case WHAT_ENCODER_JBIG:
                showBusy(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Object source, int what, String msg, AsynEventException exception) {
        switch (what) {
            case WHAT_ENCODER_JBIG:
                // Errors from this task release the bitmap and show the same toast as an empty
                // result; the user may tap Save again.
                if (source != null && source instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) source;
                    bitmap.recycle();
                }
                Toast.makeText(this, "签名保存失败,请重新重试", Toast.LENGTH_LONG).show();
                break;

            default:
                super.onError(source, what, msg, exception);
                break;
        }
    }

    @Override
    public void onHandlerResult(Object source, int what, Object msg) {
        switch (what) {
            case WHAT_ENCODER_JBIG:
                // The bitmap is recycled before the result is checked, so it cannot be reused
                // after this point.
                if (source != null && source instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) source;
                    bitmap.recycle();
                }
                // Counts as a failure when msg is null or ValidateUtil.validateEmpty flags its
                // text; failure shows a toast and leaves the screen open for another try.
                boolean failure = msg == null || ValidateUtil.validateEmpty(msg.toString());
                if (failure) {
                    Toast.makeText(this, "签名保存失败,请重新重试", Toast.LENGTH_LONG).show();
                } else {
                    this.onUploadSuccess(msg.toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Overridable; by default it returns the path under JPG_PATH with RESULT_OK and closes the
     * screen.
     */
    protected void onUploadSuccess(String jpgPath) {
        Intent mIntent = new Intent();
        mIntent.putExtra(JPG_PATH, jpgPath);
        this.setResult(Activity.RESULT_OK, mIntent);
        finish();
    }
}
