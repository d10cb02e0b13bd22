/*
 * Keeps per-day counters of scan actions (received, arrived, transferred, rejected) for the
 * current user and distribution center. The counters are mirrored in an in-memory map and in a
 * private SharedPreferences file. Each add method lazily initializes the preferences and calls
 * ensureDate, so a new calendar day wipes both the file and the map. It then bumps one counter and
 * commits it under a key made of the user/center prefix, an underscore and the field name. init
 * reloads today's counters by splitting stored keys back into prefix and field.
 */
package com.milavan.middleware.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.entity.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;

public class SPActionUtils {

    /**
     * Created eagerly, so instance() never returns null; the map below is static while the
     * preferences and cached date belong to this single instance.
     */
    private static final SPActionUtils instance = new SPActionUtils();

    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor mEditor;

    private static final String FILE_NAME = "zpb-action2";
    private static final String KEY_RECEIVED_NUM = "hadReceivedNum";

    private static final String KEY_TRANS_NUM = "transNum";
    private static final String KEY_REJECT_NUM = "rejectedTransNum";

    private static final String KEY_ARRIVED_NUM = "siteRealReceivedNum";

    private static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    /**
     * The yyyyMMdd date the stored counters belong to; empty until first read from the
     * "ensure-date" entry.
     */
    private String ensureDate;

    /**
     * Counters by user/center prefix, e.g. "127" for user id 12 and center id 7; cleared whenever
     * ensureDate sees a new day.
     */
    private static ArrayMap<String, ScanData> datas = new ArrayMap<>();

    private SPActionUtils(){}

    public synchronized static SPActionUtils instance(){
        return instance;
    }

    /**
     * Ignores a null context; otherwise opens the preferences file and, if it still belongs to
     * today, loads its counters into the map.
     */
    public void init(Context context){
        if(context == null){
            return;
        }
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        initActionNum();
    }

    /**
     * Returns the live counter object for the current prefix, creating an empty one if absent; it
     * does not check the date, so it sees whatever the map held after the last ensureDate.
     */
    public ScanData findCurrentData() {
        if (mSharedPreferences == null) {
            init(XCommonManager.getContext());
        }
        String keys = getStringBuilder().toString();
        ScanData data = datas.get(keys);
        if (data == null) {
            data = new ScanData();
            datas.put(keys, data);
        }
        return data;
    }

    public void addReceivedNum() {
        if (mSharedPreferences == null) {
            init(XCommonManager.getContext());
        }
        // Must run before the counter is read: on a new day it empties both file and map, so the
        // counter restarts from 0.
        ensureDate();
        // 用户的 id，配送点的 id
        StringBuilder sb = getStringBuilder();
        ScanData data = getScanData(sb.toString());
        data.hadReceivedNum++;
        // buildKey appends to sb, so sb.toString() must be taken before this call; e.g. prefix
        // "127" becomes "127_hadReceivedNum".
        mEditor.putInt(buildKey(sb, KEY_RECEIVED_NUM), data.hadReceivedNum);
        mEditor.commit();
    }

    /**
     * Appends to the caller's builder and returns its text; callers use a fresh builder each time.
     */
    private String buildKey(StringBuilder sb, String fieldKey) {
        sb.append("_");
        sb.append(fieldKey);
        return sb.toString();
    }

    private ScanData getScanData(String key) {
        ScanData data = datas.get(key);
        if (data == null) {
            data = new ScanData();
            datas.put(key, data);
        }
        return data;
    }

    public void addArrivedNum(int real) {
        if (mSharedPreferences == null) {
            init(XCommonManager.getContext());
        }
        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData data = getScanData(sb.toString());
        // Adds the given amount rather than one, so a negative value lowers the total.
        data.siteRealReceivedNum += real;
        mEditor.putInt(buildKey(sb, KEY_ARRIVED_NUM), data.siteRealReceivedNum);
        mEditor.commit();
    }

    public void addTransNum() {
        if(mSharedPreferences == null){
            init(XCommonManager.getContext());
        }
        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData data = getScanData(sb.toString());
        data.transNum++;
        mEditor.putInt(buildKey(sb, KEY_TRANS_NUM),data.transNum);
        mEditor.commit();
    }

    public void addRejectNum() {
        if (mSharedPreferences == null) {
            init(XCommonManager.getContext());
        }
        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData data = getScanData(sb.toString());
        data.rejectedTransNum++;
        mEditor.putInt(buildKey(sb, KEY_REJECT_NUM),data.rejectedTransNum);
        mEditor.commit();
    }

    /**
     * Concatenates user id and selected center id with no separator; a missing part is simply left
     * out, so with neither present the prefix is empty.
     */
    @NonNull private StringBuilder getStringBuilder() {
        // 用户的 id，配送点的 id
        StringBuilder sb = new StringBuilder();
        if(UserManager.getUserInfo() != null){
            sb.append(UserManager.getUserInfo().getUserId());
        }
        if(UserManager.getSelectDistCenter() != null){
            sb.append(UserManager.getSelectDistCenter().getId());
        }
        return sb;
    }

    private void initActionNum() {
        // Only loads stored counts when the file's date is today; otherwise ensureDate has already
        // wiped the file.
        if (ensureDate()) {
            Map<String, ?> all = mSharedPreferences.getAll();
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                String key = entry.getKey();
                String[] split = key.split("_");
                // Keys without exactly one underscore, such as "ensure-date", are skipped.
                if(split == null || split.length != 2){
                    continue;
                }
                ScanData data = datas.get(split[0]);
                if(data == null){
                    data = new ScanData();
                    datas.put(split[0], data);
                }
                if (KEY_RECEIVED_NUM.equals(split[1])) {
                    // Every counter is written with putInt, so the value reads back as an Integer.
                    data.hadReceivedNum = (Integer) entry.getValue();
                } else if (KEY_ARRIVED_NUM.equals(split[1])) {
                    data.siteRealReceivedNum = (Integer) entry.getValue();
                } else if (KEY_TRANS_NUM.equals(split[1])) {
                    data.transNum = (Integer) entry.getValue();
                } else if (KEY_REJECT_NUM.equals(split[1])) {
                    data.rejectedTransNum = (Integer) entry.getValue();
                }
            }
        }
    }

    private boolean ensureDate(){
        String date = format.format(System.currentTimeMillis());
        // The stored date is read once and then cached in the field for later calls.
        if(TextUtils.isEmpty(ensureDate)){
            ensureDate = mSharedPreferences.getString("ensure-date", null);
        }
        if(date.equals(ensureDate)){
            return true;
        }
        // On the first run or on a new day: clear every entry in the file, record today, drop the
        // in-memory map and return false.
        mEditor.clear();
        mEditor.putString("ensure-date", date);
        mEditor.commit();
        ensureDate = date;
        datas.clear();
        return false;
    }

    /**
     * Mutable counter holder; the add methods change its fields in place and persist the new
     * value.
     */
    public static class ScanData {
        public int hadReceivedNum;
        public int siteRealReceivedNum;
        public int transNum;
        public int rejectedTransNum;
    }
}
