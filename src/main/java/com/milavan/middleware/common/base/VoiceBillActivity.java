/*
 * Collects a receiver phone number for one waybill, by keyboard or voice, and submits it with a
 * BillEditMobilRequest through MtopMgr. start() puts the bill number and pick code in the Intent
 * and keeps the callback in a static field. onCreate reads both codes, connects XVoiceInputHelper
 * to the edit field, and opens or closes the voice panel as the soft keyboard opens or closes.
 * Voice events return through onHandlerResult under two message codes, and each is passed back to
 * the helper. The submit outcome is handled in the error branch: the ret code
 * FAIL_BIZ_SUCCESS_SYSTEM_NORMAL notifies the callback and finishes, and any other code shows the
 * server message on red.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.idst.nls.NlsListener;
import com.milavan.bgx.protocol.Action;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.base.billedit.BillEditMobilRequest;
import com.milavan.middleware.common.base.billedit.BillEditResponse;
import com.milavan.middleware.common.base.holder.SoftKeyboardStateHelper;
import com.milavan.middleware.common.base.holder.XVoiceInputHelper;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.mtop.MtopMgr;
import com.milavan.umbra.common.util.Duo;

public class VoiceBillActivity extends BaseActivity {

    /**
     * Message codes given to XVoiceInputHelper in onCreate; the helper's events come back to
     * onHandlerResult tagged with one of them.
     */
    private final static int WHAT_SIRI_RECORD = 0x8888;
    private final static int WHAT_SIRI_STAGE = 0x8889;

    private XVoiceInputHelper mVoiceHelper;
    private Activity mActivity;
    private EditText mInputView;
    private TextView mBillTv;
    private TextView mStatusTv;
    private String mNumberStr;
    private String pickCodeStr;
    private Button mConfirmBt;

    /**
     * Static, so it outlives this instance and is shared by every instance; each call to start()
     * replaces it, so only the most recent caller is notified.
     */
    private static Action<String> sCallback;
    protected static final String BILL_NUMBER = "bill_number";
    protected static final String PICK_CODE = "pick_code";

    /**
     * Entry point: the two codes travel as Intent extras and are read back in onCreate; the
     * callback cannot be read back that way, so it is kept statically.
     */
    public static void start(Context context, String shipCode, String pickCode, Action<String> callback) {
        sCallback = callback;
        Intent intent = new Intent(context, VoiceBillActivity.class);
        intent.putExtra(BILL_NUMBER, shipCode);
        intent.putExtra(PICK_CODE, pickCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNumberStr = getIntent().getStringExtra(BILL_NUMBER);
        pickCodeStr = getIntent().getStringExtra(PICK_CODE);
        setContentView(R.layout.activity_voice_bill);
        mActivity = this;

        mInputView = (EditText) findViewById(R.id.voice_edit);
        mBillTv = (TextView) findViewById(R.id.tv_billno);
        mStatusTv = (TextView) findViewById(R.id.tv_infostatus);

        mBillTv.setText("运单号: " + mNumberStr);
        // The helper is given this activity as its receiver and both message codes, which is how
        // recording and stage events reach onHandlerResult.
        this.mVoiceHelper = new XVoiceInputHelper(mActivity, WHAT_SIRI_RECORD, VoiceBillActivity.this, WHAT_SIRI_STAGE);

        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        // The field takes focus and the soft keyboard is requested at once; once the keyboard
        // listener set up in initVoice sees it open, the voice panel opens too.
        mInputView.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mInputView, 0);
        initVoice(getWindow().getDecorView());

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void findView() {
        // mConfirmBt is assigned only here, so initView must run after findView or its listener
        // registration fails.
        mConfirmBt = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    protected void initView() {
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = mInputView.getText().toString();
                // Empty input shows a prompt in the status view and sends nothing.
                if(TextUtils.isEmpty(number)) {
                    mStatusTv.setVisibility(View.VISIBLE);
                    mStatusTv.setText("请输入手机号");
                    return;
                }
                // Only the length is checked, and it must be exactly 11 characters: "1381234567"
                // (10) is rejected, and any 11 characters, digits or not, pass.
                if(number.length() != 11) {
                    mStatusTv.setVisibility(View.VISIBLE);
                    mStatusTv.setText("请输入正确手机号");
                    return;
                }
                // mMtopTransformer shows and hides the busy indicator around this request.
                MtopMgr.requestMtop(new MtopMgr.OnMtopSubscribe(getCreateRequest(number)), mMtopTransformer,
                        new MtopMgr.MtopSubscriber<BillEditResponse>() {
                    @Override
                    protected void onResult(BillEditResponse response, Object tag) {
                        if (response != null && response.getData() == null) {
                        }
                    }

                    @Override
                    protected void onError(Throwable e, Object tag) {
                        if (e != null && e instanceof MtopMgr.MtopException) {
                            MtopMgr.MtopException mtopException = (MtopMgr.MtopException) e;
                            String retCode = mtopException.getRetCode();
                            String[] retValue = mtopException.getMtopResponse().getRet();
                            // If the ret array is empty or its first entry has no "::", the
                            // indexing throws, the exception is swallowed, and the status view
                            // keeps its previous text.
                            try {
                                // ret entries look like "CODE::message"; show the message part
                                String[] spilts = retValue[0].split("::");
                                mStatusTv.setText(spilts[1]);
                                mStatusTv.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                            }
                            // This code is treated as success: the callback runs and finish() is
                            // requested, and only then is the status background set to green.
                            if(retCode.equals("FAIL_BIZ_SUCCESS_SYSTEM_NORMAL")){
                                setResultAndFinish();
                                mStatusTv.setBackgroundColor(Color.parseColor("#76EE00"));
                            } else {
                                mStatusTv.setBackgroundColor(Color.parseColor("#FF4040"));
                            }
                        }
                    }
                }.setTag("nihao"));
            }
        });
    }

    private void setResultAndFinish() {
        setResult();
        finish();
    }

    /**
     * The callback always receives an empty string, not the entered number, and the activity
     * result is RESULT_OK with an empty Intent.
     */
    private void setResult() {
        sendResultBack("");
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    private void sendResultBack(String billCode) {
        if (sCallback != null) {
            sCallback.onAction(billCode);
        }
    }

    /**
     * Shows the busy indicator when the request starts and hides it on error or completion.
     */
    protected MtopMgr.MtopTransformer mMtopTransformer = new MtopMgr.MtopTransformer() {

        @Override
        protected void doOnError() {
            showBusy(false);
        }

        @Override
        protected void doOnFirst() {
            showBusy(true);
        }

        @Override
        protected void doOnCompleted() {
            showBusy(false);
        }
    };

    /**
     * The bill number goes in as upPackageId and the pick code as seqNum. With no selected
     * distribution center the site id is 0L; otherwise it is that center's id.
     */
    private BillEditMobilRequest getCreateRequest(String mobile) {
        BillEditMobilRequest request = new BillEditMobilRequest();
        DistCenter center = UserManager.getSelectDistCenter();
        request.setReceiverMobile(mobile);
        request.setUpPackageId(mNumberStr);
        request.setSeqNum(pickCodeStr);
        request.setDisSiteId(center == null ? 0L : UserManager.getSelectDistCenter().getId());
        return request;
    }

    private void initVoice(View rootView) {
        mVoiceHelper.initVoice(rootView);
        mVoiceHelper.setEditText(mInputView);

        // Ties the voice panel to the keyboard, so the panel is visible only while the soft
        // keyboard is open.
        new SoftKeyboardStateHelper(rootView).addSoftKeyboardStateListener(
            new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeight) {
                    mVoiceHelper.openVoiceView();
                }

                @Override
                public void onSoftKeyboardClosed() {
                    mVoiceHelper.closeVoiceView();
                }
            }
        );
    }
    @Override
    public void onHandlerResult(Object source, int what, Object msg) {
        // Both cases skip dispatch if the helper is null. A stage message is passed on as a whole
        // Duo; a record message is unpacked with m1 as the Integer and m2 as the RecognizedResult.
        switch (what) {
            case WHAT_SIRI_STAGE: {
                if (this.mVoiceHelper != null) {
                    this.mVoiceHelper.onStageDispatch((Duo) msg);
                }
                break;
            }

            case WHAT_SIRI_RECORD: {
                if (this.mVoiceHelper != null) {
                    Duo duo = (Duo) msg;
                    this.mVoiceHelper.onRecognizingResult((Integer) duo.m1, (NlsListener.RecognizedResult) duo.m2);
                }
                break;
            }
        }
    }
}
