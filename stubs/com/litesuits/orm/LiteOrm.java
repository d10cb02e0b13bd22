// Stand-in for litesuits LiteOrm: keeps objects in a local SQLite database, one table per class, each row the object's JSON.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;

public class LiteOrm {

    private static LiteOrm sInstance;

    private final SQLiteOpenHelper mHelper;
    private final Gson mGson = new Gson();
    private boolean mDebugged;

    private LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        if (sInstance == null) {
            sInstance = new LiteOrm(context, dbName);
        }
        return sInstance;
    }

    public void setDebugged(boolean debugged) {
        mDebugged = debugged;
    }

    private static String table(Class<?> clazz) {
        return "t_" + clazz.getName().replace('.', '_').replace('$', '_');
    }

    private SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(clazz)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        return db;
    }

    /** Row id of the saved object, -1 on failure. */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("data", mGson.toJson(entity));
        long id = db(entity.getClass()).insert(table(entity.getClass()), null, values);
        if (mDebugged) {
            Log.d("LiteOrm", "save " + entity.getClass().getSimpleName() + " -> " + id);
        }
        return id;
    }

    /** How many objects were saved. */
    public <T> int save(Collection<T> collection) {
        if (collection == null) {
            return 0;
        }
        int count = 0;
        for (T item : collection) {
            if (save(item) != -1) {
                count++;
            }
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db(clazz).query(table(clazz), new String[]{"data"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> int deleteAll(Class<T> clazz) {
        return db(clazz).delete(table(clazz), null, null);
    }
}
