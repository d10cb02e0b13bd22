/*
 * Fragment base that reads its request code, progress, title and count from string arguments at
 * creation time. It also offers a permission check and a helper that cancels RxJava subscriptions.
 * Subclasses supply the permission through getPermission; when none is supplied, checkPermission
 * reports false.
 */
package com.milavan.middleware.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavan.middleware.common.PermissionManager;

import rx.Subscription;

public abstract class PermissionFragment extends HeaderFragment {

    protected String title;

    protected int requestCode;
    protected int progress;
    /**
     * Stays null unless the arguments carry a parsable "count".
     */
    protected Integer count;

    @Override
    protected void findView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解析参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            String reqCode = bundle.getString("requestCode");
            if (!TextUtils.isEmpty(reqCode)) {
                try {
                    // A value that is not a number, such as "abc", is printed and leaves the field
                    // at 0.
                    this.requestCode = Integer.parseInt(reqCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String progress = bundle.getString("progress");
            if (!TextUtils.isEmpty(progress)) {
                try {
                    this.progress = Integer.parseInt(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.title = bundle.getString("menu_title");
            if (bundle.containsKey("count")) {
                try {
                    // Only the key's presence is checked, not its value: "3" gives 3, while a
                    // missing or non-numeric value throws and leaves count null.
                    this.count = Integer.parseInt(bundle.getString("count"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 设置Title
     *
     * @param title
     */
    protected void setTitle(String title) {
        this.title = title;
    }

    protected void unsubscribeBeforeRequest(Subscription... cancels) {

    }

    public PermissionManager.PermissionDef getPermission(){
        return null;
    }

    public boolean checkPermission() {
        PermissionManager.PermissionDef permission = getPermission();
        // The default getPermission returns null, so a subclass must override it for the check to
        // pass.
        if(null == permission)
            return false;

        return PermissionManager.checkPermission(permission);

    }

    protected void unsubscribe(Subscription... cancels){
        if (cancels == null || cancels.length == 0) return;
        for (Subscription subscription : cancels) {
            // Null entries and subscriptions already unsubscribed are skipped, and a null or empty
            // array does nothing.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }



}
