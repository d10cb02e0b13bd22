/*
 * Abstract fragment that collects a barcode from one text field, either typed, spoken or scanned.
 * It returns the barcode twice, as the fragment result and as a ScanInputEvent on the default
 * EventBus, then navigates back. Subclasses choose the text colour, input type and title, and
 * whether the scan icon and submit button appear; findView reads these hooks while wiring the
 * layout. Speech input runs through XVoiceInputHelper, which calls back into onHandlerResult with
 * the two message codes passed to it in onCreate. A keyboard listener opens or closes the voice
 * view as the soft keyboard appears and disappears.
 */
package com.milavan.middleware.common.base.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.idst.nls.NlsListener;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.base.holder.SoftKeyboardStateHelper;
import com.milavan.middleware.common.base.holder.XVoiceInputHelper;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.umbra.common.util.Duo;

import de.greenrobot.event.EventBus;

public abstract class BaseScanInputFragment extends MFragment {
    /**
     * hint
     */
    public static final String KEY_HINT = "key_hint";

    /**
     * Read from the arguments in onCreate and applied in findView only when non-empty, so
     * otherwise the layout's own hint stays.
     */
    private String hint;

    protected EditText mInputView;

    private TextView appcommon_input_title;
    private ImageView common_search_scan;
    private Button btn_submit;

    /**
     * Message codes given to the voice helper; onHandlerResult switches on them to route stage
     * changes and recognition results back to it.
     */
    private static final int WHAT_SIRI_RECORD = 0x8888;
    private static final int WHAT_SIRI_STAGE = 0x8889;
    private XVoiceInputHelper mVoiceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists because findView calls initVoice, which uses this helper;
        // this fragment is passed in as the receiver of the helper's results.
        mVoiceHelper = new XVoiceInputHelper(getContext(), WHAT_SIRI_RECORD, this, WHAT_SIRI_STAGE);
        Bundle args = getArguments();
        if (args != null) {
            hint = args.getString(BaseScanInputFragment.KEY_HINT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appcommon_fragment_nscan_input, container, false);
    }

    @Override
    protected void findView(View v, Bundle savedInstanceState) {
        super.findView(v, savedInstanceState);

        mInputView = (EditText) v.findViewById(R.id.appcommon_xscan_input);
        mInputView.setTextColor(this.getInputTextColor());
        mInputView.setOnEditorActionListener(mOnEditorActionListener);
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);

        //处理输入类型
        int inputType = this.getInputType();
        // Zero or negative values, such as the -1 from ScanInputFragment, keep the input type set
        // by the layout.
        if (inputType > 0) {
            mInputView.setInputType(inputType);
        }
        // Focus comes first so that the showSoftInput call below targets this field.
        mInputView.requestFocus();

        if (!TextUtils.isEmpty(hint)) {
            mInputView.setHint(hint);
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputView, 0);

        v.findViewById(R.id.appcommon_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });
        initVoice(v);
        common_search_scan = (ImageView) v.findViewById(R.id.common_search_scan);
        // The scan icon and submit button are GONE unless the subclass hooks ask for them, so
        // ScanInputFragment shows neither.
        common_search_scan.setVisibility(this.canJumpToScanView() ? View.VISIBLE : View.GONE);
        common_search_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanClicked();
            }
        });
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        btn_submit.setVisibility(showSubmit() ? View.VISIBLE : View.GONE);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the editor action, this path passes the text untrimmed and also submits
                // an empty string.
                if (mInputView.getText() != null) {
                    onInputFinish(mInputView.getText().toString());
                } else {
                    onInputFinish("");
                }

            }
        });
        appcommon_input_title = (TextView) v.findViewById(R.id.appcommon_input_title);
        if (TextUtils.isEmpty(this.getTitle())) {
            appcommon_input_title.setVisibility(View.GONE);
        } else {
            appcommon_input_title.setVisibility(View.VISIBLE);
            appcommon_input_title.setText(this.getTitle());
        }


    }

    protected abstract int getInputTextColor();


    private void initVoice(View v){
        mVoiceHelper.initVoice(v);
        mVoiceHelper.setEditText(mInputView);
        // Ties the voice view to the keyboard: it is shown while the keyboard is open and hidden
        // once it closes.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(v);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                mVoiceHelper.openVoiceView();
            }

            @Override
            public void onSoftKeyboardClosed() {
                mVoiceHelper.closeVoiceView();
            }
        });
    }
    @Override
    public void onHandlerResult(Object caller, int what, Object result) {
        switch (what){
            case WHAT_SIRI_STAGE:
                if (mVoiceHelper!=null){
                    mVoiceHelper.onStageDispatch((Duo) result);
                }
                break;
            case WHAT_SIRI_RECORD:
                if (mVoiceHelper!=null){
                    // Recognition results arrive as a Duo whose m1 is an Integer and whose m2 is a
                    // RecognizedResult; the casts rely on the helper sending exactly that shape.
                    Duo duo = (Duo) result;
                    mVoiceHelper.onRecognizingResult((Integer) duo.m1, (NlsListener.RecognizedResult) duo.m2);
                }
                break;
        }
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // IME_NULL is the action reported for a hardware Enter key, alongside the Go, Done and
            // Next actions.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                String query = v.getText().toString().trim();

                if (!StringUtils.isBlank(query)) {
                    onInputFinish(query);
                }
                // The action is consumed even when the trimmed text is blank, so Enter on a field
                // holding only spaces submits nothing and does not move focus.
                handled = true;
            }

            return handled;
        }
    };

    public void onInputFinish(String barcode) {
        // The result and the event are both set before doBack, so a caller listening either way
        // gets the barcode before the fragment leaves.
        setResult(Activity.RESULT_OK, barcode);
        ScanInputEvent e = new ScanInputEvent();
        e.barcode = barcode;
        EventBus.getDefault().post(e);
        doBack();
    }

    /**
     * 标题
     */
    protected abstract String getTitle();

    protected abstract int getInputType();

    protected abstract boolean canJumpToScanView();

    protected abstract boolean showSubmit();

    protected abstract void onScanClicked();

    /**
     * 设置输入框的内容
     *
     * @param text
     */
    public void setInputText(String text) {
        // Does nothing for null text, or when called before findView has created the field.
        if (text == null) {
            return;
        }
        if (mInputView == null) {
            return;
        }
        mInputView.setText(text);
    }
}
