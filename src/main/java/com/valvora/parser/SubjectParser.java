/*
 * Maps a reply whose data is a JSON array into a list of SpecialSubject objects, converting each
 * element with fastjson through ParserJson.getPerson, then swaps the bean's data for the
 * ResultReturn holder that getCateReturn returns.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.entity.SpecialSubject;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	 
	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  
		
		public ArrayList<SpecialSubject> specialSubjectList;
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONArray) {
			JSONArray array = (JSONArray) pubBean.getData();

			// A fresh list on each call makes a repeat parse replace the earlier result rather
			// than append to it.
			resultReturn.specialSubjectList = new ArrayList<SpecialSubject>();
			for (int i = 0; i < array.size(); i++) {

				resultReturn.specialSubjectList.add((SpecialSubject) ParserJson.getPerson(
						array.get(i).toString(), SpecialSubject.class));

			}
			pubBean.setData(resultReturn);
		}
	}
}
