/*
 * Turns a JSON-object response into a NewSaveOrderBean, wraps it in ResultReturn and sets that as
 * the PubBean's data; getProductReturn exposes the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.NewSaveOrderBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class NewSaveOrderParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Only a JSON object is mapped; an array or null leaves the PubBean holding its raw data.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.newSaveOrderBean = (NewSaveOrderBean) ParserJson
					.getPerson(jsonObj.toString(), NewSaveOrderBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public NewSaveOrderBean newSaveOrderBean;
	}
}
