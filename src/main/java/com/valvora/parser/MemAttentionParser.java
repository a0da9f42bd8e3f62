/*
 * Re-reads a JSON object payload as a MemAttentionExtBean from its JSON text and replaces the
 * PubBean's data with the public result holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemAttentionExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MemAttentionParser extends JsonParser {
	/**
	 * Reused across parses; each matching one overwrites memAttentionExtBean.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			this.result.memAttentionExtBean = (MemAttentionExtBean) ParserJson.getPerson(jsonObj.toString(),
					MemAttentionExtBean.class);

			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		public MemAttentionExtBean memAttentionExtBean;
	}

}
