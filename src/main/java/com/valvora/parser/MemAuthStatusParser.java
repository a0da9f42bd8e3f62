/*
 * Turns a response whose data is a JSON object into a MemAuthStatusExtBean and replaces the
 * PubBean's data with a ResultReturn holding it; data of any other type stays as it was.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.MemAuthStatusExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class MemAuthStatusParser extends JsonParser {
	/**
	 * Created once per parser, so a second parse overwrites this same holder.
	 */
	ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.memAuthStatusExtBean = (MemAuthStatusExtBean) ParserJson
					.getPerson(jsonObj.toString(),
							MemAuthStatusExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public MemAuthStatusExtBean memAuthStatusExtBean;
	}
}
