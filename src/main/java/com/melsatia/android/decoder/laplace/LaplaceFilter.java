/*
 * Judges whether the camera image has settled. Each frame is reduced to one Laplace statistic by
 * LaplaceTransform and queued. A frame counts as stable when the relative change between the
 * newest and the oldest queued value stayed below laplaceRateMax on two calls in a row. The queue
 * and mLastRate carry state between calls, so frames must arrive in order, one stream per
 * instance.
 */
package com.melsatia.android.decoder.laplace;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 *  @funtion :拉普拉斯变换过滤器
 */
public class LaplaceFilter {

    private static final String TAG = "LaplaceFilter";

    private int DetectFrames = 3;
    private ArrayDeque<Float> mLaplaceQueue = new ArrayDeque<>();
    private float mLastRate = 0f;
    private float laplaceRateMax = 0.1f;

    /**
     * 判断画面是否稳定
     * @param data 预览帧数据
     */
    public boolean checkStable(byte[] data, int height, int width) {
        float std = getLaplaceStd(data, height,width);
        // The first DetectFrames-1 calls only fill the queue and return false; on the very first
        // call the oldest value is the new value itself, so its rate is 0.
        if (mLaplaceQueue.size() < DetectFrames - 1) {
            mLaplaceQueue.addFirst(std);
            mLastRate = calculateRate(mLaplaceQueue.getLast(), std);

        } else {
            return doCheck(std);
        }
        return false;
    }

    private boolean doCheck(float std) {
        //取出尾部值
        mLaplaceQueue.pollLast();
        mLaplaceQueue.addFirst(std);
        //下面计算一下首尾相关帧的变化值变化率
        float localRate = calculateRate(mLaplaceQueue.getLast(), std);
        float recordeRate = mLastRate;
        mLastRate = localRate;

        //连续两次的变化率都小于阈值
        if (recordeRate < laplaceRateMax && localRate < laplaceRateMax) {
            Log.e(TAG, "LaplaceFilter: pass");
            return true;
        }
        return false;
    }

    /**
     * 对两次方差计算变化率
     */
    private float calculateRate(float previous, float current) {

        // A zero value would divide by zero, so it counts as no change, which the threshold check
        // treats as stable.
        if (previous == 0 || current == 0) {
            return 0;
        }
        // Both values are truncated to two decimals and the *100 factors cancel, so the rate is
        // |prev-cur|/prev; prev 10.0 and cur 10.5 give 0.05, which is under 0.1.
        return Math.abs(subtract(getFloat(previous), getFloat(current))) * 100 / (100 * previous);
    }

    /**
     * 计算方差
     */
    private float getLaplaceStd(byte[] dataY, int height, int width) {
        // The first height*width bytes are the luma plane and the rest is chroma, which matches
        // the NV21 frames the camera delivers.
        byte[] newY = Arrays.copyOfRange(dataY, 0, height * width);
        byte[] newUV = Arrays.copyOfRange(dataY, height * width, dataY.length);
        return LaplaceTransform.getLaplaceStd(newY,newUV,height,width);
    }

    private static float getFloat(float value) {
        BigDecimal b = new BigDecimal(value);
        return b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
    }

    public static float subtract(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }
}
