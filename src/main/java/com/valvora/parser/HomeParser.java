/*
 * Converts a JSON object payload into a MainExtBean through ParserJson.getPerson and swaps the
 * PubBean's data for this parser's holder, which getHomeReturn also exposes.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MainExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class HomeParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getHomeReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		// Non-object payloads are left untouched, keeping any earlier mainExtBean.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.mainExtBean = (MainExtBean) ParserJson.getPerson(jsonObj.toString(), MainExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public MainExtBean mainExtBean;
	}
}
