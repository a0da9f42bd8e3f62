/*
 * Re-reads a JSON object payload as an ExchangeCommodityExtBean via ParserJson.getPerson and makes
 * the public result holder the PubBean's new data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ExchangeCommodityExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class ExchangeCommodityParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		// Payloads that are not a JSONObject are left as they are, and result keeps whatever an
		// earlier parse stored.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.exchangeCommodityExtBean = (ExchangeCommodityExtBean) ParserJson.getPerson(jsonObj.toString(), ExchangeCommodityExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;

		public ExchangeCommodityExtBean exchangeCommodityExtBean;
	}
}
