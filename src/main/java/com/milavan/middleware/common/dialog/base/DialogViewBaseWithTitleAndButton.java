/*
 * Dialog view with a title strip and up to three buttons, both filled from fields that the setters
 * store before the view is built; the middle part stays empty. When prepareView runs,
 * initTitlePart copies the stored title into the title TextView and initButtonPart wires each
 * button to the shared click listener and applies the stored button texts. After that, setTitle
 * still updates the screen and the listener field is read at each click, while the button text
 * setters change fields that are no longer read.
 */
package com.milavan.middleware.common.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.middleware.common.R;

public class DialogViewBaseWithTitleAndButton extends DialogViewBase {
    public CharSequence title;
    public CharSequence content;
    public TextView tv_title;
    public DialogInterface.OnClickListener btnClickListener;
    public CharSequence btn_positive_text;
    public CharSequence btn_netural_text;
    public CharSequence btn_negative_text;


    @Override
    protected void initTitlePart(RelativeLayout topWrapper) {
        View titleLayout = LayoutInflater.from(topWrapper.getContext()).inflate(R.layout.diglog_title,
                topWrapper, false);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) titleLayout.findViewById(R.id.tv_title);
        // A null title at build time leaves the title text empty.
        tv_title.setText(title);
        topWrapper.addView(titleLayout, layoutParamsTitle);
        // Shown here, but prepareView later resets the top part from haveTopPart.
        topWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContentPart(RelativeLayout middleWrapper) {
    }

    @Override
    protected void initButtonPart(RelativeLayout bottomWrapper) {
        View btnLayout = LayoutInflater.from(bottomWrapper.getContext()).inflate(R.layout.diglog_buttons,
                bottomWrapper, false);
        TextView btn_positive = (TextView) btnLayout.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes the owning dialog and the matching DialogInterface button
                // constant; nothing here dismisses the dialog, so the listener must do that if
                // needed.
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
        // Buttons whose stored text is null are hidden, e.g. setting only a positive text leaves a
        // single visible button.
        setBtnText(btn_positive_text,btn_positive);
        setBtnText(btn_netural_text,btn_netural);
        setBtnText(btn_negative_text,btn_negetive);
        bottomWrapper.addView(btnLayout,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected Drawable getBackgroundDrawable(Context context) {
        return null;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if(tv_title==null){
            return;
        }
        // A null title is stored but leaves the current on-screen text unchanged.
        if(title == null){
            return;
        }
        tv_title.setText(title);
    }

    public void setContent(CharSequence content) {
        // Only the field is updated; this class builds no view that displays it.
        this.content = content;
        if(tv_title==null){
            return;
        }
        if(content == null){
            return;
        }
    }

    public void setBtnClickListener(DialogInterface.OnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setBtnText(CharSequence text,TextView tv){
        // Null text hides the given view, while non-null text makes it visible and shows the text,
        // which lets one button layout serve one-, two- and three-button dialogs.
        if (text==null){
            tv.setVisibility(View.GONE);
            return;
        }
        if (tv==null)
            return;
        tv.setVisibility(View.VISIBLE);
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
}
