/*
 * Maps a JSON-object response onto a MemberAndTokenBean, keeps it in the public result holder and
 * sets that holder as the PubBean's data; other data types pass through unchanged.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemberAndTokenBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/**
 * 会员信息外层解析类
 */
public class MemberInfoParser extends JsonParser {
	/**
	 * Public so callers can read the parsed member after parseData without unwrapping the PubBean.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.memberAndTokenBean = (MemberAndTokenBean) ParserJson
					.getPerson(jsonObj.toString(), MemberAndTokenBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 3862980550232104893L;

		public MemberAndTokenBean memberAndTokenBean;
	}
}
