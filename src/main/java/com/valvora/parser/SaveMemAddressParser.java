/*
 * Maps a JSON-object response onto a MemAddressExtBean, keeps it in the public result holder and
 * sets that holder as the PubBean's data; other data types are left in place.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/** 保存地址 */
public class SaveMemAddressParser extends JsonParser {
	/**
	 * Public and reused, so each parse overwrites memAddressExtBean on the same object.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.memAddressExtBean = (MemAddressExtBean) ParserJson
					.getPerson(jsonObj.toString(), MemAddressExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 3303445268801944344L;

		public MemAddressExtBean memAddressExtBean;
	}
}
