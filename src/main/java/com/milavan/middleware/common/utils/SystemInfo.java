/*
 * Reports device build fields and CPU details, reading /proc/cpuinfo and the cpu0
 * maximum-frequency sysfs file into static fields on first use. The CPU name, serial, features and
 * count getters share one parse guarded by mHasQuery. The frequency has its own cache, where 0
 * means not yet read. dump logs everything and so triggers both reads.
 */
package com.milavan.middleware.common.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {

    private static boolean mHasQuery = false;
    private static int MaxCpuFreq = 0;

    public static String getProductModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersion() {
        return Build.VERSION.SDK;
    }

    public static String getHW() {
        return Build.HARDWARE;
    }

    public static boolean isARM() {
        return Build.CPU_ABI.contains("arm");
    }

    /**
     * Looks only at the first character of the release string: "4.4" and "10" give true, "2.3" and
     * "3.2" give false.
     */
    public static boolean isAndroidV4() {
        char firstChar = getOSVersion().charAt(0);
        if (firstChar != '2' && firstChar != '3')
            return true;
        return false;
    }

    /**
     * Instance method that returns the same value as isAndroidV4.
     */
    public boolean isM3U8Supported() {
        boolean bSupported = true;
        if (!isAndroidV4()) bSupported = false;
        return bSupported;
    }

    public static void dump() {
        Dlog.d("DEBUG", "Product Model: " + getProductModel() + "," + getSDKVersion() + "," + getOSVersion());
        Dlog.d("DEBUG", "CPU_ABI: " + Build.CPU_ABI);
        Dlog.d("DEBUG", "CPU_ABI2: " + Build.CPU_ABI2);
        Dlog.d("DEBUG", "MANUFACTURER: " + Build.MANUFACTURER);
        Dlog.d("DEBUG", "BRAND: " + Build.BRAND);
        Dlog.d("DEBUG", "HARDWARE: " + getHW());
        Dlog.d("DEBUG", "TYPE: " + Build.TYPE);
        Dlog.d("DEBUG", "CPU FREQ: " + GetCPUFreq());
        Dlog.d("DEBUG", "CPU NUM: " + getCPUNum());
        Dlog.d("DEBUG", "CPUSerial: " + getCPUSerial());
        Dlog.d("DEBUG", "CPUFeatures: " + getCPUFeatures());
    }

    /**
     * Reads the file only while the cache is 0; getMaxCpuFreq returns 1 when the file is missing
     * or unreadable, so a failed read is cached as 1 and not retried.
     */
    public static int GetCPUFreq() {
        if (MaxCpuFreq == 0) {
            MaxCpuFreq = getMaxCpuFreq();
        }

        return MaxCpuFreq;
    }

    public static String getCPUName() {
        if (mHasQuery == false) {
            QerySystemInfo();
            mHasQuery = true;
        }

        return CPUName;
    }

    public static String getCPUSerial() {
        if (mHasQuery == false) {
            QerySystemInfo();
            mHasQuery = true;
        }

        return CPUSerial;
    }

    public static String getCPUFeatures() {
        if (mHasQuery == false) {
            QerySystemInfo();
            mHasQuery = true;
        }

        return CPUFeatures;
    }

    /**
     * Falls back to 1 when no processor lines were counted, e.g. when /proc/cpuinfo could not be
     * opened.
     */
    public static int getCPUNum() {
        if (mHasQuery == false) {
            QerySystemInfo();
            mHasQuery = true;
        }

        return MaxCpuNum <= 0 ? 1 : MaxCpuNum;
    }

    /**
     * Does nothing once mHasQuery is set, but never sets the flag itself, so after a direct call
     * the next getter parses again.
     */
    public static void QerySystemInfo() {
        if (mHasQuery == true) {
            return;
        }

        QeryCPUInfo();
    }

    private static final String kCpuInfoMaxFreqFilePath =
            "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * Parses the first line of the sysfs file as an integer, which the kernel reports in kHz;
     * result starts at 1 and is returned unchanged on a missing file or an I/O error.
     */
    private static int getMaxCpuFreq() {
        int result = 1;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(kCpuInfoMaxFreqFilePath);
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException e) {
            return result;
        } catch (IOException e) {
            return result;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static String CPUName = "unknown";
    private static String CPUSerial = "unknown";
    /**
     * Fallback feature list kept when /proc/cpuinfo has no Features line.
     */
    private static String CPUFeatures = "swp half thumb fastmult neon";
    private static int MaxCpuNum = 1;

    /**
     * Resets every field first, with MaxCpuNum at 0 so it becomes a pure count. Each line is then
     * split once on a colon with whitespace on both sides, e.g. "processor\t: 3" gives key
     * processor and adds one to the count. Capital Processor supplies the name, and Serial and
     * Features are copied as they are. Lines without that separator are skipped, and on an open or
     * read error the reset defaults remain.
     */
    private static void QeryCPUInfo() {
        CPUName = "unknown";
        CPUSerial = "unknown";
        CPUFeatures = "swp half thumb fastmult neon";
        MaxCpuNum = 0;

        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = null;

            while ((text = br.readLine()) != null) {
                String[] array = text.split("\\s:\\s", 2);
                if (array.length < 2) {
                    continue;
                }
                String key = array[0].trim();
                String value = array[1].trim();
                if (key.equals("Processor")) {
                    CPUName = value;
                } else if (key.equals("processor")) {
                    ++MaxCpuNum;
                } else if (key.equals("Serial")) {
                    CPUSerial = value;
                } else if (key.equals("Features")) {
                    CPUFeatures = value;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
