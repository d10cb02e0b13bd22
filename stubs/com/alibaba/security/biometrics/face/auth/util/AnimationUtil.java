// Stand-in for the face liveness SDK: shows a view with a fade-in.
package com.alibaba.security.biometrics.face.auth.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    public static void showWithAnimation(View view, int duration, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
