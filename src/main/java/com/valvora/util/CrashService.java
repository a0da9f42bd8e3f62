/*
 * Keeps a log file or directory under a size cap. checkCache asks count for the total byte size,
 * which recurses through every subdirectory. When that total is above 512 KiB, checkCache hands
 * the same File to clearCache, which deletes the contents recursively.
 */
package com.valvora.util;

import java.io.File;

public class CrashService
{
    //缓存日志的总大小，如果超过这个大小，就清除日志
    private static final double MAX_LENGTH = 1024 * 512;

    /**
     * 检查错误日志是否超过指定的大小，如果超过，就清除
     * @param LOG_PATH
     */
    public static void checkCache(File LOG_PATH) {
        // A null path skips both the size check and any deletion.
        if(LOG_PATH != null) {
            long length = count(LOG_PATH);
            // MAX_LENGTH is 1024 * 512 = 524288. A tree of exactly 524288 bytes is kept, and one
            // more byte triggers the clear.
            if(length > MAX_LENGTH) {
                clearCache(LOG_PATH);
            }
        }
    }

    /**
     * 计算缓存的大小
     * @param LOG_PATH
     */
    private static long count(File LOG_PATH) {
        long length = 0;
        if(!LOG_PATH.isDirectory()) {
            System.out.println();
            length = LOG_PATH.length();
        }else{
            for (File file : LOG_PATH.listFiles()) {
                if(file.isFile()) {
                    length += file.length();
                }else
                if(file.isDirectory()) {
                    // Nested directories add their own recursive totals, so the cap applies to the
                    // whole tree rather than only the top level.
                    length += count(file);
                }
            }
        }
        return length;
    }

    /**
     * 清除错误日志
     * @param LOG_PATH
     */
    private static void clearCache(File LOG_PATH) {
        // A single file is deleted outright. For a directory, its files go, and its
        // subdirectories are cleared and deleted, while the top directory itself is kept.
        if(!LOG_PATH.isDirectory()) {
            LOG_PATH.delete();
        }else{
            if(LOG_PATH.isDirectory()) {
                for (File file : LOG_PATH.listFiles()) {
                    if(file.isFile()) {
                        file.delete();
                    }else
                    if(file.isDirectory()) {
                        int length = file.listFiles().length;
                        if(length > 0) {
                            // The subdirectory's contents are cleared first because File.delete
                            // does not remove a directory that still has entries.
                            clearCache(file);
                            file.delete();
                        }else{
                            file.delete();
                        }
                    }
                }
            }
        }
        // This message prints after each clear whatever the individual delete calls returned,
        // since their boolean results are not checked.
        System.out.println("CrashService--------------------已成功清除LOG缓存");
    }

}
