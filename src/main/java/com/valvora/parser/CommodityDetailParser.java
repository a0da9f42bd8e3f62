/*
 * Re-reads a JSON object payload as a CommodityDetailExtBean and swaps the PubBean's data for the
 * public result holder that carries it.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.CommodityDetailExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class CommodityDetailParser extends JsonParser {
	/**
	 * Public and reused: each matching parse overwrites commodityByIdExtBean here, and every
	 * PubBean set by this parser shares this one object.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.commodityByIdExtBean = (CommodityDetailExtBean) ParserJson.getPerson(jsonObj.toString(),
					CommodityDetailExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 3862980550232104893L;
		// 商品详情
		public CommodityDetailExtBean commodityByIdExtBean;
	}
}
