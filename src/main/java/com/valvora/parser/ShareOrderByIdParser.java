/*
 * Maps a JSON-object response onto a ShareOrderByIdExtBean, keeps it in result and sets result as
 * the PubBean's data, so callers may read it from either place.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ShareOrderByIdExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/**
 * 分享单个商品外层解析类
 */
public class ShareOrderByIdParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		// Only JSON objects are mapped; anything else leaves both the PubBean and
		// shareOrderByIdExtBean as they were.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.shareOrderByIdExtBean = (ShareOrderByIdExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							ShareOrderByIdExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 3862980550232104893L;

		public ShareOrderByIdExtBean shareOrderByIdExtBean;
	}
}
