/*
 * Reports device facts: brand, model, SDK level, runtime type, whether the CPU ABI is x86 and
 * whether the system is YunOS. It also passes IMEI lookup to PhoneInfo and normalises phone
 * numbers to bare digits. Runtime type comes from the API level, and on KitKat, where both
 * runtimes could run, from the java.vm.version prefix.
 */
package com.milavan.middleware.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PhoneUtils {
  public static final String BRAND = "brand";
  public static final String MODEL = "model";
  public static final String SDK_VERSION = "sdk_version";
  public static final String IMEI = "imei";
  public static final String VIRTUAL_MACHINE = "virtual_machine";
  public static final String IS_X86 = "isX86";
  public static final String IS_YUN_OS = "isYunOS";

  public static String getImei(Context context) {
    return PhoneInfo.getImei(context);
  }

  public static String getVirtualMachine() {
    // The "dalvik" default also covers levels below Ice Cream Sandwich, where neither check
    // returns true.
    String virtualMachine = "dalvik";
    if (PhoneUtils.isARTMode()) {
      virtualMachine = "art";
    } else if (PhoneUtils.isDalvikMode()) {
      virtualMachine = "dalvik";
    }
    return virtualMachine;
  }

  @SuppressLint("DefaultLocale")
  public static boolean isYunOS() {
    String version = null;
    String vmName = null;
    try {
      // SystemProperties is a hidden class reached by reflection; if any of the caught reflection
      // errors occurs, the value not yet read stays null.
      Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
      version = (String) method.invoke(null, "ro.yunos.version");
      vmName = (String) method.invoke(null, "java.vm.name");
    } catch (ClassNotFoundException e) {
    } catch (NoSuchMethodException e) {
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }
    // True if the VM name contains "lemur" or ro.yunos.version is non-blank.
    return (vmName != null && vmName.toLowerCase().contains("lemur")) || (version != null && version.trim().length() > 0);
  }

  public static boolean isX86CPU() {
    BufferedReader in = null;
    InputStreamReader ir = null;
    Process pro = null;
    String line = null;
    boolean isX86 = false;
    try {
      String command = "getprop ro.product.cpu.abi";
      // Runs the getprop shell command and reads only its first output line.
      pro = Runtime.getRuntime().exec(command);
      ir = new InputStreamReader(pro.getInputStream());
      in = new BufferedReader(ir);
      line = in.readLine();

      // With no output, line is null and this throws, which the catch below turns into false.
      if (line.contains("x86")) {
        isX86 = true;
      }
    } catch (Exception e) {
      isX86 = false;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
      if (ir != null) {
        try {
          ir.close();
        } catch (Exception e) {
        }
      }
      if (pro != null) {
        try {
          pro.destroy();
        } catch (Exception e) {
        }
      }
    }
    return isX86;
  }

  public static boolean isDalvikMode() {
    // Levels 14 to 18 (Ice Cream Sandwich to Jelly Bean) always count as Dalvik.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return true;
    }
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH ||
        Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      String vm = System.getProperty("java.vm.version");
      // On levels 19 and 20 either runtime could run; a VM version starting with "1" means Dalvik.
      return (vm != null && vm.startsWith("1"));
    }
    return false;
  }

  public static boolean isARTMode() {
    // Every level above 20, from Lollipop on, counts as ART.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
      return true;
    }
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH ||
        Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      String vm = System.getProperty("java.vm.version");
      // On levels 19 and 20, a VM version starting with "2" means ART.
      return (vm != null && vm.startsWith("2"));
    }
    return false;
  }

  public static String getBrand() {
    return Build.BRAND;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static int getSDKVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static String formatPhone(String phone) {
    StringBuilder builder = new StringBuilder();
    // A null phone throws NullPointerException. Non-digits are dropped, so "+86 138 0013 8000"
    // becomes "8613800138000", and the prefix check below makes it "13800138000".
    for (int i = 0; i < phone.length(); ++i) {
      if (Character.isDigit(phone.charAt(i))) {
        builder.append(phone.charAt(i));
      }
    }

    String result = builder.toString();

    if (result.startsWith("86")) {
      result = result.substring(2);
    } else if (result.startsWith("086")) {
      result = result.substring(3);
    } else if (result.startsWith("0086")) {
      result = result.substring(4);
    }

    // Numbers starting with 1 are cut to 11 digits, and any other number to 16.
    if(result.startsWith("1") && result.length() > 11) {
      result = result.substring(0, 11);
    }else if(result.length() > 16) {
      result = result.substring(0, 16);
    }

    return result;
  }
}
