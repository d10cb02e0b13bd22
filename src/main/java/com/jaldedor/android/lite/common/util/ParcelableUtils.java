/*
 * Saves a Parcelable as raw Parcel bytes in a fixed directory and rebuilds it from those bytes.
 * saveToLocal flattens the object with writeToParcel and writes the bytes to a file. loadParcel
 * reads the whole file into a fresh Parcel and passes it to the target class's constructor that
 * takes a Parcel. That constructor must read fields in the same order writeToParcel wrote them.
 */
package com.jaldedor.android.lite.common.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class ParcelableUtils {

    private static final String CACHE_DIR = "data/data/com.jaldedor.andriod.xnapp/parcelable";

    public static void saveToLocal(String fileName, Parcelable parcelable) {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // 检查目录
            File file = new File(CACHE_DIR);
            // Creates the directory chain on the first save.
            if (!file.exists()) {
               file.mkdirs();
            }
            File cacheFile = new File(file, fileName);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            // Marshalling happens before the output stream opens, so if it throws, an existing
            // file keeps its previous contents.
            byte[] bytes  = marshall(parcelable);
            // Opening a FileOutputStream truncates the file, so each save fully replaces the
            // previous bytes.
            fileOutputStream = new FileOutputStream(cacheFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();

        } catch (Throwable e){
            e.printStackTrace();
        } finally {
            closeStream(fileOutputStream);
            closeStream(bufferedOutputStream);
        }
    }


    /**
     * Returns null when the directory or file is missing or when any step throws. clazz must
     * declare a constructor that takes a single Parcel.
     */
    public static <T extends Parcelable> T loadParcel(String fileName, Class clazz) {
        FileInputStream fis =null;
        Parcel parcel = null;

        try {
            File file = new File(CACHE_DIR);
            if (!file.exists()) {
                return null;
            }

            file = new File(file, fileName);
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);

            // The buffer is sized to the byte count that available() reports for the file, and the
            // file is read in one call.
            int size = fis.available();
            byte[] bytes = new byte[size];

            fis.read(bytes);

            parcel = unmarshall(bytes);
            Constructor constructor = clazz.getDeclaredConstructor(Parcel.class);
            // setAccessible allows a private or package-private Parcel constructor to be called.
            constructor.setAccessible(true);
            return (T) constructor.newInstance(parcel);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeStream(fis);
            // The parcel is recycled after the constructor returns, so the constructor must copy
            // what it reads and not keep the parcel.
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return null;
    }

    private static byte[] marshall(Parcelable target) {
        Parcel parcel = Parcel.obtain();
        // Starts writing at the beginning of a freshly obtained parcel.
        parcel.setDataPosition(0);
        target.writeToParcel(parcel, 0);
        byte[] res = parcel.marshall();
        // The bytes are already copied out, so the parcel can go back to the pool.
        parcel.recycle();
        return res;
    }

    private static Parcel unmarshall(byte[] res) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(res,  0, res.length);
        // unmarshall leaves the read position at the end of the data. Rewinding to zero lets the
        // constructor read from the start; without it, the constructor would find nothing to read.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
