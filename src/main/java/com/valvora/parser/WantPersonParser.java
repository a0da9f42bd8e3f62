/*
 * Maps a reply whose data is a JSON object into a WantPersonBean with fastjson, stores it in the
 * holder that getProductReturn returns, and swaps the bean's data for that holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.WantPersonBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class WantPersonParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public WantPersonBean bean;
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();

			// The object is turned back into text because ParserJson.getPerson takes a string.
			resultReturn.bean = (WantPersonBean) ParserJson.getPerson(jsonObj.toString(),
					WantPersonBean.class);
			pubBean.setData(resultReturn);
		}
	}
}
