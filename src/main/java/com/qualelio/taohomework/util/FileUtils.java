/*
 * Static helpers that read an asset into a string, delete a file or a whole directory tree, and
 * sum the bytes of a directory tree. The last two recurse into subdirectories.
 */
package com.qualelio.taohomework.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * 文件操作工具类
 */
public final class FileUtils {
    /**
     * Read the file under asset folder
     */
    public static String readAsset(Context context, String name) {
        // Starts empty so any failure while opening or reading returns an empty string instead of
        // throwing.
        String content = "";
        try (InputStream is = context.getResources().getAssets().open(name)) {
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);

            // Decoded with the platform's default charset.
            content = new String(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return content;
    }

    /**
     * 删除文件，若是文件夹则连同其内容一并删除
     *
     * @param filePath : 要删除的文件路径
     * @return 文件存在时为true
     */
    public static boolean deleteFile(String filePath) {
        boolean deleteSuccess = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // Children are removed first because File.delete cannot remove a directory that
                // still has contents; subdirectories recurse through this same method.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            deleteFile(files[i].getAbsolutePath());
                        } else {
                            files[i].delete();
                        }
                    }
                }
                file.delete();
                deleteSuccess = true;
            }
        }
        return deleteSuccess;
    }

    /**
     * 取得文件夹大小
     *
     * @param f : 要取得大小的文件夹对象
     * @return 文件夹内所有文件的总字节数
     */
    public static long getFolderSize(File f) {
        // Plain files add their length and subdirectories add their own recursive total; for
        // example, 5 bytes at the top plus files of 10 and 20 bytes in a subfolder give 35.
        long size = 0;
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getFolderSize(files[i]);
            } else {
                size = size + files[i].length();
            }
        }
        return size;
    }
}
