/*
 * Re-reads a JSON object payload as an OrderByIdExtBean through ParserJson.getPerson and makes the
 * result holder the PubBean's new data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetOrderByIdParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		// Other payload types fall through with nothing changed.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.orderByIdExtBean = (OrderByIdExtBean) ParserJson.getPerson(jsonObj.toString(),
					OrderByIdExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;
		public OrderByIdExtBean orderByIdExtBean;
	}
}
