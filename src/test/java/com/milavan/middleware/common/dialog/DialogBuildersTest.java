/*
 * Shows dialogs on a Robolectric activity and presses their buttons with performClick, collecting
 * each reported which code in clicks. One test covers DialogUtils.showTwoButtonDialog with the
 * same listener on both buttons; the other covers DialogCommonBuilder's chained setters followed
 * by show.
 */
package com.milavan.middleware.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.dialog.common.DialogCommonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The dialog builders on a Robolectric activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuildersTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * The listener only records which and never dismisses, which is why the dialog is still
     * showing after both clicks.
     */
    private final DialogInterface.OnClickListener record = (d, which) -> clicks.add(which);

    @Test
    public void twoButtonDialogShowsTextsAndReportsEachButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = DialogUtils.showTwoButtonDialog(activity, "标题", "内容", "确定", "取消", record, record);
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        View negative = dialog.findViewById(R.id.dialog_negative_button);
        assertEquals(View.VISIBLE, negative.getVisibility());
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        negative.performClick();
        // Positive then negative matches the order of the two performClick calls.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertTrue("buttons leave dismissing to the listener", dialog.isShowing());
    }

    @Test
    public void commonBuilderAppliesTextsSetBeforeShowAndPassesItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DialogInterface> seen = new ArrayList<>();
        Dialog dialog = DialogCommonBuilder.create(activity).setTitle("提示").setContent("内容")
                .setPositiveText("好").setClickListener((d, which) -> { seen.add(d); clicks.add(which); }).show();
        // Runs work posted to the main looper so the views are read after show has finished
        // setting them up.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView positive = dialog.findViewById(R.id.btn_positive);
        assertEquals("好", positive.getText().toString());
        positive.performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        // The first argument given to the listener must be the very dialog returned by show.
        assertEquals(dialog, seen.get(0));
    }
}
