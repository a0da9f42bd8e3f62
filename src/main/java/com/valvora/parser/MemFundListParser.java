/*
 * Builds a list of MemFundExtBean from a JSON array response, one bean per element in array order,
 * and stores the list in ResultReturn, which then replaces the array as the PubBean's data.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.externalBean.MemFundExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemFundListParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONArray) {
			JSONArray array = (JSONArray) pubBean.getData();
			// A fresh list each call, so lists handed out by earlier parses are not appended to;
			// an empty array yields an empty list, not null.
			resultReturn.memFundExtBeans = new ArrayList<MemFundExtBean>();
			for (int i = 0; i < array.size(); i++) {
				resultReturn.memFundExtBeans.add((MemFundExtBean) ParserJson
						.getPerson(array.get(i).toString(),
								MemFundExtBean.class));
			}
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public ArrayList<MemFundExtBean> memFundExtBeans;
	}
}
