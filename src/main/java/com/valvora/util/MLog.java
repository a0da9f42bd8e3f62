/*
 * Wraps android.util.Log with a shared tag, and splits long messages into chunks. i(String) trims
 * the text and logs it in 3500-character pieces under PUBLIC_TAG. show does the same in
 * 4000-character pieces under its own fixed tag.
 */
package com.valvora.util;

import android.util.Log;

/**
 * 日志管理
 */

public class MLog {
	public static final String PUBLIC_TAG = "ValvoRa";
	public static final boolean DEBUG = true;
	public static int i(String tag, String inf){
		return Log.i(tag, inf);
	}
	public static int i(String info){
		String msg1 = info.trim();
		int index = 0;  
        int maxLength = 3500;
        String sub;
        // For an 8000-character message this logs characters 0–3499, 3500–6999 and 7000–7999. Each
        // piece is trimmed again, and the method returns 1 whatever the length.
        while (index < msg1.length()) {  
            if (msg1.length() <= index + maxLength) {  
                sub = msg1.substring(index);  
            } else {  
                sub = msg1.substring(index, index + maxLength);  
            }  
  
            index += maxLength;
            MLog.i(PUBLIC_TAG, sub.trim());  
        }
	     return 1;
	}
	public static int e(String tag,Throwable throwable){
		// Logs the throwable's stack trace with an empty message.
		return Log.e(tag, "", throwable);
	}
	public static int e(String tag,String err){
		return Log.e(tag, err);
	}
	
	public static void show(String str) {   
        String msg = str.trim();   
        int index = 0;   
        int maxLength = 4000;   
        String sub;   
        while (index < msg.length()) {    
            if (msg.length() <= index + maxLength) {   
                sub = msg.substring(index);   
            } else {   
                sub = msg.substring(index, index + maxLength);   
            }   
  
            index += maxLength;   
            Log.i("qidizi_debug", sub.trim());   
        }   
    }

}
