/*
 * Builds integer serial numbers by putting a per-type id in the upper 16 bits and a per-type
 * counter in the lower bits. Type ids are handed out as 1, 2, 3 in order of first use and kept in
 * mStaticTypeMap, and counters are kept in mStaticSerialMap. Both maps are static, so every caller
 * in the process shares one sequence per type.
 */
package com.milavan.middleware.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SerialUtil {

    /**
     * Key used when getSerialLastId gets a blank type; it is a new random value each time the
     * class is loaded.
     */
    private static String mStaticDefaultSerialType = UUID.randomUUID().toString();

    private static int mStaticDefaultTypeId = 0x0;
    private static int mStaticDefaultId = 0x0;


    private static Map<String, Integer> mStaticTypeMap = new HashMap<>();

    private static Map<String, Integer> mStaticSerialMap = new HashMap<>();
    public static String getSerialLastIdName(String serialType){
        int id = getSerialLastId(serialType);

        return Integer.toHexString(id);
    }
    public static String getTypeIdName(String serialType){
        return getTypeId(serialType)+"";
    }
    /**
     * Increments the serial for the given type and combines it with the type id.
     *
     * @param serialType serial type, a blank value uses the default type
     */
    public static int getSerialLastId(String serialType){
        if(StringUtils.isNullOrEmptyOrSpace(serialType)){
            serialType = mStaticDefaultSerialType;
        }
        int idx = 0;
        if(mStaticSerialMap.containsKey(serialType)){
            idx = mStaticSerialMap.get(serialType)+ 1;
        }else{
            idx = mStaticDefaultId+1;
        }
        mStaticSerialMap.put(serialType, idx);

        // The first call for the first type gives counter 1 and type id 1<<16 = 65536, so the
        // result is 65537, shown as "10001" by getSerialLastIdName. Counters of 65536 or more
        // share bits with the type id.
        return getTypeId(serialType)|(idx);
    }

    /**
     * Unlike getSerialLastId, this does not swap in the default key, so a blank argument is
     * registered as its own type.
     */
    public static int getTypeId(String serialType){
        if(!mStaticTypeMap.containsKey(serialType)){
            int idx = ++mStaticDefaultTypeId;
            mStaticTypeMap.put(serialType, idx);
        }

        return mStaticTypeMap.get(serialType)<<16;
    }


}
