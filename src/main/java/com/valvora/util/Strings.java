package com.valvora.util;

public class Strings {

	/**
	 * Same test as StringUtils.isEmpty.
	 */
	public static boolean isNullOrEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
}
