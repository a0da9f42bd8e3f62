/*
 * Converts a JSON object payload into a GetMemCouponCountExtBean by handing its JSON text to
 * ParserJson.getPerson, stores it in this parser's holder and puts that holder in place of the
 * PubBean's data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.GetMemCouponCountExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class GetMemCouponCountListParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		// A non-object payload leaves both the PubBean and the holder unchanged.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.getMemCouponCountExtBean = (GetMemCouponCountExtBean) ParserJson.getPerson(jsonObj.toString(),
					GetMemCouponCountExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public GetMemCouponCountExtBean getMemCouponCountExtBean;
	}
}
