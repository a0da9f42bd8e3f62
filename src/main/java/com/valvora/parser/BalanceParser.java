/*
 * Converts a JSON object payload into a BalanceExtBean by passing its JSON text to
 * ParserJson.getPerson, then swaps the PubBean's data for a holder carrying that bean; other
 * payload types are left as they are.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.BalanceExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class BalanceParser extends JsonParser {
	/**
	 * One holder per parser instance, so a repeated parse overwrites balanceExtBean in this same
	 * object.
	 */
	ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.balanceExtBean = (BalanceExtBean) ParserJson.getPerson(jsonObj.toString(),
					BalanceExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public BalanceExtBean balanceExtBean;
	}
}
