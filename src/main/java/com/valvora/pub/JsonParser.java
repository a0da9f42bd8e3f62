package com.valvora.pub;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JsonParser {
	public PubBean pubBean = new PubBean();


	public void json2Obj(Context context, String json) {
		// Only object-shaped text is parsed. Null or other text leaves the previous pubBean in
		// place.
		if (null != json && json.startsWith("{")) {
			// Literal NaN and Infinity outside string values become 0 before fastjson parses.
			pubBean = (PubBean) ParserJson.getPerson(
					replaceNonFinite(json), PubBean.class);


			// parseData runs only for a successful response.
			if (null != pubBean && pubBean.isSuccess()) {
				parseData(pubBean);
			}

		}
	}

	public abstract void parseData(PubBean pubBean);

	private static String replaceNonFinite(String json) {
		// Quotes and escapes are matched one at a time to tell string values from the rest.
		Matcher m = Pattern.compile("\\\\.|\"|NaN|Infinity").matcher(json);
		StringBuffer sb = new StringBuffer();
		boolean inString = false;
		while (m.find()) {
			if ("\"".equals(m.group())) {
				inString = !inString;
			} else if (!inString && m.group().charAt(0) != '\\') {
				m.appendReplacement(sb, "0");
			}
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Maps a result code: 1 to 1, 2 or 3 to -1, anything else to 2.
	 */
	protected int getResult(int result) {
		if (1 == result) {
			return 1;
		} else if (2 == result || 3 == result) {
			return -1;
		} else {
			return 2;
		}
	}

}
