/*
 * Phone helpers built on Android providers and intents. They read call-log rows for one number,
 * dial one number or let the user pick from several, and add a contact with a name and number.
 * Adding a contact is guarded by a private preference flag that checkContact reads and
 * saveMilavanContact writes. Once that flag is set, addContact never adds another contact.
 */
package com.milavan.sdk.common.util;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallUtils {
    private static final String TAG = "PhoneCallUtils";

    /**
     * One call-log row. getRecordList fills name, number, type, date and duration, but never fills
     * count.
     */
    public static class RecordEntity {
        public String name;
        public String number;
        public int type;
        public long date;
        public long duration;
        public int count;

        @Override
        public String toString() {
            return "RecordEntity [toString()=" + name + "," + number + ","
                    + type + "," + date + "," + duration + "," + name + ","
                    + count + "," + "]";

        }
    }

    /**
     * Matches the number column exactly, newest first. It returns null when the provider gives no
     * cursor and an empty list when no rows match. Each row is logged at error level. Reading the
     * call log needs the matching Android permission.
     */
    public static List<RecordEntity> getRecordList(Context context, String number) {
        ContentResolver resolver = context.getContentResolver();

        List<RecordEntity> list = new ArrayList<RecordEntity>();
        Cursor query = null;
        try {
            query = resolver.query(CallLog.Calls.CONTENT_URI, null, "number=?", new String[]{number}, "date desc");
            if (query == null) {
                return null;
            }
            while (query.moveToNext()) {
                RecordEntity entity = new RecordEntity();
                // 读取姓名
                entity.name = query.getString(query
                        .getColumnIndex(CallLog.Calls.CACHED_NAME));
                // 读取电话号码
                entity.number = query.getString(query
                        .getColumnIndex(CallLog.Calls.NUMBER));
                // 读取通话类型
                entity.type = query.getInt(query
                        .getColumnIndex(CallLog.Calls.TYPE));
                // 读取通话日期
                entity.date = query.getLong(query
                        .getColumnIndex(CallLog.Calls.DATE));
                // 读取通话时常
                entity.duration = query.getLong(query
                        .getColumnIndex(CallLog.Calls.DURATION));
                android.util.Log.e(TAG,entity.toString());
                list.add(entity);
            }
        } finally {
            if (query != null) {
                // 关闭游标
                query.close();
            }
        }
        return list;
    }

    /**
     * Splits on commas. "a,b" shows a chooser and "a" dials directly. "a," also dials directly,
     * because split drops the trailing empty piece. ",b" shows a chooser with an empty item, and
     * tapping that item does nothing because requestDial skips empty numbers.
     */
    public static void requestCall(Context context, String callses) {
        if (context == null || TextUtils.isEmpty(callses)) {
            return;
        }
        String[] calls = callses.split(",");
        if (calls.length > 1) {
            requestDial(context, calls);
        } else if (calls.length > 0) {
            requestDial(context, calls[0]);
        }
    }

    /**
     * 拨打电话
     */
    public static void requestDial(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("tel:" + phoneNumber)));
            } catch (Exception e) {
                try {
                    new AlertDialog.Builder(context)
                            .setMessage("无法自动转到拨号应用，请拨打 " + phoneNumber).create()
                            .show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * A call with a single String resolves to the overload above, because Java prefers the
     * non-varargs method. Here, two or more numbers show a titled list, and a tap dials the chosen
     * entry through the single-number overload. A null or empty array does nothing.
     */
    public static void requestDial(final Context context,
                                   final String... phoneNumbers) {

        if (phoneNumbers != null && phoneNumbers.length > 0) {

            if (phoneNumbers.length > 1) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("选择号码");
                builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String currentPhoneNumber = phoneNumbers[which];
                        requestDial(context, currentPhoneNumber);
                    }
                }).create().show();
            } else {
                requestDial(context, phoneNumbers[0]);
            }

        }
    }

    /**
     * Adds the contact only when checkContact returns false, so the preference flag or an existing
     * match blocks the insert.
     */
    public static void addContact(Context context, String name, String callses) {

        boolean flag = checkContact(context, callses);
        if (!flag) {
            addContacts(context, name, callses);
        }
    }

    /**
     * First inserts an empty raw contact to get its id, then writes a name row and a phone row
     * that both point to that id. The values are cleared between the two rows so that fields from
     * the name row do not leak into the phone row. The flag is saved only after the phone row
     * insert returns without throwing, and any exception is logged and swallowed.
     */
    public static void addContacts(Context context, String name, String calls) {
        try {
            Uri rawContactUri = Uri
                    .parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = context.getContentResolver();

            ContentValues values = new ContentValues();
            long rawContactId = ContentUris.parseId(resolver.insert(
                    rawContactUri, values));
            Uri uri = Uri.parse("content://com.android.contacts/data");
            values.put("raw_contact_id", rawContactId);
            values.put("mimetype",
                    "vnd.android.cursor.item/name");
            values.put("data2", name);
            resolver.insert(uri, values);
            values.clear();

            values.put("raw_contact_id", rawContactId);
            values.put("mimetype",
                    "vnd.android.cursor.item/phone_v2");
            values.put("data2", "2");
            values.put("data1", calls);
            resolver.insert(uri, values);
            saveMilavanContact();
        } catch (Exception e) {
            android.util.Log.e(TAG, "addContacts failed", e);
        }
    }

    /**
     * The preference file name and the boolean key that record that a contact has been added.
     */
    private static final String MILAVAN_SP_PHONENUM_INSERT = "milavan_phonenum_insert";
    private static final String MILAVAN_SP_HAS_INSERT = "phonenum_insert";

    /**
     * Uses the global context from ContextUtil, not the caller's context. commit writes
     * synchronously before returning.
     */
    private static void saveMilavanContact() {
        Context context = ContextUtil.getContext();
        SharedPreferences sp = context.getSharedPreferences(MILAVAN_SP_PHONENUM_INSERT, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(MILAVAN_SP_HAS_INSERT, true);
        editor.commit();
    }

    /**
     * The flag is checked first, so after any successful add, every number counts as present.
     * Otherwise the phone filter is queried with the number appended to the path. It returns false
     * only when that query finds no rows and throws nothing, since any exception gives true.
     */
    public static boolean checkContact(Context context, String calls) {
        SharedPreferences sp = context.getSharedPreferences(MILAVAN_SP_PHONENUM_INSERT, Context.MODE_PRIVATE);
        boolean isSaved = sp.getBoolean(MILAVAN_SP_HAS_INSERT, false);
        if (isSaved) {
            return true;
        }
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + calls);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"display_name"}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }
}
