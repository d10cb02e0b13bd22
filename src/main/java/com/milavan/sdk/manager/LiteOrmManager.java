/*
 * Eagerly created singleton wrapping one LiteOrm database. init must run first; until then every
 * call does nothing, with saves returning -1 and queries returning null.
 */
package com.milavan.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 数据库加载
 */
public class LiteOrmManager {
    private static LiteOrmManager instance = new LiteOrmManager();
    private LiteOrm liteOrm;


    public void init(Context context, boolean isDebug) {
        // Opens a single-instance database under a fixed file name; calling init again replaces
        // the held handle.
        liteOrm = LiteOrm.newSingleInstance(context, "courier_data.db");
        liteOrm.setDebugged(isDebug);
    }

    public <T> void deleteAll(Class<T> clazz) {
        if (liteOrm == null) {
            return;
        }
        try {
            liteOrm.deleteAll(clazz);
        } catch (Exception e) {
            Log.e("LiteOrmManager", "deleteAll failed for " + clazz.getName(), e);
        }
    }

    public <T> int save(Collection<T> data) {
        if (liteOrm == null) {
            return -1;
        }
        return liteOrm.save(data);
    }

    public long save(Object o) {
        if (liteOrm == null) {
            return -1;
        }
        return liteOrm.save(o);
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(clazz);
    }

    private LiteOrmManager() {
    }

    public static LiteOrmManager getInstance() {
        return instance;
    }
}
