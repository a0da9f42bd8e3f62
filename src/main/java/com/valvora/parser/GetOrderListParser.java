/*
 * Re-reads a JSON object payload as a single OrderInfoExtBean, not a list, and sets the PubBean's
 * data to the result holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.OrderInfoExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetOrderListParser extends JsonParser {
	/**
	 * Shared by every parse on this instance; each one overwrites orderInfoExtBean.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.orderInfoExtBean = (OrderInfoExtBean) ParserJson.getPerson(jsonObj.toString(),
					OrderInfoExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;
		public OrderInfoExtBean orderInfoExtBean;
	}
}
