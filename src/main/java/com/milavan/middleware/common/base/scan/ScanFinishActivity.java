/*
 * Routed activity at /base/scan_finish that shows the same elapsed-time and scan-count summary as
 * FinishFragment, reusing its layout. onCreate reads the start time and count from the launching
 * intent through BundleWarp and styles the two lines. The activity finishes itself when the back
 * area is tapped. The base class's findView and initView hooks are left empty because onCreate
 * does all the work.
 */
package com.milavan.middleware.common.base.scan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.BaseActivity;
import com.milavan.wireless.sdk.router.extra.BundleWarp;
import com.githang.statusbar.StatusBarCompat;

@Route(path = "/base/scan_finish")
public class ScanFinishActivity extends BaseActivity {

    private TextView tv_zpb_finish_time;
    private ImageView zpb_iv_back;
    private RelativeLayout zpb_rlback;
    private TextView tv_finish;
    private long time;
    private int mScanCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_finish);
        BundleWarp warp = new BundleWarp(getIntent());
        // A missing scan_time defaults to now, so the elapsed time shows as "耗时0秒"; a missing
        // scan_count shows 0.
        time = warp.getLong("scan_time", System.currentTimeMillis());
        mScanCount = warp.getInt("scan_count", 0);
        tv_zpb_finish_time = (TextView) findViewById(R.id.zpb_finish_time);
        zpb_iv_back = (ImageView) findViewById(R.id.zpb_iv_back);
        zpb_rlback = (RelativeLayout) findViewById(R.id.zpb_rlback);
        tv_finish = (TextView) findViewById(R.id.zpb_tv_finish);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.app_background));
        showTime();
        initOnclick();
    }

    private void showTime() {
        // c = 125,000 ms gives minute 2 and second 5 and is shown as "耗时2分钟", because any whole
        // minute takes precedence over seconds.
        long c = System.currentTimeMillis() - time;

        long day = c / (24L * 60L * 60L * 1000);
        long hour = (c % (24L * 60L * 60L * 1000)) / (60L * 60L * 1000);
        long minute = (c % (60L * 60L * 1000)) / (60L * 1000);
        long second = (c % (60L * 1000)) / 1000;

        String str = null;
        if (minute > 0) {
            str = "耗时" + minute + "分钟";
        } else {
            str = "耗时" + second + "秒";
        }

        SpannableStringBuilder style = new SpannableStringBuilder(str);

        // Index 2 splits the white label "耗时" from the green number and unit.
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.GREEN), 2, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_zpb_finish_time.setText(style);
        String ss = "成功扫描" + mScanCount + "单";
        SpannableStringBuilder t = new SpannableStringBuilder(ss);
        // Index 4 ends the label "成功扫描", which leaves the count and "单" in green.
        t.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(Color.GREEN), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_finish.setText(t);
    }

    private void initOnclick() {
        zpb_rlback.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.zpb_rlback) {
                // Finishing the activity returns to whatever launched it.
                ScanFinishActivity.this.finish();
            }
        }
    };

    @Override
    protected void findView() {

    }

    @Override
    protected void initView() {

    }

}
