/*
 * Converts a JSON object payload into an ExpressOnlyExtBean from its JSON text and sets the
 * PubBean's data to the holder this parser keeps.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ExpressOnlyExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class ExpressOnlyParser extends JsonParser {
	/**
	 * One holder per parser; each matching parse overwrites expressOnlyExtBean in place.
	 */
	ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.expressOnlyExtBean = (ExpressOnlyExtBean) ParserJson.getPerson(jsonObj.toString(),
					ExpressOnlyExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public ExpressOnlyExtBean expressOnlyExtBean;
	}
}
