/*
 * Reads text files from the app's assets through a single shared instance, and tests whether a
 * string parses as a JSON object with fastjson. The instance keeps the context it was created
 * with, and asset reads use that context.
 */
package com.milavan.sdk.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonUtil {

    private static JsonUtil mInstance;

    private Context mContext;

    /**
     * The first caller's context is stored for the life of the process, and context arguments
     * passed on later calls are ignored.
     */
    public static synchronized JsonUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new JsonUtil(context);
        }
        return mInstance;
    }

    private JsonUtil(Context context) {
        mContext = context;
    }

    /**
     * Lines are joined without line breaks, so the two lines "{" and "}" come back as "{}". An
     * encoding or I/O failure prints its trace and returns null.
     */
    public String getJsonFromAssetFile(String name) {
        String jsonStr = null;
        try {
            InputStream is = mContext.getAssets().open(name);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            isr.close();

            jsonStr = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * Returns true only when parsing yields a non-null object. A null result or any exception
     * thrown while parsing gives false.
     */
    public static boolean isJsonFormat(String str) {
        try {
            if (JSON.parseObject(str) == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
