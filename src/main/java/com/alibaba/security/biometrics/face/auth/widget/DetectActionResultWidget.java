/*
 * Shows the outcome screen of a face liveness check: a success state, or a failure state whose
 * title, message and button text are chosen from an incoming result code. initWidget binds every
 * view field, so it must run before any other method here touches them; fitInActualScreen and
 * applyTheme then size and style those views. showErrorDetectActionResult may ask the auth
 * callback about retrying, remaps the code, fills in the texts and hands the remapped code to
 * showResultDialog, which wires the buttons to the caller's ActionCallback. A button tap reports
 * to that callback, then hides the layout after a short delay through a Handler created with the
 * widget. Each success display, error display and hide is logged through RecordService.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.LivenessState;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.record.RecordService;
import com.alibaba.security.biometrics.face.auth.util.AnimationUtil;
import com.alibaba.security.biometrics.face.auth.util.StringUtil2;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 活体检测结果提示控件
 */
public class DetectActionResultWidget extends BaseWidget {

    private static final String TAG = "DetectActionResultWidget";

    /**
     * 错误提示色值（#E76057）
     */
    private final String errorColor = "#E76057";

    /**
     * Root container of the whole result UI; showing, hiding, the entry animation and animation
     * cleanup all act on this view rather than on its children.
     */
    private RelativeLayout resultLayout;

    /**
     * 活体结果图标
     */
    private ImageView iconView;

    /**
     * 活体结果大标题
     */
    private TextView titleView;

    /**
     * 活体结果小标题
     */
    private TextView contentView;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 确认按钮
     */
    private Button confirmButton;

    /**
     * 其他方式验证按钮
     */
    private Button otherButton;

    /**
     * 识别失败提示中展示的名称
     */
    private String actionName = "";

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the widget; it only delays hideWidget after a button tap.
     */
    private Handler handler;

    public DetectActionResultWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        super(layout, windowManager);

