package com.valvora.common.utils;

/**
 * 云通讯（IM）部分的工具
 */
public class DemoUtils {

	/**
	 * Keeps only the digits of a phone number, e.g. "+86 138-0013-8000" gives "8613800138000";
	 * null stays null.
	 */
	public static String filterUnNumber(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
