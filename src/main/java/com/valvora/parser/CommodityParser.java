/*
 * Re-reads a JSON object payload as a CommodityExtBean through ParserJson.getPerson and replaces
 * the PubBean's data with the result holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.CommodityExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class CommodityParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		// Only a JSONObject is converted; anything else stays as the payload and result keeps its
		// previous bean, if any.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.commodityExtBean = (CommodityExtBean) ParserJson.getPerson(jsonObj.toString(),
					CommodityExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;

		//商品列表
		public CommodityExtBean commodityExtBean;

	}
}
