package com.valvora.pub;

import android.content.Context;

public abstract class JsonParser {
	public PubBean pubBean = new PubBean();


	public void json2Obj(Context context, String json) {
		// Only object-shaped text is parsed. Null or other text leaves the previous pubBean in
		// place.
		if (null != json && json.startsWith("{")) {
			// Literal NaN and Infinity become 0 before fastjson parses.
			pubBean = (PubBean) ParserJson.getPerson(
					json.replaceAll("NaN", "0").replaceAll("Infinity", "0"), PubBean.class);


			// parseData runs only for a successful response.
			if (null != pubBean && pubBean.isSuccess()) {
				parseData(pubBean);
			}

		}
	}

	public abstract void parseData(PubBean pubBean);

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
