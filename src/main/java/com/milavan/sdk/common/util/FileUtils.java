/*
 * Copies a file after checking that the source exists and is a regular file, and after applying
 * the caller's overwrite choice to an existing destination. Missing parent folders of a new
 * destination are created. The copy itself goes through file channels, and every failure is
 * reported as false instead of being thrown.
 */
package com.milavan.sdk.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Returns false if the source is missing or is not a regular file, if the destination exists
     * and overwrite is false, or if the destination's parent directory cannot be created.
     * Otherwise the result comes from the channel copy.
     */
    public static boolean copyFile(String srcFileName, String dstFileName, boolean overwrite) {
        File srcFile = new File(srcFileName);

        if (!srcFile.exists()) {
            android.util.Log.e(TAG, "源文件：" + srcFileName + "不存在！");
            return false;
        } else if (!srcFile.isFile()) {
            android.util.Log.e(TAG, "复制文件失败，源文件：" + srcFileName + "不是一个文件！");
            return false;
        }

        File destFile = new File(dstFileName);
        // When overwrite is set, an existing destination is deleted before the copy. When it is
        // not set, the call returns false and leaves the file untouched.
        if (destFile.exists()) {
            if (overwrite) {
                new File(dstFileName).delete();
            } else {
                return false;
            }
        } else {
            // getParentFile is null for a bare name such as "out.txt". In that case no folder is
            // created and the copy goes to the working directory.
            if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
                if (!destFile.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }

        return copyFileWithChannel(srcFile, destFile);
    }

    private static boolean copyFileWithStream(File sourceFile, File targetFile) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);

            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }

            return true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Opens both files and moves the bytes with one transferFrom call, starting at position 0 and
     * asking for in.size() bytes. Any FileNotFoundException or IOException prints its trace and
     * yields false. Errors while closing are only printed and do not turn a true result into
     * false.
     */
    private static boolean copyFileWithChannel(File sourceFile, File targetFile) {
        FileChannel in = null, out = null;
        try {
            in = new FileInputStream(sourceFile).getChannel();

            out = new FileOutputStream(targetFile).getChannel();

            out.transferFrom(in, 0, in.size());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
