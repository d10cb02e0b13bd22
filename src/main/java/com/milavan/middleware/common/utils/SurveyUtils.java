/*
 * Decides whether to show a survey prompt dialog from a remote JSON config and, if so, shows it
 * with a "later" button and an "OK" button. Both showSurvey overloads run the same gate: parse the
 * "survey" object into SurveyBean, then check active, the accepted flag, the postpone deadline,
 * the postpone count and the expiry time, returning quietly at the first failing check. The shared
 * state is three SPUtils preference keys, each ending in bean.vc. The negative button writes the
 * deadline and the count, and the positive button writes the accepted flag. The overloads differ
 * only in where OK leads: a fragment pushed on the given MFragment, or a router call to
 * /hybrid/h5.
 */
package com.milavan.middleware.common.utils;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.hybrid.h5.WindvaneFragment;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.util.StringUtil;
import com.milavan.wireless.sdk.uikit.dialog.CNDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SurveyUtils {

    /**
     * Target of the fastjson bind of the "survey" config object; fields missing from the JSON keep
     * their Java defaults (false, null, 0), so a config without active leaves the survey off.
     */
    public static class SurveyBean {
        public boolean active;
        /**
         * Expiry moment as text in yyyy-MM-dd HH:mm:ss; once the current time is past it the
         * dialog is no longer shown, while a missing or unparseable value counts as not expired.
         */
        public String outdateTime;
        public String h5url;
        /**
         * Multiplied by 1000L on the "later" click, e.g. 3600 moves the next allowed show to one
         * hour after the click.
         */
        public int ignoreInterval;//单位 秒
        /**
         * Maximum number of postpones; shows stop once the stored count reaches it, so 0 or a
         * missing value means the count check always returns early.
         */
        public int ignoreCount;
        public String titleDlg;
        public String contentDlg;
        public String btnNegativeText;
        public String btnPositiveText;
        /**
         * Appended after the fixed "_100" part of every preference key, e.g. vc 7 gives
         * showedSurvey_1007, so a new vc starts with fresh accepted, deadline and count state.
         */
        public int vc;//push配置的所用版本

        @Override
        public String toString() {
            return "SurveyBean{" +
                    "active=" + active +
                    ", outdateTime='" + outdateTime + '\'' +
                    ", h5url='" + h5url + '\'' +
                    ", ignoreInterval=" + ignoreInterval +
                    ", ignoreCount=" + ignoreCount +
                    ", titleDlg='" + titleDlg + '\'' +
                    ", contentDlg='" + contentDlg + '\'' +
                    ", btnNegativeText='" + btnNegativeText + '\'' +
                    ", btnPositiveText='" + btnPositiveText + '\'' +
                    ", vc=" + vc +
                    '}';
        }
    }

    /**
     * Fragment variant: displays the dialog on fragment.getActivity(), and OK pushes a web page
     * fragment through fragment.showFragment. Any exception during the checks or the dialog setup
     * is caught and printed, so the caller never sees a failure.
     */
    public static void showSurvey(final MFragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            JSONObject config = Config.getOrangeConfig();
            if (config == null) {
                return;
            }
            JSONObject surveyObj = config.getJSONObject("survey");
            if (surveyObj == null) {
                return;
            }
            // Round-trips through a JSON string to bind the config object onto SurveyBean.
            final SurveyBean bean = JSON.parseObject(surveyObj.toJSONString(), SurveyBean.class);
            LogUtil.d("survey bean:" + bean);
            if (bean == null) {
                return;
            }
            if (!bean.active) {
                LogUtil.d("not active");
                return;
            }
            //SharePreference 记录是否点击过确定按钮和稍后提醒按钮
            //只要点击过确定按钮就不再弹

            boolean showed = SPUtils.instance().getBoolean("showedSurvey_100" + String.valueOf(bean.vc), false);
            // A stored true means OK was clicked for this vc, which ends the survey for good.
            LogUtil.d("showed:" + showed);
            if (showed) {
                return;
            }
            // Deadline in epoch milliseconds written by the "later" button; it is 0 when never
            // postponed, which is in the past and lets this check pass.
            long dlaTime = SPUtils.instance().getLong("showedSurveyDelay_100" + String.valueOf(bean.vc), 0);
            LogUtil.d("curTime" + System.currentTimeMillis());
            LogUtil.d("dlaTime" + dlaTime);

            //如果是被迫推迟，那么如果没有到推迟时间到则不显示对话框
            //推迟的逻辑是点击稍后提醒按钮，并记录点击时间+配置中的间隔时间,并记录点击推迟的次数，如果推迟的次数超过配置中的次数，那么不再弹出调研入口
            if (dlaTime > System.currentTimeMillis()) {
                return;
            }

            // Example: ignoreCount 3 allows shows after 0, 1 and 2 postpones; the third click
            // stores 3, and from then on 3 >= 3 stops the dialog.
            int delayCount = SPUtils.instance().getInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), 0);
            //如果推迟的次数超过配置中的次数，那么不再弹出
            LogUtil.d("delayCount:" + delayCount);
            if (delayCount >= bean.ignoreCount) {
                return;
            }

            //如果已经过了过期时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Stays false when parsing fails, because null or bad text throws and is only logged,
            // so only a successfully parsed past moment blocks the dialog.
            boolean less = false;
            String outDateTime = bean.outdateTime;
            try {
                Date outTime = format.parse(outDateTime);
                less = System.currentTimeMillis() > outTime.getTime();
                LogUtil.d("curTime" + System.currentTimeMillis());
                LogUtil.d("outTime" + outTime.getTime());
            } catch (Exception e) {
                LogUtil.printErr(e);
            }
            if (less) {
                return;
            }
            // Blank or whitespace-only texts become null, so the builder gets no title, message or
            // negative label; only the positive label has a fallback, so the OK button always has
            // text.
            String title = StringUtil.isTrimEmptyOrNull(bean.titleDlg) ? null : bean.titleDlg;
            String content = StringUtil.isTrimEmptyOrNull(bean.contentDlg) ? null : bean.contentDlg;
            String btnNeg = StringUtil.isTrimEmptyOrNull(bean.btnNegativeText) ? null : bean.btnNegativeText;
            String btnPos = StringUtil.isTrimEmptyOrNull(bean.btnPositiveText) ? "好的" : bean.btnPositiveText;

            // Copied into a final local so the anonymous OK listener can capture it.
            final String finalTitle = title;
            CNDialog dialog = CNDialog.Builder.get()
                    .setTitle(title)
                    .setMessage(content)
                    .setNegativeButton(btnNeg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击稍后提醒
                            long dlaInterval = bean.ignoreInterval * 1000L;
                            // Sets the next allowed show to click time plus the interval, then
                            // reads, increments and writes back the postpone count, using the same
                            // vc-suffixed keys the checks above read.
                            SPUtils.instance().putLong("showedSurveyDelay_100" + String.valueOf(bean.vc), System.currentTimeMillis() + dlaInterval);
                            int delayCount = SPUtils.instance().getInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), 0);
                            delayCount++;
                            SPUtils.instance().putInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), delayCount);
                        }
                    })
                    .setPositiveButton(btnPos, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击确定
                            SPUtils.instance().putBoolean("showedSurvey_100" + String.valueOf(bean.vc), true);
                            // The accepted flag is written before the page opens, so later calls
                            // stop at the accepted check whatever the navigation does.
                            fragment.showFragment(WindvaneFragment.launch(bean.h5url, finalTitle), true, true);

                        }
                    }).build();
            dialog.setCancelable(false);
            // All checks run before any dialog is built, so a failed check never creates UI.
            dialog.show(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity variant with the same checks and the same preference keys, so a survey accepted or
     * postponed through either overload is seen by both; OK goes through the router instead of a
     * fragment transaction.
     */
    public static void showSurvey(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject config = Config.getOrangeConfig();
            if (config == null) {
                return;
            }
            JSONObject surveyObj = config.getJSONObject("survey");
            if (surveyObj == null) {
                return;
            }
            final SurveyBean bean = JSON.parseObject(surveyObj.toJSONString(), SurveyBean.class);
            LogUtil.d("survey bean:" + bean);
            if (bean == null) {
                return;
            }
            if (!bean.active) {
                LogUtil.d("not active");
                return;
            }
            //SharePreference 记录是否点击过确定按钮和稍后提醒按钮
            //只要点击过确定按钮就不再弹

            boolean showed = SPUtils.instance().getBoolean("showedSurvey_100" + String.valueOf(bean.vc), false);
            LogUtil.d("showed:" + showed);
            if (showed) {
                return;
            }
            long dlaTime = SPUtils.instance().getLong("showedSurveyDelay_100" + String.valueOf(bean.vc), 0);
            LogUtil.d("curTime" + System.currentTimeMillis());
            LogUtil.d("dlaTime" + dlaTime);

            //如果是被迫推迟，那么如果没有到推迟时间到则不显示对话框
            //推迟的逻辑是点击稍后提醒按钮，并记录点击时间+配置中的间隔时间,并记录点击推迟的次数，如果推迟的次数超过配置中的次数，那么不再弹出调研入口
            if (dlaTime > System.currentTimeMillis()) {
                return;
            }

            int delayCount = SPUtils.instance().getInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), 0);
            //如果推迟的次数超过配置中的次数，那么不再弹出
            LogUtil.d("delayCount:" + delayCount);
            if (delayCount >= bean.ignoreCount) {
                return;
            }

            //如果已经过了过期时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean less = false;
            String outDateTime = bean.outdateTime;
            try {
                Date outTime = format.parse(outDateTime);
                less = System.currentTimeMillis() > outTime.getTime();
                LogUtil.d("curTime" + System.currentTimeMillis());
                LogUtil.d("outTime" + outTime.getTime());
            } catch (Exception e) {
                LogUtil.printErr(e);
            }
            if (less) {
                return;
            }
            String title = StringUtil.isTrimEmptyOrNull(bean.titleDlg) ? null : bean.titleDlg;
            String content = StringUtil.isTrimEmptyOrNull(bean.contentDlg) ? null : bean.contentDlg;
            String btnNeg = StringUtil.isTrimEmptyOrNull(bean.btnNegativeText) ? null : bean.btnNegativeText;
            String btnPos = StringUtil.isTrimEmptyOrNull(bean.btnPositiveText) ? "好的" : bean.btnPositiveText;

            final String finalTitle = title;
            CNDialog dialog = CNDialog.Builder.get()
                    .setTitle(title)
                    .setMessage(content)
                    .setNegativeButton(btnNeg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击稍后提醒
                            long dlaInterval = bean.ignoreInterval * 1000L;
                            SPUtils.instance().putLong("showedSurveyDelay_100" + String.valueOf(bean.vc), System.currentTimeMillis() + dlaInterval);
                            int delayCount = SPUtils.instance().getInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), 0);
                            delayCount++;
                            SPUtils.instance().putInt("showedSurveyDelayCount_100" + String.valueOf(bean.vc), delayCount);
                        }
                    })
                    .setPositiveButton(btnPos, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击确定
                            SPUtils.instance().putBoolean("showedSurvey_100" + String.valueOf(bean.vc), true);

                            // Routes to /hybrid/h5 with url and title as string parameters, the
                            // same values the fragment variant hands to its web page fragment.
                            Router.getInstance().build("/hybrid/h5")
                                    .paramString("url", bean.h5url)
                                    .paramString("title", finalTitle)
                                    .route();


                        }
                    }).build();
            dialog.setCancelable(false);
            dialog.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
