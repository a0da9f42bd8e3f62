/*
 * Converts a JSON object payload into a MemAuthExtBean through ParserJson.getPerson and makes this
 * parser's holder, now carrying that bean, the PubBean's new data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemAuthExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MemAuthParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean data) {
		// Any payload other than a JSONObject passes through unchanged.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.memAuthExtBean = (MemAuthExtBean) ParserJson.getPerson(jsonObj.toString(),
					MemAuthExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public MemAuthExtBean memAuthExtBean;
	}
}
