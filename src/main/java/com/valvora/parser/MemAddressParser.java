/*
 * Turns a JSON array payload into a list of MemAddressExtBean, one per element in array order, and
 * sets the PubBean's data to the public holder of that list.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemAddressParser extends JsonParser {
	public ResultReturn resultReturn = new ResultReturn();

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();

			// A new list on each call; an empty array leaves an empty list, and a non-array
			// payload keeps the previous one.
			resultReturn.memAddressExtBeans = new ArrayList<MemAddressExtBean>();

			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.memAddressExtBeans.add(((MemAddressExtBean) ParserJson.getPerson(jsonArr.get(i).toString(),
						MemAddressExtBean.class)));
			}

			data.setData(resultReturn);
		} else {
			return;
		}

	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<MemAddressExtBean> memAddressExtBeans;
	}
}
