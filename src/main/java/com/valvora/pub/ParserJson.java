package com.valvora.pub;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ParserJson {
	/**
	 * @param jsonStr
	 *            json字符串
	 * @param pojoCalss
	 *            对应的类CLass信息
	 *            把json字符串通过fastjson转换成对应的实体对象
	 */
	public static Object getPerson(String jsonStr, Class pojoCalss) {

		// Callers cast the result to pojoCalss. Malformed text makes fastjson throw.
		return JSON.parseObject(jsonStr, pojoCalss);
 
	}

	/**
	 * @param jsonString
	 *            json字符串
	 * @param beanClass
	 *            对应的类CLass信息
	 *            把jsonArray字符串通过fastjson转换成对应的实体对象list集合
	 */
	public static List<Object> getPersons(String jsonString, Class beanClass) {
		List<Object> pojoList = new ArrayList<Object>();

		// Each element of the returned list is an instance of beanClass.
		return JSON.parseArray(jsonString, beanClass);

	}
}
