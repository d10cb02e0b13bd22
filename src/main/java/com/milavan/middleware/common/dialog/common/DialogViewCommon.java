/*
 * Concrete dialog view showing a title, a text body and up to three buttons, built from fields the
 * setters store beforehand. prepareView calls initTitlePart, initContentPart and initButtonPart in
 * turn; these inflate the three sub-layouts, copy the stored title, content, gravity and button
 * texts into them, and route each button's click to a single DialogInterface listener. Once built,
 * setTitle and setContent update their TextViews and the listener is read at each click, while the
 * text and gravity setters only change fields the init methods have already read.
 */
package com.milavan.middleware.common.dialog.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.dialog.base.DialogViewBase;

public class DialogViewCommon extends DialogViewBase {
    public String title;
    public CharSequence content;
    public TextView tv_title;
    public TextView tv_content;
    public DialogInterface.OnClickListener btnClickListener;
    public CharSequence btn_positive_text;
    public CharSequence btn_netural_text;
    public CharSequence btn_negative_text;

    /**
     * Applied only when initContentPart runs, so it must be set before the first show.
     */
    public int contentGravity = Gravity.LEFT;


    @Override
    protected void initTitlePart(RelativeLayout topWrapper) {
        View titleLayout = LayoutInflater.from(topWrapper.getContext()).inflate(R.layout.diglog_title,
                topWrapper, false);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) titleLayout.findViewById(R.id.tv_title);
        // A null title here leaves the text empty.
        tv_title.setText(title);
        topWrapper.addView(titleLayout, layoutParamsTitle);
        topWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContentPart(RelativeLayout middleWrapper) {
        View contentLayout = LayoutInflater.from(middleWrapper.getContext()).inflate(R.layout.diglog_content,
                middleWrapper, false);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_content = (TextView) contentLayout.findViewById(R.id.tv_content);
        tv_content.setText(content);
        // For example, Gravity.CENTER set through the builder centres each line of the body; the
        // default is Gravity.LEFT.
        tv_content.setGravity(contentGravity);
        middleWrapper.addView(contentLayout,layoutParamsTitle);
    }

    @Override
    protected void initButtonPart(RelativeLayout bottomWrapper) {
        View btnLayout = LayoutInflater.from(bottomWrapper.getContext()).inflate(R.layout.diglog_buttons,
                bottomWrapper, false);
        TextView btn_positive = (TextView) btnLayout.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the owning dialog and BUTTON_POSITIVE; the click handler does not
                // dismiss the dialog itself.
                btnClickListener.onClick(mDialog,DialogInterface.BUTTON_POSITIVE);
            }
        });
        TextView btn_negetive = (TextView) btnLayout.findViewById(R.id.btn_negative);
        btn_negetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.onClick(mDialog,DialogInterface.BUTTON_NEGATIVE);
            }
        });
        TextView btn_netural = (TextView) btnLayout.findViewById(R.id.btn_netural);
        btn_netural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.onClick(mDialog,DialogInterface.BUTTON_NEUTRAL);
            }
        });
        // Unlike the title-and-button base view, null text neither hides nor clears a button, so
        // all three stay visible with whatever text the button layout defines.
        setBtnText(btn_positive_text,btn_positive);
        setBtnText(btn_netural_text,btn_netural);
        setBtnText(btn_negative_text,btn_negetive);
        // The bottom wrapper starts hidden in prepareView, so it is shown here explicitly.
        bottomWrapper.addView(btnLayout,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected Drawable getBackgroundDrawable(Context context) {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
        if(tv_title==null){
            return;
        }
        // A null title is stored but keeps the previous on-screen text; a null title set before
        // building gives an empty title instead.
        if(title == null){
            return;
        }
        tv_title.setText(title);
    }

    public void setContent(CharSequence content) {
        this.content = content;
        if(tv_content==null){
            return;
        }
        // Same rule as setTitle: after building, null content leaves the shown text in place.
        if(content == null){
            return;
        }
        tv_content.setText(content);
    }

    public void setBtnClickListener(DialogInterface.OnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setBtnText(CharSequence text,TextView tv){
        if (text==null){
            return;
        }
        if (tv==null)
            return;
        tv.setText(text);
    }

    public void setBtnTextPositive(CharSequence text){
        this.btn_positive_text = text;
    }

    public void setBtnTextNegative(CharSequence text){
        this.btn_negative_text = text;
    }

    public void setBtnTextNetural(CharSequence text){
        this.btn_netural_text = text;
    }

    /**
     * Has no effect on a content view that is already built.
     */
    public void setContentGravity(int gravity){
        contentGravity = gravity;
    }
}
