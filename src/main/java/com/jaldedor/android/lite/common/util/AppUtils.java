/*
 * Reads facts about the installed app from the package manager and the build constants: the
 * version code, the debuggable flag and the supported CPU ABIs. It also compares dotted version
 * strings one segment at a time. The one-argument compareVersion reads the running app's version
 * name and passes it to the two-argument form. Only the version code is cached, in a static field
 * that is read and written under the class lock of getVersionCode.
 */
package com.jaldedor.android.lite.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.lite.common.tlog.XNLog;

public class AppUtils {

    /**
     * Cached version code, where zero means not read yet. A failed lookup leaves it at zero, so
     * the next call asks the package manager again.
     */
    private static int sVersionCode;

    public static synchronized int getVersionCode(Context context) {
        // A positive cached value skips the package manager. Because the method is synchronized,
        // two first callers cannot both write the field at once.
        if (sVersionCode > 0) {
            return sVersionCode;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sVersionCode = packageInfo.versionCode;
            return sVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, so callers get 0 instead of an exception.
        return 0;
    }

    public static boolean debuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception leaves the
            // result false.
            debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return debuggable;
    }


    /**
     * 比较版本号
     *
     * @param targetVersion
     * @return
     */
    public static boolean compareVersion(String targetVersion) {
        Context context = ContextUtil.getContext();
        // With no global context or an empty target there is nothing to compare, so the answer is
        // "not newer".
        if (null == context || TextUtils.isEmpty(targetVersion)) return false;
        String appVersionName = DeviceUtils.getAppVersionName(context);
        return compareVersion(appVersionName, targetVersion);
    }

    /**
     * 比较版本号
     *
     * @param currentVersion  当前版本号
     * @param targetVersion   目标版本号
     * @return
     *     // 传入的版本大于当前的版本
     *    ，    return true
     *     // 传入的版本等于于当前的版本
     *     ，    return false
     *     // 传入的版本小于于当前的版本
     *     ，    return false
     */
    public static boolean compareVersion(String currentVersion, String targetVersion) {
        // An empty string on either side counts as "not newer".
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(targetVersion)) {
            return false;
        }
        XNLog.i("当前版本号:" + currentVersion + " 升级版本号:" + targetVersion);
        // Stays false when both strings are exactly equal, because the comparison block below is
        // skipped.
        boolean isNewer = false;
        // 比较版本号
        if (!currentVersion.equals(targetVersion)) { //不相等才比对
            // 如果含有字母,先抽取出数字部分
            if (StringUtils.isHasLetter(targetVersion)) {
                // A version that contains letters is replaced by what StringUtils.getNumberStr
                // extracts with REGEX_NUM_WITH_POINT, so that only that part is split and parsed.
                targetVersion = StringUtils.getNumberStr
                    (StringUtils.REGEX_NUM_WITH_POINT, targetVersion);
            }
            if (StringUtils.isHasLetter(currentVersion)) {
                currentVersion = StringUtils.getNumberStr
                    (StringUtils.REGEX_NUM_WITH_POINT, currentVersion);
            }
            // 以 '.' 分割字符串
            String[] se1 = targetVersion.split("\\.");
            // split takes a regex, so the dot is escaped; an unescaped "." would match every
            // character.
            String[] se2 = currentVersion.split("\\.");
            int s1 = se1.length;
            int s2 = se2.length;
            // 取长度最小值
            int len = Math.min(s1, s2);
            // 逐段比较数字
            for (int i = 0; i < len; i++) {
                int tarV = ParseUtils.parseInt(se1[i]);
                int curV = ParseUtils.parseInt(se2[i]);
                // Segments are compared as numbers, not as text. Example: target "1.10.0" against
                // current "1.9.5" ties at 1 = 1, then 10 > 9 returns true, where a text comparison
                // would have put "10" below "9".
                if (tarV > curV) {
                    return true;
                } else if (tarV < curV) {
                    return false;
                }
            }
            // 如果此时还未比较出来，0.3.1 0.3.1.1, 就比较长度
            if (s1 > s2) {
                isNewer = true;
            }
        }
        return isNewer;
    }

    public static String[] getCPUinfo() {
        try {
            String[] cpuArch = null;
            // 获取cpu架构
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cpuArch = Build.SUPPORTED_ABIS;
            } else {
                cpuArch = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            return cpuArch;
        }catch (Exception e) {
            // Any failure is logged and the method returns null.
            XNLog.i("获取cpu架构异常 " + e.toString());
        }
        return null;
    }

}
