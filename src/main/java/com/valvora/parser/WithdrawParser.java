/*
 * Maps a reply whose data is a JSON object into a CashoutExtBean through fastjson and replaces the
 * bean's data with the ResultReturn that holds it; with no getter here, the holder is reached
 * through the bean's data or package access.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.CashoutExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/**提现的解析
 */
public class WithdrawParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();  

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public CashoutExtBean cashoutExtBean;
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();

			resultReturn.cashoutExtBean = (CashoutExtBean) ParserJson.getPerson(jsonObj.toString(),
					CashoutExtBean.class);

			pubBean.setData(resultReturn);
		}
	}
}
