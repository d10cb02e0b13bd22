/*
 * Routes string storage and encryption through the security guard SDK. The save, get and clear
 * methods wrap its dynamic data store, turning bad arguments, a missing component or any exception
 * into false, null or a no-op. The object variants add Gson serialization on top of the string
 * calls. encrypt and decrypt use the static encryption component with a fixed key id, except that
 * encrypt calls a reflectively found method when Config.isDaily() is true. The byte variants use
 * the app key from Config, and parseHexStr2Byte turns hex text into bytes.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.milavan.middleware.common.config.Config;
import com.google.gson.Gson;

import java.lang.reflect.Method;

/**
 * 数据安全储存
 */
public class SafeGuardUtils {

    /**
     * 保存宝之间存储的String类型对象
     * @param context
     * @param value
     * @param key
     * @return
     */
    public static boolean safeSaveInfo(Context context, String value, String key){
        // Stays false for a null context, empty key, null value, missing component or any
        // exception.
        boolean blRet = false;

        if(null == context){
            return blRet;
        }

        if(TextUtils.isEmpty(key)){
            return blRet;
        }

        if(null == value){
            return blRet;
        }

        try{
            IDynamicDataStoreComponent dynamicComp = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp();
            if(null == dynamicComp){
                return blRet;
            }

            // Only a nonzero result from putString counts as success.
            blRet = (dynamicComp.putString(key, value) != 0);
        }catch(Exception e){
            LogUtil.printErr(e);

            blRet = false;
        }

        return blRet;
    }

    /**
     * 保存宝之间存储的String类型对象
     * @param context
     * @param obj
     * @param key
     * @return
     */
    public static boolean safeSaveObjectInfo(Context context, Object obj, String key){
        Gson gson = new Gson();
        // Gson turns a null obj into the text "null", which is stored like any other value.
        String json = gson.toJson(obj);

        return safeSaveInfo(context, json, key);
    }

    /**
     * 读取宝之间缓存的String类对象，没有数据返回null
     * @param context
     * @param key
     * @return
     */
    public static String safeGetInfo(Context context, String key){
        String strInfo = null;
        if(null == context){
            return strInfo;
        }

        if(TextUtils.isEmpty(key)){
            return strInfo;
        }

        try{
            IDynamicDataStoreComponent dynamicComp = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp();
            if(null == dynamicComp){
                return strInfo;
            }

            String sContent = dynamicComp.getString(key);
            // A stored empty string is reported as null, the same as an absent key.
            if(TextUtils.isEmpty(sContent)){
                return strInfo;
            }

            strInfo = sContent;

            return strInfo;
        }catch(Exception e){
            LogUtil.printErr(e);

            strInfo = null;
        }

        return strInfo;
    }

    /**
     * 读取宝之间缓存的String类对象，没有数据返回null
     * @param context
     * @param key
     * @param clz
     * @return
     */
    public static <T> T safeGetObjectInfo(Context context, String key, Class<T> clz){
        T t = null;
        if (null == clz){
            return t;
        }

        try {
            // The context and key checks happen inside safeGetInfo, which returns null for them.
            String json = SafeGuardUtils.safeGetInfo(context, key);
            if(TextUtils.isEmpty(json)){
                return t;
            }

            Gson gson = new Gson();
            // JSON that does not fit clz is logged and yields null.
            t = gson.fromJson(json, clz);
        } catch(Exception e){
            LogUtil.printErr(e);

            t = null;
        }

        return t;
    }

    /**
     * 清除宝之间存储的数据
     * @param context
     * @param key
     */
    public static void safeClearInfo(Context context, String key){
        if(null == context){
            return;
        }

        if(TextUtils.isEmpty(key)){
            return;
        }

        try{
            IDynamicDataStoreComponent dynamicComp = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp();
            if(null == dynamicComp){
                return;
            }

            // Exceptions are logged and swallowed, so callers get no signal of failure.
            dynamicComp.removeString(key);
        }catch(Exception e){
            LogUtil.printErr(e);
        }
    }

    /**
     * find class by reflect
     * @param name
     * @return
     */
    private static Class<?> findClz(String name) {
        // Returns null when the class cannot be found at run time.
        Class<?> clz = null;
        try {
            clz = Class.forName(name);
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
            clz = null;
        }
        return clz;
    }

    public static String encrypt(Context context, String input){
        try {
            // On this branch the result comes only from the reflectively found class; it is null
            // if that class or its encrypt(String) method is missing or throws.
            if (Config.isDaily()) {
                Class<?> clz = findClz("com.milavan.android.debug.utils.EncryptUtil");
                if (clz == null)
                    return null;

                Method bindMethod;
                try {
                    bindMethod = clz.getMethod("encrypt", String.class);
                    if (bindMethod == null) {
                        return null;
                    }

                    // Invoked with a null target, which works only for a static method.
                    return (String)bindMethod.invoke(null, input);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Uses the same numeric mode and key id as decrypt, so a value from one can be passed
            // to the other.
            String encrypted = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticSafeEncrypt(16, "dss_keyid_online", input, "");
            return encrypted;
        } catch (SecException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decrypt(Context context, String buffer){
        try {
            // There is no isDaily branch here, so decrypt always goes through the SDK, even when
            // encrypt took the reflective path.
            String encrypted = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticSafeDecrypt(16, "dss_keyid_online", buffer, "");
            return encrypted;
        } catch (SecException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String encryptByte(Context context, String input){
        String ret = null;

        try {
            // The input is encoded as UTF-8; a null input throws inside the try and the method
            // returns null.
            byte[] arrBytesOri = input.getBytes("utf-8");
            byte[] arrByteOut = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticBinarySafeEncrypt(16, Config.getAppKey(context), arrBytesOri, "");

            // The encrypted bytes are decoded as UTF-8 text before returning.
            ret = new String(arrByteOut, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String decryptByte(Context context, String byteString){
        String ret = null;
        try {
            // Mirrors encryptByte: the input is read as UTF-8, and the decrypted bytes are decoded
            // the same way.
            byte[] temp = byteString.getBytes("utf-8");
            byte[] result = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp().staticBinarySafeDecrypt(16, Config.getAppKey(context), temp, "");

            ret = new String(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        // Empty text returns null; a null string throws.
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length()/2];
        // Two hex digits per byte, high digit first: "1F" gives 1*16+15 = 31. An odd trailing
        // digit is ignored, and values above 127 wrap to negative bytes, e.g. "FF" gives -1.
        for (int i = 0; i < hexStr.length() /2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