        handler = new Handler();
    }

    @Override
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");

        // All seven views are looked up in the shared layout here, and every later method uses
        // these fields directly.
        resultLayout = ViewFinder.findView(layout, R.id.abfl_widget_detectactionresult, RelativeLayout.class);
        iconView = ViewFinder.findView(layout, R.id.abfl_widget_dar_icon, ImageView.class);
        titleView = ViewFinder.findView(layout, R.id.abfl_widget_dar_title, TextView.class);
        contentView = ViewFinder.findView(layout, R.id.abfl_widget_dar_content, TextView.class);
        backButton = ViewFinder.findView(layout, R.id.abfl_widget_dar_back_btn, ImageView.class);
        confirmButton = ViewFinder.findView(layout, R.id.abfl_widget_dar_btn, Button.class);
        otherButton = ViewFinder.findView(layout, R.id.abfl_widget_dar_other_btn, Button.class);

        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    @Override
    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        resultLayout.setVisibility(View.VISIBLE);

        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    @Override
    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        // GONE rather than INVISIBLE, so the result layout takes no space while hidden.
        resultLayout.setVisibility(View.GONE);
        // Logged on every hide, including the delayed hides that follow button taps, with no extra
        // data.
        RecordService.getInstance().record("10042", null);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    @Override
    public void destroyWidget() {
        LogUtil.debug(TAG, "[destroyWidget] start ...");

        // The null check lets destroy run safely even if initWidget was never called.
        if (null != resultLayout) {
            resultLayout.clearAnimation();
        }

        LogUtil.debug(TAG, "[destroyWidget] ... end");
    }

    @Override
    public void fitInActualScreen(Point screenSize, int circleDiameter) {
        LogUtil.debug(TAG, "[fitInActualScreen] start ... --circleDiameter: " + circleDiameter);

        // Scaling factors come from the default display's current width and height.
        Display defaultDisplay = windowManager.getDefaultDisplay();
        final int screenWidth = defaultDisplay.getWidth();
        final int screenHeight = defaultDisplay.getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // Values are multiplied before the integer division to keep precision; e.g. a 100 px top
        // margin on a 1920 px tall display gives 100*1920/1334 = 143. Each call rescales the
        // current values again, so calling this twice compounds the scaling.
        layoutParams.topMargin = layoutParams.topMargin * screenHeight / 1334;
        layoutParams.height = layoutParams.height * screenHeight / 1334;
        layoutParams.width = layoutParams.width * screenHeight / 1334;
        iconView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin * screenHeight / 1334;
        // Height is taken from the text size before the text size itself is rescaled below, so
        // this line must stay above the setTextSize call; e.g. 30 px text on a 1920 px display
        // gives 30*1.5*1920/1334 = 64 px.
        layoutParams.height = (int) (titleView.getTextSize() * 1.5 * screenHeight / 1334);
        // Width is a fixed fraction of the screen width; on a 1080 px wide display 610*1080/750 =
        // 878 px.
        layoutParams.width = 610 * screenWidth / 750;
        titleView.setLayoutParams(layoutParams);
        // getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX to avoid a second
        // density conversion.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleView.getTextSize() * screenHeight / 1334));

        layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin * screenHeight / 1334;
        // On a 1080 px wide display this gives 650*1080/750 = 936 px.
        layoutParams.width = 650 * screenWidth / 750;
        contentView.setLayoutParams(layoutParams);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (contentView.getTextSize() * screenHeight / 1334));

        layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.height = layoutParams.height * screenHeight / 1334;
        layoutParams.leftMargin = layoutParams.leftMargin * screenWidth / 750;
        // The right margin mirrors the already scaled left margin, so the back button is inset
        // equally on both sides.
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.topMargin = (layoutParams.topMargin * screenHeight / 1334) - 0;
        backButton.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        // Only height and text size of the confirm button scale; its width and margins keep their
        // layout values.
        layoutParams.height = layoutParams.height * screenHeight / 1334;
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (confirmButton.getTextSize() *
            screenHeight / 1334));

        layoutParams = (RelativeLayout.LayoutParams) otherButton.getLayoutParams();
        // The other-verification button keeps its size and scales only its top margin and text.
        layoutParams.topMargin = layoutParams.topMargin * screenHeight / 1334;
        otherButton.setLayoutParams(layoutParams);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (otherButton.getTextSize() *
            screenHeight / 1334));

        LogUtil.debug(TAG, "[fitInActualScreen] ... end");
    }

    @Override
    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");

        // Theming covers the back icon, both text views and the confirm button.
        ThemeManager.getInstance().applyImageTheme(backButton, ThemeManager.KEY_BACK_ICON);
        ThemeManager.getInstance().applyTextTheme(titleView, ThemeManager.KEY_TEXT);
        ThemeManager.getInstance().applyTextTheme(contentView, ThemeManager.KEY_TEXT);
        ThemeManager.getInstance().applyTextTheme(confirmButton, ThemeManager.KEY_BUTTON);

        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    /**
     * 显示错误提示.
     *
     * @param resultCode          错误码
     * @param title               错误标题
     * @param content             错误内容
     * @param cancelButtonText    按钮文案
     * @param callback            回调
     * @param showOtherVerifyBtn  是否显示其他验证方式按钮
     */
    private void showResultDialog(final int resultCode,
                                  String title,
                                  CharSequence content,
                                  String cancelButtonText,
                                  final FaceLivenessLayout.ActionCallback callback,
                                  boolean showOtherVerifyBtn) {

        // Any failure while filling or wiring the dialog is logged and recorded, leaving the
        // dialog as far as it got.
        try {
            titleView.setText(title);
            confirmButton.setText(cancelButtonText);
            // The fail icon is always set here; only showSuccessDetectActionResult sets the
            // success icon.
            iconView.setImageResource(R.drawable.face_result_icon_fail);
            confirmButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            // Fades or slides the layout in over 500 ms; the listener reacts to no animation
            // event.
            AnimationUtil.showWithAnimation(resultLayout, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // A null content becomes empty text, and the view is then also hidden below; an empty
            // but non-null content leaves the view visible with no text.
            if (null != content) {
                contentView.setText(content);
            } else {
                contentView.setText("");
            }

            contentView.setVisibility(null == content ? View.INVISIBLE : View.VISIBLE);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener is removed before calling back so a second tap during the
                        // 200 ms before hiding cannot report the result twice.
                        confirmButton.setOnClickListener(null);

                        // Reports the remapped result code with 0, while the other button always
                        // reports 157 with 1, letting the callback tell the two buttons apart.
                        callback.onAction(resultCode, 0);

                        // Hiding is delayed 200 ms after the callback runs; the hide also records
                        // its own event.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideWidget();
                            }
                        }, 200);
                    } catch (Throwable throwable) {
                        LogUtil.error(TAG, throwable);
                        RecordService.getInstance().recordException(throwable);
                    }
                }
            });
            // The flag comes from the liveness config key showOtherButton, false when absent.
            if (showOtherVerifyBtn){
                otherButton.setVisibility(View.VISIBLE);
                otherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            otherButton.setOnClickListener(null);

                            callback.onAction(157, 1);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideWidget();
                                }
                            }, 200);
                        } catch (Throwable throwable) {
                            LogUtil.error(TAG, throwable);
                            RecordService.getInstance().recordException(throwable);
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the button's space so the rest of the layout does not shift.
                otherButton.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable throwable) {
            LogUtil.error(TAG, throwable);
            RecordService.getInstance().recordException(throwable);
        }
    }

    /**
     * 设置成功结果UI.
     */
    public void showSuccessDetectActionResult() {
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] start ...");

        // Resets every piece the error dialog may have shown: success icon and title, with content
        // and all buttons hidden.
        iconView.setImageResource(R.drawable.face_result_icon_ok);
        titleView.setText(R.string.face_liveness_success);
        contentView.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        otherButton.setVisibility(View.INVISIBLE);

        // Shown directly without the entry animation used for errors.
        showWidget();

        // Forces the layout fully opaque when it is shown this way.
        resultLayout.setAlpha(1.0f);

        Bundle bundle = new Bundle();
        // res_type 1 marks a success here; the error path records the same event with res_type 0.
        bundle.putInt("res_type", 1);
        RecordService.getInstance().record("10041", bundle);
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] ... end");
    }

    /**
     * 根据错误码，构造弹框所需内容
     */
    public void showErrorDetectActionResult(int resultCode, final FaceLivenessLayout.ActionCallback callback) {
        LogUtil.debug(TAG, "[showErrorDetectActionResult] start ... --detectError: " + resultCode);

        // Activity, auth context and resources are all taken from the hosting layout.
        FaceLivenessActivity activity = layout.getActivity();

        AuthContext authContext = activity.getAuthContext();
        Resources resources = activity.getResources();

        String title = "";
        // Retry is the default button text; cases that need another label override it.
        String cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
        // Content defaults to empty, never null, so the content view stays visible but blank for
        // cases that do not set it.
        CharSequence content = "";

        // Only these seven failure codes consult the auth callback before a retry is offered.
        if (resultCode == 1059 ||
            resultCode == 1058 ||
            resultCode == 1057 ||
            resultCode == 1061 ||
            resultCode == 1063 ||
            resultCode == 1062 ||
            resultCode == 1012) {

            try {
                Bundle bundle = new Bundle();
                // The callback's answer remaps the code: 1 becomes 1071, any other nonzero value
                // becomes 1072, and 0 keeps the original; e.g. 1058 with answer 2 becomes 1072 and
                // is later shown as a business threshold message reported as 162.
                int result = authContext.getAuthCallback().onBeforeRetry(authContext, bundle);
                if (1 == result) {
                    resultCode = 1071;
                } else if (0 != result) {
                    resultCode = 1072;
                }
            } catch (Throwable throwable) {
                LogUtil.error(TAG, throwable);
                RecordService.getInstance().recordException(throwable);
            }
        }

        // Applies only to codes still 1058, 1059 or 1012 after the callback step; e.g. a retry
        // count of 3 with K_RT_THRESHOLD 3 turns 1058 into 1024, while 1057, 1061, 1062, 1063 and
        // codes remapped to 1071 or 1072 never reach this limit.
        if (LivenessState.getInstance().getRetryCount() >= activity.getLivenessConfig().getParams().getInt("K_RT_THRESHOLD") &&
            (resultCode == 1059 || resultCode == 1058 || resultCode == 1012)) {
            resultCode = 1024;
        }

        // Each case sets the texts and the code finally reported through the callback; a code not
        // listed leaves the title empty, so no dialog appears.
        switch (resultCode) {
            case 1024:
                // 达到端上提示重试次数
                title = resources.getString(R.string.face_liveness_reach_retry_threshold);
                cancelButtonText = resources.getString(R.string.face_liveness_ok);
                resultCode = 1024;
                break;
            // 1070 is never produced by the remapping above and only arrives from the caller;
            // 1070, 1071 and 1072 differ only in title and are all reported as 162.
            case 1070:
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_first);
                cancelButtonText = resources.getString(R.string.face_liveness_ok);
                resultCode = 162;
                break;
            case 1071:
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_1);
                cancelButtonText = resources.getString(R.string.face_liveness_ok);
                resultCode = 162;
                break;
            case 1072:
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_2);
                cancelButtonText = resources.getString(R.string.face_liveness_ok);
                resultCode = 162;
                break;
            case 1012:
                // 活体算法检测失败
                title = resources.getString(R.string.face_liveness_action_fail);
                content = resources.getString(R.string.face_liveness_action_fail_msg);

                // The failure type recorded in LivenessState replaces the generic message with a
                // specific tip; types other than the three listed get the common tip.
                if (LivenessState.getInstance().getFailedType() == LivenessDetector.DetectFailedType.ACTIONBLEND.getValue()) {
                    content = resources.getString(R.string.face_liveness_action_fail_tip_action_wrong);
                } else if (LivenessState.getInstance().getFailedType() == LivenessDetector.DetectFailedType.NOTVIDEO.getValue()) {
                    content = resources.getString(R.string.face_liveness_action_fail_tip_face_error);
                } else if (LivenessState.getInstance().getFailedType() == LivenessDetector.DetectFailedType.OCCLUSION.getValue()) {
                    content = resources.getString(R.string.face_liveness_action_fail_tip_occlusion);
                } else {
                    content = resources.getString(R.string.face_liveness_action_fail_tip_common);
                }

                resultCode = 1012;
                break;
            case 1058:
                // 没按要求完成活体动作
                title = resources.getString(R.string.face_liveness_action_fail);
                content = resources.getString(R.string.face_liveness_adjust_fail_msg);
                // Both 1058 and 1059 are reported as 10002 and differ only in the message shown.
                resultCode = 10002;
                break;
            case 1059:
                // 活体动作超时
                title = resources.getString(R.string.face_liveness_action_fail);
                content = resources.getString(R.string.face_liveness_action_fail_msg_timeout);
                resultCode = 10002;
                break;
            case 1057:
                // 活体识别失败
                title = resources.getString(R.string.face_liveness_recognize_fail);
                // With an action name, the message is built as HTML with the name wrapped in a
                // font tag colored errorColor, followed by the recognize-fail hint; a null or
                // empty name falls back to the plain resource message.
                if (null != actionName && !actionName.isEmpty()) {
                    String recognizeFailHint = resources.getString(R.string.face_liveness_recognize_fail_hint);
                    content = Html.fromHtml("请确保是 <font color=\"" + errorColor + "\">" + actionName +
                        "</font> 本人操作，" + recognizeFailHint);
                } else {
                    content = resources.getString(R.string.face_liveness_recognize_fail_msg);
                }

                resultCode = 1057;
                break;
            case 1056:
                // 上传失败
                title = resources.getString(R.string.face_liveness_upload_fail);
                content = resources.getString(R.string.face_liveness_upload_fail_msg);
                resultCode = 1056;
                break;
            // Both reflection failures share one title and are reported as 1061.
            case 1061:
            case 1062:
                title = resources.getString(R.string.face_detect_reflect_fail);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultCode = 1061;
                break;
            case 1063:
                title = resources.getString(R.string.face_detect_recap_fail);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultCode = 1063;
                break;
            // 网络连接异常
            case 10007:
                title = resources.getString(R.string.face_detect_dialog_network_error);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_reupload);

                resultCode = 10007;
                break;
            // 1051 is folded into 10004, so the callback never sees 1051.
            case 1051:
            case 10004:
                // 动作被打断
                title = resources.getString(R.string.face_detect_dialog_interrupt_error);
                resultCode = 10004;
                break;

            /**
             * 摄像头使用权限未打开
             */
            case 102:
            // Codes 102, 1014 and 1015 all show the camera permission message and report 10012.
            case 1014:
            case 1015:
                title = resources.getString(R.string.face_detect_camera_no_permission_title);
                content = resources.getString(R.string.face_detect_camera_open_permission_text);

                cancelButtonText = resources.getString(R.string.face_detect_alert_dialog_msg_ok_text);
                resultCode = 10012;
                break;
            /**
             * 无前置摄像头
             */
            case 103:
            case 1016:
                title = resources.getString(R.string.face_detect_camera_configuration_nofront_title);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);

                resultCode = 10013;
                break;
            // 154 and 1017 report 10014; 170 below shows the same title but keeps its own code.
            case 154:
            case 1017:
                title = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);

                resultCode = 10014;
                break;

            /**
             * 预览帧错误
             */
            case 1073:
                // Preview frame errors and algorithm init failures (1009 below) both report 10010
                // with different titles.
                title = resources.getString(R.string.face_detect_dialog_preview_frame_error);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);

                resultCode = 10010;
                break;
            /**
             * 算法初始化失败
             */
            case 1009:
                title = resources.getString(R.string.face_detect_dialog_algorithm_init_error);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);

                resultCode = 10010;
                break;
            case 1005:
                title = resources.getString(R.string.face_detect_dialog_quality_not_enough_error);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultCode = 10009;
                break;

            case 170:
                title = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultCode = 170;
                break;

            case 10020:
                title = resources.getString(R.string.face_detect_windows_close);
                resultCode = 10020;
                cancelButtonText = resources.getString(R.string.face_detect_dialog_btn_sure);
                break;
        }

        // A dialog is shown only when a case set a title, with the other button driven by the same
        // config flag.
        if (!StringUtil2.isEmpty(title)) {
            showResultDialog(resultCode, title, content, cancelButtonText, callback,
                    activity.getLivenessConfig().getParams().getBoolean("showOtherButton", false));
        }
        // Recorded even when no dialog was shown because the code was not recognized.
        Bundle bundle = new Bundle();
        bundle.putInt("res_type", 0);
        RecordService.getInstance().record("10041", bundle);
        LogUtil.debug(TAG, "[showErrorDetectActionResult] ... end");
    }

    /**
     * Used only by the 1057 case; null or empty restores the plain recognize-fail message.
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
