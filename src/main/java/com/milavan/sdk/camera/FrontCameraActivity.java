/*
 * A capture screen built around CameraPreview, with two button bars. The take bar starts a
 * capture, and a successful capture switches to the use bar. The back button returns to the take
 * bar and restarts the preview. The use button returns the saved photo path under "photoURL" with
 * RESULT_OK and closes the screen. The preview is destroyed when the activity is destroyed.
 */
package com.milavan.sdk.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.base.R;
import com.milavan.sdk.im.BaseActivity;

public class FrontCameraActivity extends BaseActivity implements View.OnClickListener {
    private CameraPreview mCameraPreview;
    private ImageView mTakePicture;
    private TextView mBack;
    private TextView mUse;
    private LinearLayout mParentTake;
    private LinearLayout mParentUse;
    /**
     * Holds the path from the last successful capture and is set back to null on a failed one.
     */
    private String mPicPath;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_front_camera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraPreview = (CameraPreview) findViewById(R.id.cp_view);
        mParentTake = (LinearLayout) findViewById(R.id.lly_take);
        mTakePicture = (ImageView) mParentTake.findViewById(R.id.iv_take_picture);
        mParentUse = (LinearLayout) findViewById(R.id.lly_use);
        mBack = (TextView) mParentUse.findViewById(R.id.tv_back);
        mUse = (TextView) mParentUse.findViewById(R.id.tv_use);

        mTakePicture.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mUse.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the preview release what it holds when the screen goes away.
        mCameraPreview.destroy();
    }

    private void showTake() {
        mParentTake.setVisibility(View.VISIBLE);
        mParentUse.setVisibility(View.GONE);
    }

    private void showUse() {
        mParentTake.setVisibility(View.GONE);
        mParentUse.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_take_picture) {
            //拍照事件
            mCameraPreview.takePicture(new TakePictureListener() {
                @Override
                public void result(boolean success, String path) {
                    // On failure, the take bar stays visible, so the user can try again.
                    if (success) {
                        mPicPath = path;
                        showUse();
                    } else {
                        mPicPath = null;
                    }
                }
            });
        } else if (id == R.id.tv_back) {
            //重拍事件
            showTake();
            mCameraPreview.rePreview();
        } else if (id == R.id.tv_use) {
            //使用事件
            Intent intent = new Intent();
            // The use bar is shown only after a successful capture, so this is normally that
            // capture's path.
            intent.putExtra("photoURL", mPicPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
