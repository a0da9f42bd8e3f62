package com.valvora.util;

import com.google.gson.Gson;

public class GsonTools {

	/**
	 * Fills a bean of the given class from a JSON object text.
	 */
	public static <T> T getBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
