/*
 * Converts a JSON object payload into an EnteredExtBean from its JSON text and replaces the
 * PubBean's data with this parser's holder, also reachable through getHomeReturn.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.EnteredExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class EnteredParser extends JsonParser {
	/**
	 * Reused across calls, so a later parse overwrites enteredExtBean for anyone holding it.
	 */
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getHomeReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.enteredExtBean = (EnteredExtBean) ParserJson.getPerson(jsonObj.toString(),
					EnteredExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public EnteredExtBean enteredExtBean;

	}
}
