/*
 * Reads a single fund record: when the PubBean's data is a JSON object it becomes a
 * MemFundExtBean, wrapped in ResultReturn, which replaces the raw JSON as the bean's data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemFundExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MemFundByIdParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean pubBean) {
		// Otherwise neither the bean nor memFundByIdExtBean is touched.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.memFundByIdExtBean = (MemFundExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							MemFundExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public MemFundExtBean memFundByIdExtBean;
	}
}
