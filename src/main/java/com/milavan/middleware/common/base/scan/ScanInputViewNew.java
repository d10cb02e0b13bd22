/*
 * Compound view that wraps a text field for scanned or typed codes, a clear button and an optional
 * action button. A completed code goes through CodeFormatUtils.cleanString and is fully selected.
 * It is then handed to an OnSubmitContentListener through onSubmit and the soft keyboard is
 * hidden; clearing calls onClear. Submission normally waits for the Done action or an Enter key
 * press, while isScanNoEnter switches it to fire on each text change instead. A trailing newline,
 * as sent by scanners that end with Enter, is stripped as text arrives, and the clear button and
 * panel follow whether the field is empty.
 */
package com.milavan.middleware.common.base.scan;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.CodeFormatUtils;

public class ScanInputViewNew extends FrameLayout {
    //=========================================================
    // 内部变量
    //=========================================================
    private EditText mScanEditText;
    private View mActionPanel;
    private TextView mActionButton;
    private ImageButton mClearButton;

    /**
     * Set by selectAll and reset by clearEditText.
     */
    public boolean isSelectedAll = false;

    private OnActionButtonClickListener mOnActionButtonClickListener;

    //=========================================================
    // 设置项
    //=========================================================
    private boolean mActionButtonEnable = false;
    /**
     * Cleared while the action button is enabled, so that afterTextChanged stops toggling the
     * clear button and panel.
     */
    private boolean mClearButtonEnable = true;

    /**
     * Chooses the submit trigger: when true, onTextChanged submits and the editor action is
     * declined.
     */
    private boolean isScanNoEnter = false;

    //=========================================================
    // 生命周期
    //=========================================================
    public ScanInputViewNew(Context context) {
        super(context);
        init(context, null);
    }

