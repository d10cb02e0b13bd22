/*
 * Base fragment that inflates a subclass layout, swaps fragments in the activity's container,
 * passes results between fragments, and wraps view setters, confirm dialogs and a delayed-message
 * handler with null and id guards. showFragmentForResult links the caller and the new fragment
 * through mNextFragment and mSrcFragment, and stores the request code in the new fragment's
 * arguments, where parseArguments reads it back in onCreate. The target records its outcome with
 * setResult, and setFragmentResult hands a result to onFragmentResult. The handler exists only
 * between onAttach and onDetach, so the send and remove helpers work only in that window.
 */
package com.milavan.android.cnwhapp.base.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.utils.reflection.CNReflectionUtil;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.SoftKeyboardUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.wireless.sdk.uikit.dialog.ConfirmDialogFragmentV2;
import com.milavan.wireless.sdk.uikit.dialog.MessageDialogFragment;

public abstract class BusinessFragment extends MFragment implements ConfirmDialogFragmentV2.OnConfirmClickListener {

    /**
     * Result codes meant for setResult; this class stores and forwards result codes without
     * checking their value.
     */
    public static final int RESULT_OK = 1000;
    public static final int RESULT_ERROR = 1001;

    /**
     * Argument key under which showFragmentForResult stores the request code and parseArguments
     * reads it back.
     */
    public static final String KEY_REQUEST_CODE = "key_businessfragment_requestcode";

    /**
     * Message what value that handleMessage answers by closing mMessageDialogFragment; post it
     * with sendEmptyMessageDelayed to close the dialog after a delay.
     */
    private static final int REQUEST_DELAY_CLOSE = 8001;

    private static final int MESSAGE_DISMISS_DURATION = 3000;

    /**
     * Closed by closeMessageDialog, which also clears this field, so a second close does nothing.
     */
    protected MessageDialogFragment mMessageDialogFragment;

    /**
     * Created in onAttach and set to null in onDetach; every send and remove helper checks it for
     * null first.
     */
    protected Handler mDefaultHandler;
    /**
     * Target opened by showFragmentForResult; the target's dealResult clears it.
     */
    private BusinessFragment mNextFragment;
    /**
     * Fragment that opened this one for a result; while it is non-null, isUnDealResult reports the
     * result as not yet dealt with.
     */
    private BusinessFragment mSrcFragment;
    /**
     * Set together with mResultCode by setResult; both stay null and 0 until it is called.
     */
    private Bundle mResultArguments;
    /**
     * Read from KEY_REQUEST_CODE in parseArguments; stays 0 when the key is absent.
     */
    private int mRequestCode;
    private int mResultCode;

