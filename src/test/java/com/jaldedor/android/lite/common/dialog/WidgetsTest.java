/*
 * Each test builds a bare FragmentActivity, shows a dialog, and drains the main looper before
 * reading views, since fragment transactions and clicks are delivered through it. One test checks
 * that the shared loading dialog shows, hides, and is rebuilt for the next activity. Two tests
 * recreate the activity to check what a restored dialog keeps: the bottom dialog keeps its title,
 * content and bottom gravity. An XNDialog whose listener was set only in code must not survive
 * recreation.
 */
package com.jaldedor.android.lite.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.jaldedor.android.lite.common.R;
import com.jaldedor.android.lite.common.util.DialogueUtil;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** XNDialog shows its texts and reports the right button; the shared loading dialog shows and hides. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void xnDialogConfirmCallsListenerAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both buttons are given text, but only the right one (确定) is clicked below.
        XNDialog dialog = XNDialog.Builder.create().setTitleStr("提示").setLeftStr("取消").setRightStr("确定").build();
        List<String> clicks = new ArrayList<>();
        // Overrides only onConfirm; the list records each call.
        dialog.setDialogListener(new DialogListener() {
            public void onConfirm() { clicks.add("confirm"); }
        });
        dialog.show(activity.getSupportFragmentManager(), "xn");
        // show only commits a transaction, so the dialog exists after the looper runs.
        ShadowLooper.idleMainLooper();
        Dialog shown = dialog.getDialog();
        assertEquals("提示", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        shown.findViewById(R.id.rightTv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        // One confirm click must call the listener exactly once and close the dialog.
        assertFalse(shown.isShowing());
    }

    @Test
    public void loadingShowsOnceAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogueUtil.showLoading(activity);
        // The loading dialog is reached through ShadowDialog, which records the most recently
        // shown dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        DialogueUtil.dismissLoading();
        assertFalse(loading.isShowing());
        // the next screen gets its own dialog, not the one bound to the closed screen
        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogueUtil.showLoading(next);
        // A different dialog instance is shown for the new activity.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomDialogKeepsSettingsAfterRecreate() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CommonBottomDialog.Builder().setTitle("标题").setContent("内容").build()
                .show(controller.get().getSupportFragmentManager(), "bottom");
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity; its fragment manager restores fragments by
        // tag.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Looked up by tag in the new activity's manager, since the built instance belonged to the
        // destroyed activity.
        Dialog shown = ((CommonBottomDialog) controller.get().getSupportFragmentManager().findFragmentByTag("bottom")).getDialog();
        assertEquals("标题", ((TextView) shown.findViewById(com.jaldedor.android.ui.R.id.tv_title)).getText().toString());
        assertEquals("内容", ((TextView) shown.findViewById(com.jaldedor.android.ui.R.id.tv_content)).getText().toString());
        assertEquals(Gravity.BOTTOM, shown.getWindow().getAttributes().gravity);
    }

    @Test
    public void xnDialogWithoutListenerAfterRecreateCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Made non-cancelable and given an empty listener; after recreation the tag lookup must
        // find nothing.
        XNDialog dialog = XNDialog.Builder.create().setTitleStr("提示").setCancelable(false).build();
        dialog.setDialogListener(new DialogListener() {});
        dialog.show(controller.get().getSupportFragmentManager(), "xn");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("xn"));
    }
}
