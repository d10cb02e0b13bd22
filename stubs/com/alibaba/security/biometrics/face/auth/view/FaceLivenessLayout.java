// Stand-in for the face liveness SDK: the liveness page layout (the result panel), and the callback
// that the page's widgets report a chosen action to.
package com.alibaba.security.biometrics.face.auth.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.facelivenesssdk.R;

public class FaceLivenessLayout extends FrameLayout {

    public interface ActionCallback {
        void onAction(int resultCode, int action);
    }

    private final FaceLivenessActivity activity;

    public FaceLivenessLayout(FaceLivenessActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.face_liveness_result, this, true);
    }

    public FaceLivenessActivity getActivity() {
        return activity;
    }
}
