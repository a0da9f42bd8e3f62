/*
 * Converts a JSON-object response into a ShareMerchandiseExtBean, stores it in the public result
 * holder and puts that holder into the PubBean as its data, replacing the raw JSON.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ShareMerchandiseExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/**
 * 分享商品外层解析类
 */
public class ShareMerchandiseParser extends JsonParser {
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		// Arrays, null or other types skip the mapping and the PubBean keeps its data.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.shareMerchandiseExtBean = (ShareMerchandiseExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							ShareMerchandiseExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;

		public ShareMerchandiseExtBean shareMerchandiseExtBean;
	}
}
