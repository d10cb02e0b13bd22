/*
 * Data access for a queue-like table of text records: rows are inserted one at a time, read back
 * newest first in batches, and deleted by id once handled. Every method is synchronized on the
 * DAO, so calls from different threads run one after another, each opening its database through
 * the shared helper.
 */
package com.jaldedor.android.lite.common.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldedor.android.lite.common.db.entity.SlsLogUploadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sls_upload table: records waiting for upload.
 */
public class SlsUploadDaoImpl {

    public static final String TABLE = "sls_upload";
    /**
     * AUTOINCREMENT gives each row a rising _id, which getLatestRecords orders by.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)";

    private final SQLiteOpenHelper helper;

    public SlsUploadDaoImpl(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public synchronized long insert(SlsLogUploadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("content", entity.getContent());
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // Writes the new row id back into the entity; SQLiteDatabase.insert returns -1 on failure,
        // and that value is stored too.
        entity.setId(id);
        return id;
    }

    public synchronized long getTotalCount() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) yields one row; the 0 branch only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * The newest rows first, at most limit of them.
     */
    public synchronized List<SlsLogUploadEntity> getLatestRecords(int limit) {
        List<SlsLogUploadEntity> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id", "content"},
                null, null, null, null, "_id DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                list.add(new SlsLogUploadEntity(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public synchronized void deleteRecords(List<SlsLogUploadEntity> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction for all deletes: they are committed together, or, if a delete throws,
        // none are.
        db.beginTransaction();
        try {
            for (SlsLogUploadEntity record : records) {
                db.delete(TABLE, "_id = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
