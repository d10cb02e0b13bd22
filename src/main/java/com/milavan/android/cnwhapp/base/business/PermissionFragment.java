/*
 * Shows the subclass layout only when the permission taken from the arguments passes
 * PermissionManager.checkPermission, and otherwise inflates a no-permission layout. parseArguments
 * resolves the permission first as a Parcelable and then as a code string. onCreateView picks the
 * layout from checkPermission, and onViewCreated runs the base setup only for the permitted
 * layout.
 */
package com.milavan.android.cnwhapp.base.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.PermissionManager;

/**
 * 有权限的Fragment
 */
public abstract class PermissionFragment extends BusinessFragment {

    /**
     * One key holds either a parcelled Permission or a permission code string.
     */
    public static final String KEY_PERMISSION = "key_permission";

    private View mRootView;
    private Permission mPermission;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(getArguments());
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments == null) {
            return;
        }

        if (arguments.containsKey(KEY_PERMISSION)) {
            // A failure to read a Parcelable is swallowed, leaving mPermission null so that the
            // code-string lookup below can run.
            try {
                mPermission = arguments.getParcelable(KEY_PERMISSION);
            } catch (Exception e) {}
        }

        // the permission may also be passed as a permission code string
        if (arguments.containsKey(KEY_PERMISSION) && mPermission == null) {
            mPermission = PermissionManager.getPermissionByCode(arguments.getString(KEY_PERMISSION));
        }
    }

    /**
     * getRootView根视图
     */
    public View getRootView() {
        return mRootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        // With no permission in the arguments, checkPermission is false, so the no-permission
        // layout is shown.
        if (checkPermission()) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            int id = getUnPermissionLayoutId();
            // Zero or a negative value from getUnPermissionLayoutId selects the default
            // no-permission layout.
            if (id <= 0) {
                id = R.layout.layout_no_permision;
            }
            view = inflater.inflate(id, container, false);
        }
        mRootView = view;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // For the no-permission layout, the base onViewCreated, with its keyboard close and log,
        // is skipped.
        if (checkPermission()) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * 获得当前Fragment需要的权限
     */
    public Permission getPermission() {
        return mPermission;
    }

    /**
     * 根据Fragment中指定的权限，判断是否有权限
     */
    public boolean checkPermission() {
        // A missing permission counts as denied.
        if (getPermission() == null) {
            return false;
        }
        return PermissionManager.checkPermission(getPermission());
    }

    /**
     * getUnPermissionLayoutId 获得权限不足时的布局
     */
    protected abstract int getUnPermissionLayoutId();
}
