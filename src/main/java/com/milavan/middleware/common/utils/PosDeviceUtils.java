/*
 * Recognises two POS terminal models by exact brand, model and manufacturer strings, and formats
 * an amount as a zero-padded 12-digit count of hundredths.
 */
package com.milavan.middleware.common.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class PosDeviceUtils {

  private static final List<String> allowedCp = Arrays.asList("HUANGMAJIAPEISONG-0001",
      "WANXIANG-0001");

  public static boolean isLanDiPosP990() {
    return Build.BRAND.equals("LANDI") && Build.MODEL.equals("P990") && Build.MANUFACTURER.equals("LANDI");
  }

  public static boolean isLanDiPosA8(){
    return Build.BRAND.equals("LANDI") && Build.MODEL.equals("APOS A8") && Build.MANUFACTURER.equals("LANDI");
  }

  public static boolean isAllowedPos() {
    return isLanDiPosP990() || isLanDiPosA8();
  }


  public static String formatAmount(Double d) {
    // Going through Double.toString gives the shortest decimal text, so 12.34 becomes exactly
    // 12.34 rather than its binary value. Times 100 this is 1234, and digits past hundredths are
    // truncated, giving "000000001234".
    String aMount = new Double(d).toString();

    BigDecimal bd = new BigDecimal(aMount);

    BigDecimal result = bd.multiply(new BigDecimal(100));

    // Results beyond int range make Integer.valueOf throw NumberFormatException.
    int dVal = Integer.valueOf(result.toBigInteger().toString());

    LogUtil.d("d100" + dVal);

    return String.format("%012d", dVal);
  }


}
