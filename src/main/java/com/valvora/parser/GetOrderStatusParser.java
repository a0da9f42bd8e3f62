/*
 * Re-reads a JSON object payload as an OrderStatusExtBean via its JSON text and replaces the
 * PubBean's data with the public result holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.OrderStatusExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetOrderStatusParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		// Only a JSONObject triggers conversion; other payloads stay and result keeps any earlier
		// bean.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.orderStatusExtBean = (OrderStatusExtBean) ParserJson.getPerson(jsonObj.toString(),
					OrderStatusExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;

		public OrderStatusExtBean orderStatusExtBean;
	}
}
