/*
 * Maps a reply whose data is a JSON object into a GetUseCouponExtBean with fastjson, keeps it in
 * the holder that getProductReturn returns, and swaps the bean's data for that holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.GetUseCouponExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class getUseCouponParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public GetUseCouponExtBean getUseCouponExtBean;
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Data that is not an object is left as it was, and the holder keeps its previous value.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			
			resultReturn.getUseCouponExtBean= (GetUseCouponExtBean) ParserJson.getPerson(jsonObj.toString(),
					GetUseCouponExtBean.class);
			pubBean.setData(resultReturn);
		}
	}


}
