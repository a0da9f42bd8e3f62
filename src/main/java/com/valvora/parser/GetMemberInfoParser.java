/*
 * Re-reads a JSON object payload as a GetMemberInfoExtBean and replaces the PubBean's data with
 * the public result holder carrying it.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.GetMemberInfoExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetMemberInfoParser extends JsonParser {
	/**
	 * Public and reused: callers may read result directly, and a later parse overwrites its bean.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();
			this.result.getMemberInfoExtBean = (GetMemberInfoExtBean) ParserJson.getPerson(jsonObj.toString(), GetMemberInfoExtBean.class);
			data.setData(this.result);
		}
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = -7087948952753184412L;
		public GetMemberInfoExtBean getMemberInfoExtBean;
	}
}
