/*
 * Turns a JSON array payload into a list of ConditionBean, one per element in array order, then
 * sets the PubBean's data to the holder that getCateReturn also returns.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.entity.ConditionBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();
			// A new list on each call; an empty array gives an empty list rather than null.
			resultReturn.conditionList = new ArrayList<ConditionBean>();
			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.conditionList
						.add(((ConditionBean) ParserJson.getPerson(jsonArr.get(i).toString(), ConditionBean.class)));
			}
			data.setData(resultReturn);
		} else {
			return;
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<ConditionBean> conditionList;
	}

}