    public ScanInputViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScanInputViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * All three constructors end here, so the child views exist before any setter is called.
     */
    private void init(final Context context, AttributeSet attrs) {


        //layout
        LayoutInflater.from(context).inflate(R.layout.layout_scan_input_new, this);
        mScanEditText = (EditText) findViewById(R.id.inputEditText);
        mActionPanel = findViewById(R.id.inputActionPanel);
        mActionButton = (TextView) findViewById(R.id.inputActionButton);
        mClearButton = (ImageButton) findViewById(R.id.inputClearButton);

        mScanEditText.addTextChangedListener(new TextBoxTextWatcher());
        mScanEditText.setOnEditorActionListener(new TextBoxEditorActionListener());

        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputArea();
            }
        });

        mActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionButtonClickListener != null) {
                    mOnActionButtonClickListener.onActionButtonClicked();
                }
            }
        });


    }

    //=========================================================
    // 回调接口
    //=========================================================
    public void setOnActionButtonClickListener(OnActionButtonClickListener l) {
        mOnActionButtonClickListener = l;
    }



    /**
     * 让页面获取焦点（否则有时软键盘会无法点开）
     */
    public void requestEditTextFocus() {
        mScanEditText.requestFocus();
    }
    public void setEditTextHint(String hintText){
        mScanEditText.setHint(hintText);
    }

    /**
     * 展示输入扫描单号内容
     */
    public void setEditTextContent(String scanNumber) {
        mScanEditText.setText(scanNumber);
        // Selecting the new content means the next scan or keystroke replaces it instead of
        // appending to it.
        selectAll();
    }

    public void setActionButtonEnable(boolean enable){
        mActionButtonEnable = enable;
        // Enabling shows the panel and action button permanently and hides the clear button.
        // Disabling only restores the flag, so visibility changes on the next text change.
        if(mActionButtonEnable) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionPanel.setVisibility(View.VISIBLE);

            mClearButtonEnable = false;
            mClearButton.setVisibility(View.GONE);
        }else{
            mClearButtonEnable = true;
        }
    }
    public void setActionButtonText(String text){
        mActionButton.setText(text);
    }

    public void clearEditText(){
        mScanEditText.setText("");
        isSelectedAll = false;
    }

    private int getColor(int color) {
        return getContext().getResources().getColor(color);
    }

    /**
     * 获取输入框的内容
     * @return
     */
    public String getScanNum(){
        // Reads the field's text on each call, so the result reflects the current content after
        // cleanString.
        return CodeFormatUtils.cleanString(mScanEditText.getText().toString());
    }

    public void selectAll(){
        mScanEditText.selectAll();
        isSelectedAll = true;

    }

    /**
     * 清除输入框内的输入内容
     */
    public void clearInputArea() {
        // Calls onClear after the field is emptied, but only when a listener is set.
        clearEditText();
        if (mOnSubmitContentListener != null) {
            mOnSubmitContentListener.onClear();
        }
    }

    public void setInputType(int inputType) {
        mScanEditText.setInputType(inputType);
    }

    //=========================================================
    // ScanEditText 事件监听（输入监听 软按键监听）
    //=========================================================
    /** 监听输入事件（警用回车则以换行符结尾扫描）*/
    private class TextBoxTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In no-enter mode, any change that leaves a non-empty cleaned code submits it at
            // once; without a listener the text is only selected.
            if(isScanNoEnter){
                String scanNum = getScanNum();
                if (scanNum == null) {
                    return;
                }
                if (scanNum.length() > 0) {
                    selectAll();
                    if (mOnSubmitContentListener != null) {
                        mOnSubmitContentListener.onSubmit(scanNum);
                        hideSoftKeyboard();
                    }
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

            int len = s.length();

            // One trailing newline is removed per pass, and the delete calls afterTextChanged
            // again on the shorter text; for example "AB\n" becomes "AB" with len 2, so the clear
            // button is shown.
            if (len > 0 && '\n' == s.charAt(len - 1)) {
                s.delete(len - 1, len);
                --len;
            }

            // Visibility follows len after stripping, so a lone "\n" leaves the clear button and
            // panel hidden.
            if(mClearButtonEnable) {
                mClearButton.setVisibility((len > 0) ? VISIBLE : GONE);
                mActionPanel.setVisibility((len > 0) ? VISIBLE : GONE);
            }
        }
    }
    /** 监听键盘事件（使用回车则以换行符结尾扫描）*/
    private class TextBoxEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Enter key pressed
            if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Enter key pressed while view has focus
                if(isScanNoEnter){
                    // In no-enter mode the key is left to default handling, since submission
                    // already happened on text change.
                    return false;
                }
                 else {
                    // Returns true only when a non-empty code reached a listener; otherwise false
                    // lets the system handle the key as usual.
                    String scanNum = getScanNum();
                    if (scanNum == null) {
                        return false;
                    }
                    if (scanNum.length() > 0) {
                        selectAll();
                        if (mOnSubmitContentListener != null) {
                            mOnSubmitContentListener.onSubmit(scanNum);
                            hideSoftKeyboard();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    //=========================================================
    // 软键盘隐藏
    //=========================================================
    private boolean hideSoftInput(IBinder token,Context context) {
        // A detached view has no window token; in that case nothing is hidden and false is
        // returned.
        if (context == null || token == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(token, 0);
    }

    public boolean hideSoftKeyboard() {
        // Returns whether the input method reported hiding the keyboard.
        return hideSoftInput(mScanEditText.getWindowToken(),getContext());
    }

    //=========================================================
    // 回调接口
    //=========================================================
    private OnSubmitContentListener mOnSubmitContentListener;

    public void setOnSubmitContentListener(OnSubmitContentListener l) {
        mOnSubmitContentListener = l;
    }
    public OnSubmitContentListener getOnSubmitContentListener(){
        return mOnSubmitContentListener;
    }
    /**
     * onSubmit receives the cleaned code; onClear fires from the clear button or from
     * clearInputArea.
     */
    public interface OnSubmitContentListener {
        void onSubmit(String scanNum);

        void onClear();
    }
    public interface OnActionButtonClickListener {
        void onActionButtonClicked();
    }

}