    /**
     * Layout resource that onCreateView inflates without attaching it to the container.
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments were set by showFragment before the transaction ran, so the request code is
        // available from onCreate onwards.
        parseArguments(getArguments());
    }

    /**
     * 解析arguments
     */
    protected void parseArguments(Bundle arguments) {
        // With no arguments, mRequestCode keeps its default 0.
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(KEY_REQUEST_CODE)) {
            mRequestCode = arguments.getInt(KEY_REQUEST_CODE);
        }
    }

    boolean isUnDealResult() {
        return mSrcFragment != null;
    }

    /**
     * Breaks the link in both directions: the source forgets this fragment as its next one, and
     * this fragment forgets its source, after which isUnDealResult returns false.
     */
    void dealResult() {
        if (mSrcFragment != null) {
            mSrcFragment.mNextFragment = null;
        }
        mSrcFragment = null;
    }

    int getRequestCode() {
        return mRequestCode;
    }

    int getResultCode() {
        return mResultCode;
    }

    Bundle getResultArguments() {
        return mResultArguments;
    }

    BusinessFragment getNextFragment() {
        return mNextFragment;
    }

    BusinessFragment getSrcFragment() {
        return mSrcFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the FragmentManager add the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 如果需要监听Back键,需要重写此方法
     *
     * @return fragment内部自己响应Back键事件
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void popBackStack() {
        // getFragmentManager is null when the fragment isn't attached, and then nothing is popped.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    public void showFragment(BusinessFragment fragment, boolean addToBackStack, boolean animation, Bundle arguments) {
        // Passing this fragment's own container id means the new fragment replaces this one in the
        // same container.
        showFragment(fragment, getId(), addToBackStack, animation, arguments);
    }

    public void showFragment(Class<? extends BusinessFragment> clz, boolean addToBackStack, boolean animation, Bundle arguments) {
        // The reflection helper builds an instance of clz; if that fails, nothing is shown and the
        // caller gets no error.
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(clz);
        if (result.isSuccess()) {
            showFragment((BusinessFragment) result.getObjResult(), getId(), addToBackStack, animation, arguments);
        }
    }

    public void showFragment(Class<? extends BusinessFragment> clz, int container, boolean addToBackStack, boolean animation, Bundle arguments) {
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(clz);
        if (result.isSuccess()) {
            showFragment((BusinessFragment) result.getObjResult(), container, addToBackStack, animation, arguments);
        }
    }

    public void showFragmentForResult(Class<? extends BusinessFragment> clz, boolean addToBackStack, boolean animation, int requestCode, Bundle arguments) {
        showFragmentForResult(clz, getId(), addToBackStack, animation, requestCode, arguments);
    }

    protected void showFragmentForResult(Class<? extends BusinessFragment> clz, int container, boolean addToBackStack, boolean animation, int requestCode, Bundle arguments) {
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(clz);
        if (result.isSuccess()) {
            showFragmentForResult((BusinessFragment) result.getObjResult(), container, addToBackStack, animation, requestCode, arguments);
        }
    }

    protected void showFragmentForResult(Fragment fragment, boolean addToBackStack, boolean animation, int requestCode, Bundle arguments) {
        showFragmentForResult(fragment, getId(), addToBackStack, animation, requestCode, arguments);
    }

    protected void showFragmentForResult(Fragment fragment, int container, boolean addToBackStack, boolean animation, int requestCode, Bundle arguments) {
        // A fresh Bundle lets the request code be delivered even when the caller passed no
        // arguments; for example, requestCode 7 makes the target's getRequestCode return 7 after
        // its onCreate.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(KEY_REQUEST_CODE, requestCode);

        // Only BusinessFragment targets are linked back to this source; any other Fragment still
        // gets the request code in its arguments, but no link.
        if (fragment instanceof BusinessFragment) {
            mNextFragment = (BusinessFragment) fragment;
            mNextFragment.mSrcFragment = this;
        }
        showFragment(fragment, container, addToBackStack, animation, arguments);
    }

    /**
     * This only stores the outcome; the stored values are read back through getResultCode and
     * getResultArguments.
     */
    protected void setResult(int resultCode, Bundle arguments) {
        mResultCode = resultCode;
        mResultArguments = arguments;
    }

    /**
     * Parameters arrive as result code, then request code, and are reordered to the
     * request-then-result order of onFragmentResult.
     */
    void setFragmentResult(int resultCode, int requestCode, Bundle arguments) {
        onFragmentResult(requestCode, resultCode, arguments);
    }

    /**
     * Empty by default; subclasses override it to react to a result, matching requestCode against
     * the one they passed to showFragmentForResult.
     */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle arguments) {
    }

    public void showFragment(Fragment fragment, int container, boolean addToBackStack, boolean animation, Bundle arguments) {
        if (null == fragment) {
            return;
        }
        // The activity's fragment manager is used, not the child manager, so the container id is
        // resolved in the activity's layout.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        if(animation) {
            // Four animations: enter and exit, then the pop enter and pop exit played when the
            // back stack is popped.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // Null arguments leave any arguments already on the fragment in place.
        if (null != arguments) {
            fragment.setArguments(arguments);
        }
        ft.replace(container, fragment);
        if (addToBackStack) {
            // The entry gets an empty name; popBackStack here pops the latest entry without using
            // the name.
            ft.addToBackStack("");
        }
        // Allows the commit after the activity has saved its state instead of throwing, at the
        // cost that the change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void playSound(String path) {
        TtsEngine.instance().playAudioFileImmediately(path);
    }

    protected void setViewVisibility(View view, int visibility) {
        if (null == view) {
            return;
        }
        view.setVisibility(visibility);
    }

    protected void setViewBackgroundResource(View view, int resId) {
        if (null == view) {
            return;
        }

        // Resource ids are positive, so zero or a negative value means no resource, and the view
        // is left unchanged.
        if (resId <= 0) {
            return;
        }

        view.setBackgroundResource(resId);
    }

    protected void setViewText(TextView textView, String text) {
        if (null == textView) {
            return;
        }
        // Text that StringUtils.isBlank treats as blank clears the view instead of being shown.
        if (StringUtils.isBlank(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    protected void setViewText(TextView textView, int resId) {
        if (null == textView) {
            return;
        }
        // Unlike the String overload, an invalid id leaves the current text as it is rather than
        // clearing it.
        if (resId <= 0) {
            return;
        }
        textView.setText(resId);
    }

    protected void setViewHint(TextView textView, String hint) {
        if (null == textView) {
            return;
        }
        if (StringUtils.isBlank(hint)) {
            textView.setHint("");
        } else {
            textView.setHint(hint);
        }
    }

    protected void setViewHint(TextView textView, int resId) {
        if (null == textView) {
            return;
        }
        if (resId <= 0) {
            return;
        }
        textView.setHint(resId);
    }

    protected void setTextColor(TextView textView, int resId) {
        if (null == textView) {
            return;
        }
        if (resId <= 0) {
            return;
        }
        // resId is a color resource resolved through the view's Resources, not a color value.
        textView.setTextColor(textView.getResources().getColor(resId));
    }

    protected void setTextHintColor(TextView textView, int resId) {
        if (null == textView) {
            return;
        }
        if (resId <= 0) {
            return;
        }
        textView.setHintTextColor(textView.getResources().getColor(resId));
    }

    public boolean removeMessages(int what) {
        // Returns false only when no handler exists, before onAttach or after onDetach; true does
        // not mean a message was found.
        if (null == mDefaultHandler) {
            return false;
        }
        mDefaultHandler.removeMessages(what);
        return true;
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String content, int requestCode) {
        return showConfirmDlg(null, content, null, null, requestCode);
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String content, String positiveText, String negativeText, int requestCode) {
        return showConfirmDlg(null, content, positiveText, negativeText, requestCode);
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String title, String content, String positiveText, String negativeText, int requestCode) {
        FragmentManager fragmentManager = getFragmentManager();
        // Reusing one tag keeps at most one confirm dialog from this method on screen, because any
        // earlier dialog under the tag is dismissed first.
        ConfirmDialogFragmentV2 dialog = (ConfirmDialogFragmentV2) fragmentManager.findFragmentByTag("ConfirmDialogFragment");
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ConfirmDialogFragmentV2.newInstance(title, content, positiveText, negativeText, requestCode);
        // This fragment receives the clicks, so onClickYes and onClickNo get the requestCode
        // passed here.
        dialog.setOnConfirmClickListener(this);
        dialog.show(fragmentManager, "ConfirmDialogFragment");
        return dialog;
    }

    public boolean sendEmptyMessageDelayed(int what, long duration) {
        if (null == mDefaultHandler) {
            return false;
        }
        // Returns the handler's own result, or false when detached.
        return mDefaultHandler.sendEmptyMessageDelayed(what, duration);
    }

    protected boolean sendMessageDelayed(Message msg, long duration) {
        if (null == mDefaultHandler) {
            return false;
        }
        return mDefaultHandler.sendMessageDelayed(msg, duration);
    }

    protected void handleMessage(Message msg) {
        // Only REQUEST_DELAY_CLOSE is handled here; subclasses that handle other what values need
        // to call super to keep the delayed close.
        if (msg.what == REQUEST_DELAY_CLOSE) closeMessageDialog();
    }

    protected void closeMessageDialog() {
        if (mMessageDialogFragment != null) {
            mMessageDialogFragment.dismiss();
            mMessageDialogFragment = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A Handler built without a looper argument binds to the calling thread's looper, here the
        // thread running onAttach, so messages are handled on that thread.
        mDefaultHandler = new HandlerDefault();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The soft keyboard is closed both when the view is created and again in onDestroyView.
        SoftKeyboardUtils.closeSoftInput(getActivity());
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any message dialog is closed whenever the fragment leaves the foreground.
        closeMessageDialog();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDestroyView");
        SoftKeyboardUtils.closeSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, the send and remove helpers return false. Messages already queued are
        // removed here.
        if (mDefaultHandler != null) {
            mDefaultHandler.removeCallbacksAndMessages(null);
        }
        mDefaultHandler = null;
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDetach");
    }

    @Override
    public void onClickYes(int requestCode) {
    }

    @Override
    public void onClickNo(int requestCode) {
    }

    /**
     * Non-static inner class that forwards every message to the fragment's overridable
     * handleMessage; onDetach clears its queue.
     */
    private class HandlerDefault extends Handler {
        @Override
        public void handleMessage(Message msg) {
            BusinessFragment.this.handleMessage(msg);
        }
    }
}
