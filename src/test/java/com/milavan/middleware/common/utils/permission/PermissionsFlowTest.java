/*
 * Drives PermissionsActivity through its request cycle and checks PermissionDialog. The activity
 * lists the permission groups in a RecyclerView and asks for the permissions after a one-second
 * delay on the main looper. It stays open while the result holds denials and finishes with
 * RESULT_OK once everything is granted. The tests advance the looper one second to reach the
 * request, then call onRequestPermissionsResult directly with request code 102.
 */
package com.milavan.middleware.common.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.milavan.middleware.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

/** The permission screen lists the groups, asks after 1 s, stays on a denial and closes once all are granted; the permission dialog lists the groups. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsFlowTest {

    @Test
    public void requestsThenFinishesOnlyWhenAllGranted() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.permission_recyclerview);
        // Six rows are expected, one for each group the screen lists.
        assertEquals(6, list.getAdapter().getItemCount());

        // The request is posted with a delay, so nothing is asked until the main looper has
        // advanced a full second.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The last request Robolectric recorded holds the permissions the activity asked for, and
        // CAMERA must be among them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(android.Manifest.permission.CAMERA));

        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // 102 is the request code this result is delivered under; with every entry denied, the
        // screen must stay up.
        activity.onRequestPermissionsResult(102, asked, denied);
        assertFalse("a denial keeps the screen for a retry", activity.isFinishing());

        // The grant is applied to the application before the second callback, so the activity's
        // own check finds everything granted; the all-zero array matches PERMISSION_GRANTED, which
        // is 0.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(102, asked, granted);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void finishesWhenAllAlreadyGranted() {
        // Granting every permission up front means the activity finishes on its first check,
        // without any request result being delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getAllPermissons());
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void dialogListsTheGroups() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        PermissionDialog.newInstance().show(activity.getSupportFragmentManager(), PermissionDialog.TAG);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's whole text tree is flattened so the group label asserted here can be found
        // anywhere in it.
        assertTrue(ShadowView.innerText(dialog.getWindow().getDecorView()).contains("定位权限"));
    }
}
