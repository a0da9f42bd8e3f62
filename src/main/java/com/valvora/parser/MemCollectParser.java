/*
 * Maps JSON-object data onto a MemCollectExtBean, stores it in the public result holder and puts
 * that holder back into the PubBean as its data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemCollectExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/** 会员收藏外层解析类 */
public class MemCollectParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		// Non-object data, such as an array or null, skips the swap and leaves result unchanged.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.memCollectExtBean = (MemCollectExtBean) ParserJson
					.getPerson(jsonObj.toString(), MemCollectExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;

		public MemCollectExtBean memCollectExtBean;
	}
}
