/*
 * Maps a JSON-object response onto a ProductBean and returns it through the PubBean inside
 * ResultReturn, the same holder getProductReturn gives out; other data types pass through
 * untouched.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.ProductBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class NeResultParser extends JsonParser {
	/**
	 * One holder per parser instance; each parse overwrites productBean in place.
	 */
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.productBean = (ProductBean) ParserJson.getPerson(
					jsonObj.toString(), ProductBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public ProductBean productBean;
	}
}
