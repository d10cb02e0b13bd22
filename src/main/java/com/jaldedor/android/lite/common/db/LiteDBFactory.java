/*
 * Lazily opens the app's SQLite database through one SQLiteOpenHelper and hands out the table DAO
 * that shares it. The first getInstance call builds the helper with the context from ContextUtil;
 * the table is created when the helper first opens the database, not in the constructor.
 */
package com.jaldedor.android.lite.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.lite.common.db.dao.SlsUploadDaoImpl;

/**
 * The app's local database (lite.db) and its table access objects.
 */
public class LiteDBFactory {

    private static final String DB_NAME = "lite.db";
    private static final int DB_VERSION = 1;
    private static volatile LiteDBFactory sInstance;

    private final SlsUploadDaoImpl slsUploadDao;

    private LiteDBFactory(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(SlsUploadDaoImpl.CREATE_SQL);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Runs the same CREATE TABLE IF NOT EXISTS statement, so an upgrade only adds the
                // table when it is missing and keeps existing rows.
                db.execSQL(SlsUploadDaoImpl.CREATE_SQL);
            }
        };
        slsUploadDao = new SlsUploadDaoImpl(helper);
    }

    public static LiteDBFactory getInstance() {
        // Double-checked locking: the volatile field lets this first check skip the lock once the
        // instance exists.
        if (sInstance == null) {
            synchronized (LiteDBFactory.class) {
                if (sInstance == null) {
                    sInstance = new LiteDBFactory(ContextUtil.getContext());
                }
            }
        }
        return sInstance;
    }

    public SlsUploadDaoImpl getSlsUploadDaoImpl() {
        return slsUploadDao;
    }
}
