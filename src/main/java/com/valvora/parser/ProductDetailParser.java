/*
 * Maps a JSON-object response onto a ProductDetailExtBean and swaps it, inside ResultReturn, in
 * for the PubBean's raw data; getProductReturn gives callers the same holder without unwrapping
 * the PubBean.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ProductDetailExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/** 商品详情页面 */
public class ProductDetailParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Data that is not a JSON object leaves the PubBean and productDetailBean unchanged.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.productDetailBean = (ProductDetailExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							ProductDetailExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public ProductDetailExtBean productDetailBean;
	}
}
