/*
 * Makes sure the bundled map style asset has a copy in the app's external files directory, copying
 * it from assets only when no regular file of that name is already there.
 */
package com.milavan.android.weex.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.middleware.common.utils.FileUtils;

import java.io.File;

public class MapUtil {


    private static final String MAP_STYLE_FILE_NAME = "map_style.data";

    public static void copyMapStyleFile(Context context){

        File file = getFile(context);

        if(file.exists() && file.isFile()){
            return;
        }

        // Any entry of that name that is not a regular file is deleted before the copy.
        if(file.exists()){
            file.delete();
        }


        FileUtils.copyFileFromAssets2Storage(context, MAP_STYLE_FILE_NAME, file.getAbsolutePath());

    }


    @NonNull
    public static File getFile(Context context) {
        return new File(context.getExternalFilesDir(null), MAP_STYLE_FILE_NAME);
    }
}
