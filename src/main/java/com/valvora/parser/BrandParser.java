/*
 * Converts a JSON array payload into a list of BrandBean, one per element in array order, and
 * replaces the PubBean's data with a holder for that list; getCateReturn exposes the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.entity.BrandBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();

			// A fresh list on each call, so an earlier list is not appended to; an empty array
			// yields an empty list.
			resultReturn.brandList = new ArrayList<BrandBean>();

			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.brandList.add((BrandBean) ParserJson.getPerson(jsonArr.get(i).toString(), BrandBean.class));
			}

			data.setData(resultReturn);
		} else {
			return;
		}

	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<BrandBean> brandList;
	}

}
