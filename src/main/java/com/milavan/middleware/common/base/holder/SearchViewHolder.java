/*
 * Finds the views of a search header and wires up the search field's behaviour. The constructor
 * looks up each view by id and registers one inner listener object for the field's focus, text,
 * touch and editor-action events. Typing switches between the cancel and scan icons, and the
 * cancel icon clears the text. The editor's action key goes to the listener given to
 * setInputListener.
 */
package com.milavan.middleware.common.base.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.umbra.adapter.helper.ItemHolder;

public class SearchViewHolder {

    public View mView;
    public ViewGroup layout_head;
    public View mSearchGroup;

    public ImageView mIconView;
    public EditText mSearchEdit;
    public ImageView mScanView;
    public ImageView mEdInVoice;
    public ImageView mEdInCancel;
    public TextView mRightView;
    public TextView mRightView0;
    public TextView mTitleView;
    public TextView mTitleCountTipView;

    public FocusImpl mFocusImpl;
    private TextView.OnEditorActionListener mInputListener;

    public SearchViewHolder(View view) {
        this(view, true);
    }

    /**
     * With enableTouch false, touching the field does not call setEditFocusEnable, so the field
     * stays as focusable as the layout made it.
     */
    public SearchViewHolder(View view, boolean enableTouch) {
        mView = view;
        layout_head = (ViewGroup) ItemHolder.findElementById(mView, R.id.layout_head);
        mSearchGroup = ItemHolder.findElementById(mView, R.id.header_search_group);
        mIconView = (ImageView) ItemHolder.findElementById(mView, R.id.user_icon);
        mSearchEdit = (EditText) ItemHolder.findElementById(mView, R.id.et_search);
        // FocusImpl reads the field's hint when it is built, so it must be created after
        // mSearchEdit is found, or that read throws a NullPointerException.
        mFocusImpl = new FocusImpl();
        mSearchEdit.setOnFocusChangeListener(mFocusImpl);
        mSearchEdit.addTextChangedListener(mFocusImpl);
        if (enableTouch) {
            mSearchEdit.setOnTouchListener(mFocusImpl);
        }
        mSearchEdit.setOnEditorActionListener(mFocusImpl);
        mScanView = (ImageView) ItemHolder.findElementById(mView, R.id.common_search_scan);
        mEdInVoice = (ImageView) ItemHolder.findElementById(mView, R.id.common_voice_et);
        mEdInCancel = (ImageView) ItemHolder.findElementById(mView, R.id.btn_cancel_et);
        mEdInCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this icon and shows the
                // scan icon again.
                mSearchEdit.setText("");
            }
        });
        mRightView = (TextView) ItemHolder.findElementById(mView, R.id.appcommon_header_right);
        mRightView0 = (TextView) ItemHolder.findElementById(mView, R.id.appcommon_header_right0);
        mTitleView = (TextView) ItemHolder.findElementById(mView, R.id.appcommon_header_title);
        mTitleCountTipView = (TextView) ItemHolder.findElementById(mView, R.id.appcommon_header_title_count_tip);
    }

    /**
     * One instance serves all four roles for the search field, and the focus and per-keystroke
     * callbacks do nothing.
     */
    private class FocusImpl implements View.OnFocusChangeListener,
            TextWatcher, View.OnTouchListener, TextView.OnEditorActionListener {

        CharSequence hint = mSearchEdit.getHint();

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view == mSearchEdit) {
                setEditFocusEnable();
            }
            // Returning false leaves the touch unconsumed, so the field still places the cursor
            // and takes focus as usual.
            return false;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows only the scan icon and any text shows only the cancel icon, so
            // exactly one of the two is visible after each edit.
            boolean noText = s == null || s.length() == 0;
            mEdInCancel.setVisibility(noText ? View.GONE : View.VISIBLE);
            mScanView.setVisibility(noText ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
            // Without an input listener the action is reported as unhandled, so the field's
            // default action still runs.
            boolean ret = false;
            if (mInputListener != null) {
                ret = mInputListener.onEditorAction(view, i, keyEvent);
            }
            return ret;
        }
    }

    public SearchViewHolder setInputListener(TextView.OnEditorActionListener mInputListener) {
        this.mInputListener = mInputListener;
        return this;
    }

    /**
     * Only the first call changes anything; later calls find the field already focusable in touch
     * mode.
     */
    public void setEditFocusEnable() {
        if (!mSearchEdit.isFocusableInTouchMode()) {
            mSearchEdit.setFocusableInTouchMode(true);
            mSearchEdit.setFocusable(true);
        }
    }

    /**
     * The cast is unchecked: the caller's chosen type is not verified here, and a wrong type fails
     * with ClassCastException where the result is used.
     */
    public <E extends View> E getView() {
        return (E) mView;
    }

}
