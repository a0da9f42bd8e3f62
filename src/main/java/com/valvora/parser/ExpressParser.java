/*
 * Turns a JSON array payload into a list of ExpressExtBean, one per element in order, each from
 * the element's JSON text via ParserJson.getPerson, and sets the PubBean's data to the holder
 * getCateReturn returns.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.externalBean.ExpressExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpressParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();

			// Assigned anew on each call so beans from an earlier parse are never mixed in.
			resultReturn.expressExtBeans = new ArrayList<ExpressExtBean>();

			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.expressExtBeans
						.add(((ExpressExtBean) ParserJson.getPerson(jsonArr.get(i).toString(), ExpressExtBean.class)));
			}

			data.setData(resultReturn);
		} else {
			return;
		}

	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<ExpressExtBean> expressExtBeans;
	}

}
