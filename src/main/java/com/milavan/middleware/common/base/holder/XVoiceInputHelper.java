/*
 * Adds hold-to-talk voice input to a screen. initVoice finds the voice views and gives two of them
 * one touch listener. Pressing creates the XVoiceHolder on first use, starts the SiriView and
 * schedules recognition, while releasing, cancelling or sliding up stops it. The host must route
 * the events its IUmbraListener receives back into onRecognizingResult and onStageDispatch; the
 * recognized text then lands in the EditText set by setEditText and goes to the
 * OnVoiceSearchListener. initVoice has to run before any touch, because the listener uses the
 * views it finds.
 */
package com.milavan.middleware.common.base.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.idst.nls.NlsListener;
import com.milavan.middleware.common.R;
import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.util.DensityUtil;
import com.milavan.umbra.common.util.Duo;
import com.milavan.wireless.sdk.uikit.SiriView;

/**
 * 语音助手输入
 */
public class XVoiceInputHelper {

    private Context context;

    private EditText mEditText;
    private XVoiceHolder mVoiceHolder;
    private UmbraAsynStub mStub;
    private int mWhat;
    private int mWhatStage;
    private View mVoiceView;
    private TextView mVoiceTips;
    private OnVoiceSearchListener onVoiceSearchListener;

    protected SiriView mSiriView;

    /**
     * Posted with a delay on press and removed on release, so a tap shorter than the delay never
     * starts recognition.
     */
    private final Runnable mStartRecognizing = new Runnable() {
        @Override
        public void run() {
            mVoiceHolder.startRecognizing();
        }
    };

    public void setEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    public XVoiceInputHelper(Context context, int what, IUmbraListener listener, int whatStage) {
        this.context = context;
        this.mStub = new UmbraAsynStub(listener);
        this.mWhat = what;
        this.mWhatStage = whatStage;
    }

    public void initVoice(View view) {
        mVoiceView = view.findViewById(R.id.appzpb_iv_voice_btn);
        mVoiceTips = (TextView) view.findViewById(R.id.appzpb_iv_voice_btn_tips);
        view.findViewById(R.id.appzpb_iv_voice).setOnTouchListener(onVoiceTouchImpl);
        mVoiceView.setOnTouchListener(onVoiceTouchImpl);
        mSiriView = (SiriView) view.findViewById(R.id.appzpb_siriView);
    }

    public void openVoiceView() {
        if (mVoiceView == null) {
            return;
        }
        mVoiceView.setVisibility(View.VISIBLE);
        mVoiceTips.setVisibility(View.VISIBLE);
    }

    public void closeVoiceView() {
        if (mSiriView == null) {
            return;
        }
        mSiriView.stop();
        mSiriView.setVisibility(View.GONE);
        mVoiceView.setVisibility(View.GONE);
        mVoiceTips.setVisibility(View.GONE);
    }

    View.OnTouchListener onVoiceTouchImpl = new View.OnTouchListener() {

        float sy;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Always returns true to consume the gesture, so the MOVE, UP and CANCEL events keep
            // arriving here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sy = event.getY();
                    showVoice();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float ey = event.getY();
                    // Sliding up by at least 30dp cancels. If 30dp is 60px, a press at y=500 moved
                    // to y=420 gives 80 ≥ 60 and stops recognition, while moving down never does.
                    if (sy - ey >= DensityUtil.dip2px(context, 30f)) {
                        mVoiceView.removeCallbacks(mStartRecognizing);
                        mSiriView.stop();
                        mSiriView.setVisibility(View.GONE);
                        mVoiceHolder.stopRecognizing();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVoiceView.removeCallbacks(mStartRecognizing);
                    mSiriView.stop();
                    mSiriView.setVisibility(View.GONE);
                    mVoiceHolder.stopRecognizing();
                    break;
            }
            return true;
        }
    };

    private void showVoice() {
        // The holder is built once and reused. Its onVoiceSearch ignores empty text, moves the
        // cursor to the end of the new text, and notifies the listener only when an EditText is
        // set.
        if (mVoiceHolder == null) {
            mVoiceHolder = new XVoiceHolder() {
                @Override
                public void onVoiceSearch(String input) {
                    if (mEditText != null && !TextUtils.isEmpty(input)) {
                        mEditText.setText(input);
                        mEditText.setSelection(input.length());
                        if (onVoiceSearchListener != null) {
                            onVoiceSearchListener.onVoiceSearch(input);
                        }
                    }
                }
            };
            mVoiceHolder.initNLS(context, mWhat, mStub.getUmbraListener(), mWhatStage);
        }
        // A press while recognition is still running does nothing, so the client is not started
        // twice.
        if (mVoiceHolder.isRecognizing()) {
            return;
        }
        mSiriView.start();
        mSiriView.setVisibility(View.VISIBLE);
        mVoiceView.postDelayed(mStartRecognizing, 50);
    }

    public void onRecognizingResult(int status, NlsListener.RecognizedResult
            result) {
        // No holder exists before the first press, so results and stage events that arrive earlier
        // are dropped.
        if (mVoiceHolder != null) {
            mVoiceHolder.onRecognizingResult(status, result);
        }
    }

    public void onStageDispatch(Duo<Integer, Object> event) {
        if (mVoiceHolder != null) {
            mVoiceHolder.onStageDispatch(event);
        }
    }

    public void setOnVoiceSearchListener(OnVoiceSearchListener onVoiceSearchListener) {
        this.onVoiceSearchListener = onVoiceSearchListener;
    }

    public interface OnVoiceSearchListener {

        void onVoiceSearch(String input);
    }
}
