/*
 * Builds a list of SizeBean from a JSON array response, one per element in order, and replaces the
 * PubBean's data with the ResultReturn holding it; getCateReturn exposes the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.entity.SizeBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SizeParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONArray) {
			JSONArray array = (JSONArray) pubBean.getData();
			// A new list each call: an empty array yields an empty list, and earlier lists are not
			// appended to.
			resultReturn.sizeList = new ArrayList<SizeBean>();
			for (int i = 0; i < array.size(); i++) {
				resultReturn.sizeList.add((SizeBean) ParserJson.getPerson(array
						.get(i).toString(), SizeBean.class));
			}
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public List<SizeBean> sizeList;
	}
}
