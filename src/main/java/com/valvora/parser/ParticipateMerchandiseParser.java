/*
 * Converts a JSON-object response into a ParticipateMerchandiseExtBean, stores it in the public
 * result holder and sets that holder as the PubBean's data, leaving other data types as they are.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ParticipateMerchandiseExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/** 参团商品外层解析类 */
public class ParticipateMerchandiseParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			// The object is turned back into text and mapped onto the class passed, which the cast
			// matches.
			result.participateMerchandiseExtBean = (ParticipateMerchandiseExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							ParticipateMerchandiseExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;

		public ParticipateMerchandiseExtBean participateMerchandiseExtBean;
	}
}
