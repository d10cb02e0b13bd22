/*
 * An input component for scanner-driven entry that controls whether the system soft keyboard
 * appears. While the keyboard is suppressed, every text change fires a "return" event with the
 * trimmed text, and a trailing newline is stripped. The shared flag mShowSoftInput is written only
 * by setShowSoftInputAndFocus, which runs from the delayed init step, the property setter, a
 * single tap and the keyboard-hidden listener. The scan watcher and the tap handler read that
 * flag. A tap while the keyboard is suppressed turns the keyboard on and starts watching it, and
 * once the keyboard is hidden the component goes back to suppressed mode. Private fields of
 * AbstractEditComponent are read and written through reflection.
 */
package com.milavan.android.weex.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milavan.middleware.common.utils.SoftKeyboardUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TMSWeexScanInputComponent extends WXInput {

    private static final String EVENT_KEY_ENTER = "enter";
    private static final String KEY_EVENT = "key_event";

    private static final String EVENT_TEXT_CHANGED = "cchange";

    private WXEditText mEditText;
    /**
     * Never reassigned in this class, so the scan-mode check in the text watcher depends only on
     * mShowSoftInput.
     */
    private boolean mScanNoEnter = true;
    private boolean mShowSoftInput; // 控制系统软键盘
    private boolean mAutoFocus = true;
    private GestureDetector mGestureDetector;
    /**
     * The last text sent with the "cchange" event, used to skip reports when the text has not
     * changed.
     */
    private String mOldText = "";

    /**
     * Registered by a single tap and unregistered by every call to setShowSoftInputAndFocus.
     * Because it passes isInit false, focus is requested again whatever the autofocus setting.
     */
    private SoftKeyboardUtils.OnSoftKeyboardChangeListener mOnSoftKeyboardChangeListener
            = new SoftKeyboardUtils.OnSoftKeyboardChangeListener() {
        @Override
        public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible) {
            if (!visible) {
                //keyboard is hidden, stop showing the soft input
                setShowSoftInputAndFocus(false, false);
            }
        }
    };

    public TMSWeexScanInputComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public TMSWeexScanInputComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    /**
     * The 200 ms delay applies the current soft-input setting as the init pass, so focus is only
     * requested if autofocus is on. Every touch goes through the gesture detector. When the tap
     * handler returns true, the up event is consumed and does not reach the EditText's own touch
     * handling.
     */
    @Override
    protected WXEditText initComponentHostView(@NonNull Context context) {
        mEditText = super.initComponentHostView(context);

        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在 200ms 之后控制是否显示系统键盘
                setShowSoftInputAndFocus(true, mShowSoftInput);
            }
        }, 200);

        mGestureDetector = new GestureDetector(getContext(), mOnGestureListener);
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        return mEditText;
    }

    /**
     * The key listener is installed only if the host view already exists. Registering both
     * "key_event" and "enter" installs the same behaviour twice, with the second listener
     * replacing the first.
     */
    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        if (KEY_EVENT.equals(type) || EVENT_KEY_ENTER.equals(type)) {
            if (mEditText != null) {
                mEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("value", mEditText.getText().toString());
                        params.put("keyCode", event.getKeyCode());
                        params.put("action", event.getAction());
                        fireEvent(KEY_EVENT, params);

                        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            fireEvent(EVENT_KEY_ENTER, mEditText.getText().toString());
                        }
                        return false;
                    }
                });
            }
        } else if (EVENT_TEXT_CHANGED.equals(type)) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // When mOldText is empty, the event fires without comparing. For example, after
                // "ab" is cleared to "", a later change that leaves "" still fires again, while
                // "ab" followed by "ab" fires only once.
                @Override
                public void afterTextChanged(Editable s) {
                    String newText = s.toString();
                    if (!TextUtils.isEmpty(mOldText)) {
                        if (!mOldText.equals(newText)) {
                            // The result is different from the previous result
                            mOldText = newText;
                            fireEvent(EVENT_TEXT_CHANGED, newText);
                        }
                    } else {
                        mOldText = newText;
                        fireEvent(EVENT_TEXT_CHANGED, newText);
                    }
                }
            });
        }
    }

    /**
     * Besides the event payload, it sends attrs.value as a DOM change so the JS-side value
     * attribute follows the text.
     */
    private void fireEvent(String name, String value) {
        if (name != null) {
            Map<String, Object> params = new HashMap<>(2);
            params.put("value", value);
            params.put("timeStamp", System.currentTimeMillis());

            Map<String, Object> domChanges = new HashMap<>();
            Map<String, Object> attrsChanges = new HashMap<>();
            attrsChanges.put("value", value);
            domChanges.put("attrs", attrsChanges);
            WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), name, params, domChanges);
        }
    }

    private boolean isAutoFocus() {
        return mAutoFocus;
    }

    /**
     * Reads the parent's private mType through reflection. It returns null on failure, and a null
     * type passes the date and time checks in the tap handler.
     */
    private String getCustomType() {
        try {
            Field field = AbstractEditComponent.class.getDeclaredField("mType");
            field.setAccessible(true);
            return (String) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 单击输入区域时显示系统键盘（日期、时间类型除外）
     */
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        // Only acts while the keyboard is suppressed and the input type is neither date nor time.
        // It turns on soft input with a focus request and observes the keyboard so it can be
        // suppressed again once hidden. The instance context is cast to Activity here.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            String type = getCustomType();
            if (!mShowSoftInput && !"date".equals(type) && !"time".equals(type)) {
                setShowSoftInputAndFocus(false, true);
                SoftKeyboardUtils.observeSoftKeyboard((Activity) getInstance().getContext(), mOnSoftKeyboardChangeListener);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    @Override
    protected void onHostViewInitialized(WXEditText host) {
        super.onHostViewInitialized(host);
        // While in scan mode, every change fires "return" with the whole trimmed text, not once
        // per scan. Text made only of whitespace fires nothing.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mScanNoEnter || mShowSoftInput) {
                    return;
                }
                if (s == null) {
                    return;
                }
                String text = s.toString();
                text = text.trim();
                if (text == null) {
                    return;
                }
                if (text.length() > 0) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("value", text);
                    fireEvent("return", params);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes one trailing newline. The deletion triggers the watchers again, so a run
                // of trailing newlines is removed one at a time.
                int count = s.length();
                if (count > 0) {
                    char eChar = s.charAt(count - 1);
                    if ('\n' == eChar) {
                        s.delete(count - 1, count);
                    }
                }
            }
        });
    }

    /**
     * Does nothing, and does not store the value, before the host view exists. The parent's
     * private mAutoFocus is kept in step through reflection. Only true changes focus, and false
     * leaves the current focus as it is.
     */
    public void setAutofocus(boolean autofocus) {

        if (getHostView() == null) {
            return;
        }
        mAutoFocus = autofocus;
        // 同步父类中的私有字段 mAutoFocus
        try {
            Field field = AbstractEditComponent.class.getDeclaredField("mAutoFocus");
            field.setAccessible(true);
            field.set(this, mAutoFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditText editText = getHostView();
        boolean currentFocus = false;
        if (mAutoFocus) {
            currentFocus = true;
        }
        if (currentFocus) {
            editText.setFocusable(true);
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Uses the first of the two method names found in the view's public methods and calls it with
     * show. With false, focusing the field no longer opens the keyboard. Below Honeycomb, or on
     * any reflection error, nothing changes.
     */
    private void toggleSystemInput(EditText editText, boolean show) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        Method method = null;
        try {
            Class<?> cls = editText.getClass();
            Method[] methods = cls.getMethods();
            for (Method item : methods) {
                String name = item.getName();
                if (name.equals("setSoftInputShownOnFocus")) {
                    method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    break;
                }

                if (name.equals("setShowSoftInputOnFocus")) {
                    method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    break;
                }
            }

            if (method != null) {
                method.setAccessible(true);
                method.invoke(editText, show);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without calling the input method manager when the context or token is null,
     * for example when the view has no window token.
     */
    private boolean hideSoftInput(IBinder token, Context context) {
        boolean hideResult = false;
        if (context != null && token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            hideResult = imm.hideSoftInputFromWindow(token, 0);
        }

        return hideResult;
    }

    private boolean showSoftInput(EditText view, Context context) {
        boolean showResult = false;
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            showResult = imm.showSoftInput(view, 0);
        }
        return showResult;
    }

    /**
     * Passed as the init pass, so focus is only requested when autofocus is on.
     */
    @WXComponentProp(name = "showSoftInputWhenFocus")
    public void setShowSoftInputWhenFocus(boolean show) {
        setShowSoftInputAndFocus(true, show);
    }

    /**
     * Order matters. First store the flag and set the on-focus keyboard behaviour. Then stop
     * observing the keyboard so the hide listener cannot fire again. When soft input is off, hide
     * the keyboard at once. Focus and showing are deferred 200 ms, and mShowSoftInput is read when
     * the runnable runs, so a later call within that window decides whether the keyboard is shown.
     */
    private void setShowSoftInputAndFocus(final boolean isInit, boolean showSoftInput) {
        mShowSoftInput = showSoftInput;

        toggleSystemInput(mEditText, mShowSoftInput);

        SoftKeyboardUtils.removeObserveSoftKeyboard((Activity) getInstance().getContext(), mOnSoftKeyboardChangeListener);

        if (!mShowSoftInput) {
            hideSoftInput(mEditText.getWindowToken(), getContext());
        }

        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {

                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);

                // Skips the focus request only on the init pass with autofocus off.
                if (!isInit || isAutoFocus()) {
                    mEditText.requestFocus();
                }

                if (mShowSoftInput) {
                    showSoftInput(mEditText, getContext());
                }
            }
        }, 200);

    }
}
