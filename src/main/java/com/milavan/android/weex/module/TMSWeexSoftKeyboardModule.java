/*
 * Hides the on-screen keyboard for the Weex page's activity and tells the page whether the request
 * succeeded. The public call casts the instance context to Activity and delegates to the private
 * helper, which needs a focused view to get a window token.
 */
package com.milavan.android.weex.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.milavan.android.weex.util.CallbackUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class TMSWeexSoftKeyboardModule extends TMSWeexBaseModule {

    @JSMethod
    public void closeSoftInput(JSCallback callback) {

        Activity activity = (Activity) mWXSDKInstance.getContext();
        boolean ret = false;
        if (activity != null) {
            ret = closeSoftInput(activity);
        }
        if (callback != null) {
            invokeCallBack(callback, CallbackUtils.buildResultMap(ret, null));
        }
    }

    private boolean closeSoftInput(Activity act) {
        if (act == null)
            return false;
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = act.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the result
        // is false.
        if(currentFocus == null){
            return false;
        }
        // The input method manager's boolean is what the page receives as result.
        return imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
}
