/*
 * Supplies default workflow callbacks and exception-handler factories. The Cancelable variants
 * report cancellation once the screen is going away, and the ErrorListener sends each error
 * through a TopExceptionHanlder. That handler is built on the ContextUtil context with toast
 * enabled.
 */
package com.milavan.sdk.user;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.top.ExceptionHandler;

import workflow.Cancelable;
import workflow.ErrorListener;

public class ApiHandler {

    public static Cancelable defaultCancelable(final Activity activity){
        return new Cancelable() {
            @Override
            public boolean cancel() {
                return activity.isFinishing();
            }
        };
    }

    public static Cancelable defaultCancelable(final Fragment fragment){
        return new Cancelable() {
            @Override
            public boolean cancel() {
                // isAdded is tested first, so getActivity() is only called while the fragment is
                // attached; a detached fragment counts as canceled.
                return !fragment.isAdded() || fragment.getActivity().isFinishing();
            }
        };
    }

    public static ErrorListener defaultErrorListener(){
        return new ErrorListener() {
            @Override
            public void onError(Throwable error) {
                // The message returned here is dropped; only the handler's own side effects
                // remain.
                handleException(error);
            }
        };
    }

    public static String handleException(Throwable throwable) {
        return ApiHandler.createExceptionHandler().handleException(throwable).getErrorMsg();
    }

    public static String handleExceptionNoToast(Throwable throwable) {
        // Same path as handleException, but the handler is built with its toast flag set to false.
        return ApiHandler.createExceptionHandler(false).handleException(throwable).getErrorMsg();
    }

    public static ExceptionHandler createExceptionHandler() {
        //可替换自己的实现，默认弹Taost
        return new TopExceptionHanlder(ContextUtil.getContext(), true);
    }

    public static ExceptionHandler createExceptionHandler(boolean toast) {
        return new TopExceptionHanlder(ContextUtil.getContext(), toast);
    }

    /**
     * Lets the caller pass its own context instead of the one from ContextUtil.
     */
    public static ExceptionHandler createExceptionHandler(android.content.Context context, boolean toast) {
        return new TopExceptionHanlder(context, toast);
    }

}
