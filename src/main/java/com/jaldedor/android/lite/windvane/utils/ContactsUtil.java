/*
 * Reads the phone rows of the system contacts provider into a list with one name/phone map per
 * row, so a contact with several numbers appears several times.
 */
package com.jaldedor.android.lite.windvane.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsUtil {

    /**
     * Every phone entry of the address book as {name, phone}.
     */
    public static List<Map<String, String>> getContacts(Context context) {
        List<Map<String, String>> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes used below: 0 is the display name and
            // 1 the number.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // A null cursor gives an empty list, as does any exception such as a missing contacts
            // permission, with the rows read so far kept.
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                // Spaces are removed, e.g. "138 0000 0000" becomes "13800000000"; a null number
                // becomes "", while a null name stays null.
                contact.put("phone", cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", ""));
                contacts.add(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
