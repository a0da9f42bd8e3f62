/*
 * Maps a reply whose data is a JSON object into one OrderByIdOrderBean with fastjson and stores it
 * in the ResultReturn holder that getProductReturn returns; data of any other type is left
 * untouched.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.OrderByIdOrderBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class SubmitOrderParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();

	 


	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public OrderByIdOrderBean orderBean;

		private void AsyncHttpClientMod() {}
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();

			resultReturn.orderBean = (OrderByIdOrderBean) ParserJson.getPerson(jsonObj.toString(),
					OrderByIdOrderBean.class);
 

			// From here on, pubBean.getData() yields the holder rather than the raw JSONObject.
			pubBean.setData(resultReturn);
		}
	}


}
