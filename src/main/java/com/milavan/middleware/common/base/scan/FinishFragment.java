/*
 * Fragment that shows how long a scan session took and how many items were scanned, with a white
 * label and a green value on each line. The start time and count come from newInstance and are
 * re-read from the arguments in initView. showTime turns them into styled text, and tapping the
 * back area pops the back stack.
 */
package com.milavan.middleware.common.base.scan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.MFragment;

public class FinishFragment extends MFragment {
    private TextView tv_zpb_finish_time;
    private ImageView zpb_iv_back;
    private RelativeLayout zpb_rlback;
    private TextView tv_finish;
    /**
     * Session start in milliseconds since the epoch; showTime subtracts it from the current time.
     */
    private long time;
    private int mScanCount;

    /**
     * Values are held in fields and in the arguments bundle, so they survive recreation.
     */
    public static FinishFragment newInstance(long time, int scanCount){
        FinishFragment finishFragment = new FinishFragment();
        finishFragment.time = time;
        finishFragment.mScanCount = scanCount;
        Bundle args = new Bundle();
        args.putLong("time", time);
        args.putInt("scanCount", scanCount);
        finishFragment.setArguments(args);
        return finishFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finish,container,false);
    }

    @Override
    protected void findView(View v, Bundle savedInstanceState) {
        super.findView(v, savedInstanceState);
        tv_zpb_finish_time = (TextView) v.findViewById(R.id.zpb_finish_time);
        zpb_iv_back = (ImageView) v.findViewById(R.id.zpb_iv_back);
        zpb_rlback = (RelativeLayout) v.findViewById(R.id.zpb_rlback);
        tv_finish = (TextView) v.findViewById(R.id.zpb_tv_finish);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        changeStatusColor(getResources().getColor(R.color.app_background));
        Bundle args = getArguments();
        if (args != null) {
            // The field values act as defaults, so a missing key keeps whatever newInstance
            // stored.
            time = args.getLong("time", time);
            mScanCount = args.getInt("scanCount", mScanCount);
        }
        showTime();
        initOnclick();
    }
    private void showTime() {
        // The elapsed milliseconds are split into day, hour, minute and second parts by division
        // and remainder.
        long c = System.currentTimeMillis() - time;
        long day = c / (24L * 60L * 60L * 1000);
        long hour = (c % (24L * 60L * 60L * 1000)) / (60L * 60L * 1000);
        long minute = (c % (60L * 60L * 1000)) / (60L * 1000);
        long second = (c % (60L * 1000)) / 1000;

        String str = null;
        // Minutes take precedence over seconds: c = 90,500 gives minute 1 and second 30 and is
        // shown as "耗时1分钟", while c = 45,000 gives minute 0 and shows "耗时45秒".
        if (minute > 0) {
            str = "耗时" + minute + "分钟";
        } else {
            str = "耗时" + second + "秒";
        }

        SpannableStringBuilder style = new SpannableStringBuilder(str);

        // Opaque white is applied to the "耗时" prefix.
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The green span runs from index 2 to the end, covering the number and its unit.
        style.setSpan(new ForegroundColorSpan(Color.GREEN), 2, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_zpb_finish_time.setText(style);
        String ss = "成功扫描" + mScanCount + "单";
        SpannableStringBuilder t = new SpannableStringBuilder(ss);
        // Index 4 ends the four-character label "成功扫描"; a count of 12 yields "成功扫描12单" with "12单"
        // in green.
        t.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(Color.GREEN),4,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_finish.setText(t);
    }

    private void initOnclick() {
        zpb_rlback.setOnClickListener(mOnClickListener);
    }
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.zpb_rlback) {
                // Leaving goes through the fragment back stack rather than finishing the activity.
                popBackStack();
            }
        }
    };
    
    
}
