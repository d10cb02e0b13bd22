package com.jaldedor.android.base.pop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimatorUtils {

    /**
     * An animation of one float property from start to end over duration ms, repeated until
     * cancelled.
     */
    public static ObjectAnimator getInfinitePropertyAnimation(View view, String property, float start, float end, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
