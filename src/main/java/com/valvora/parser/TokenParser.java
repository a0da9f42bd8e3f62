/*
 * Copies string reply data into the token field of the ResultReturn holder and puts the holder
 * back into the bean in its place; data that is not a string is left alone.
 */
package com.valvora.parser;

import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class TokenParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();


	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public String token;

	}
	

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof String) {

			resultReturn.token = String.valueOf(pubBean.getData());

			pubBean.setData(resultReturn);
		}
	}
}
