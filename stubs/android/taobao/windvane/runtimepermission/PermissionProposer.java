// Stand-in for WindVane SDK: runs the granted task when every permission is held, otherwise the denied task
// (it asks the host activity for them first).
package android.taobao.windvane.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionProposer {

    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    public static class PermissionRequestTask {
        private final Context context;
        private final String[] permissions;
        private Runnable granted;
        private Runnable denied;
        private String rational;

        PermissionRequestTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public PermissionRequestTask setRationalStr(String rational) {
            this.rational = rational;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            granted = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            denied = task;
            return this;
        }

        public void execute() {
            if (context == null || permissions == null) {
                throw new IllegalArgumentException("context and permissions are required");
            }
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.run();
                }
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 0x100);
            }
            if (denied != null) {
                denied.run();
            }
        }
    }
}
