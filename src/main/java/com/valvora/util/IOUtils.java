/*
 * Writes a string to a file named by the caller directly under the external storage root,
 * replacing any earlier content. Failures are printed, not thrown, and the writer is closed in the
 * finally block.
 */
package com.valvora.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class IOUtils {

    /**
     * 写内容到sdcard根目录文件中
     * @param content 要写入的内容
     * @param fileName 文件名
     */
    public static void write(String content, String fileName) {
        BufferedWriter bufferedWriter = null;
        try {
            // The name is appended after a slash, so a name with slashes points into a
            // subdirectory, which must already exist or the open fails.
            String fullFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullFilePath)));
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
