/*
 * Maps a JSON-object response onto a single NoticeExtBean, not a list, and replaces the PubBean's
 * data with the ResultReturn that holds it; getProductReturn returns that same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.NoticeExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class NoticeListParser extends JsonParser {
	/**
	 * Reused across calls, so an earlier reference sees later parses.
	 */
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.noticeExtBean = (NoticeExtBean) ParserJson.getPerson(
					jsonObj.toString(), NoticeExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public NoticeExtBean noticeExtBean;
	}
}
