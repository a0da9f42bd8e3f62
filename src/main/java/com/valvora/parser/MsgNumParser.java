/*
 * Converts JSON-object data into a MsgNumExtBean held in ResultReturn.bean and stores that holder
 * as the PubBean's new data; getProductReturn exposes the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MsgNumExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MsgNumParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Non-object data leaves both the PubBean and bean as they were, null before any
		// successful parse.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.bean = (MsgNumExtBean) ParserJson.getPerson(jsonObj
					.toString(), MsgNumExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public MsgNumExtBean bean;
	}
}
