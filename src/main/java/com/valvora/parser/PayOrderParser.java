/*
 * Maps a JSON-object response onto a PayZFBBean, places it in ResultReturn.payBean and sets that
 * holder as the PubBean's data; getProductReturn returns the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.PayZFBBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class PayOrderParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Any other data type is passed through and payBean keeps its earlier value.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.payBean = (PayZFBBean) ParserJson.getPerson(jsonObj
					.toString(), PayZFBBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public PayZFBBean payBean;
	}
}
