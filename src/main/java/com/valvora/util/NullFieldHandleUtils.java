/*
 * Turns null and the exact text "null" into the empty string for display, and returns every other
 * string unchanged.
 */
package com.valvora.util;

public class NullFieldHandleUtils {
    /**
     * 私有化构造方法
     */
    private NullFieldHandleUtils(){
        
    }
    /**
     * 处理空字段。如果指定数据为null则返回""，如果指定数据为"null"也返回""
     * @param data 要处理的字符串
     * @return 如果指定数据为null或者为"null"，则返回""，否则返回原始数据
     */
    public static String handleNullField(String data){
        if(data == null || data.equals("null")){
            return "";
        }
        return data;
    }
}
