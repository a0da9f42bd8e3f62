/*
 * Maps a JSON-object response onto one MemCouponExtBean and hands it back through the PubBean
 * inside ResultReturn; the same holder is also reachable through getProductReturn.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemCouponExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MemCouponListParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	/**
	 * Returns the holder that parseData fills, so its field is null until a JSON-object parse has
	 * run.
	 */
	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.memCouponExtBean = (MemCouponExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							MemCouponExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public MemCouponExtBean memCouponExtBean;
	}
}
