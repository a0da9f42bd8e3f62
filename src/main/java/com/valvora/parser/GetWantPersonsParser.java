/*
 * Converts a JSON object payload into a WantPersonsExtBean from its JSON text, stores it in this
 * parser's holder and sets that holder as the PubBean's data; getWantPersonsReturn returns the
 * same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.WantPersonsExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetWantPersonsParser extends JsonParser {
	/**
	 * Reused, so a later parse overwrites its bean.
	 */
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getWantPersonsReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.wantPersonsExtBean = (WantPersonsExtBean) ParserJson.getPerson(jsonObj.toString(),
					WantPersonsExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public WantPersonsExtBean wantPersonsExtBean;
	}
}
