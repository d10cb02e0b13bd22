/*
 * Gives a shared bottom-sheet dialog shell into which each subclass's getContentFragment result is
 * placed. onCreate sets a no-title style and makes the dialog cancelable. onCreateView stretches
 * the window to full screen with bottom gravity and inflates a shared layout. onViewCreated adds
 * the content fragment into that layout's container. A tap on the root view dismisses the dialog,
 * and the optional listener set through the chained setter runs after every dismiss.
 */
package com.milavan.middleware.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.middleware.common.R;

public abstract class BaseBizBottomDialog extends DialogFragment {
    private View mRootView;

    private OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CNDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The null check skips window styling when the dialog has no window. The window fills the
        // screen, so the inflated layout decides where the visible sheet sits.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialogAnimation;
            dialogWindow.setAttributes(params);
        }
        // attachToRoot is true, so when a container is passed the inflater returns that container
        // rather than the layout's own root. Either way, this is the view that gets the
        // dismiss-on-tap listener.
        mRootView = inflater.inflate(R.layout.biz_dialog_bottom, container, true);
        // initListener reads mRootView, so it has to run after the assignment above.
        initListener();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, the child manager restores the earlier content fragment, and this
        // lookup finds it. That keeps a second copy from being added on top.
        if (getChildFragmentManager().findFragmentById(R.id.content_container) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // A new content fragment is requested and added when none is already in the container. Allowing
            // state loss lets the add go ahead even after state was saved.
            ft.add(R.id.content_container, getContentFragment());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissal ends with the framework's own
        // handling.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Returns this so calls can be chained, for example setOnDismissListener(l).show(activity).
     */
    public BaseBizBottomDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * Nothing is shown when the activity is null or not a FragmentActivity, because this support
     * DialogFragment needs the support FragmentManager.
     */
    public void show(Activity activity) {
        if (activity != null) {
            FragmentManager fragmentManager = null;
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            if (fragmentManager != null) {
                try {
                    // Exceptions from show, such as an IllegalStateException after the host saved
                    // its state, are printed and swallowed, so the caller never sees them.
                    this.show(fragmentManager, "biz_bottom_dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed lets the tap close the dialog even after the
                // host has saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Called only when the content container is empty. It should return a new instance, because
     * adding a fragment that is already added throws.
     */
    protected abstract Fragment getContentFragment();

    public interface OnDismissListener {
        void onDismiss();
    }

}
