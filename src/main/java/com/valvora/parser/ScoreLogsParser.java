/*
 * Turns a JSON-object response into a ScoreLogsExtBean, stores it in result and makes result the
 * PubBean's data; when the data is not a JSON object nothing changes.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.ScoreLogsExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/** 会员金额日志外层解析类 */
public class ScoreLogsParser extends JsonParser {
	/**
	 * Readable directly after parseData; its field stays null until a JSON object has been parsed.
	 */
	public Result result = new Result();

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			result.scoreLogsExtBean = (ScoreLogsExtBean) ParserJson.getPerson(
					jsonObj.toString(), ScoreLogsExtBean.class);
			pubBean.setData(result);
		}
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 3862980550232104893L;

		public ScoreLogsExtBean scoreLogsExtBean;
	}
}
