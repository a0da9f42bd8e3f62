package com.valvora.util;

public class StringUtils {

	/**
	 * True for null and for "" (a blank " " is not empty).
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
