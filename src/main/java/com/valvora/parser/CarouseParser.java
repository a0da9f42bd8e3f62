/*
 * Maps each element of a JSON array payload to a CarouseBean through ParserJson.getPerson,
 * collects them in order, and sets the PubBean's data to a holder for the list, which
 * getCateReturn also returns.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.externalBean.CarouseBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarouseParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();

			resultReturn.carouseBeans = new ArrayList<CarouseBean>();

			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.carouseBeans
						.add(((CarouseBean) ParserJson.getPerson(jsonArr.get(i).toString(), CarouseBean.class)));
			}

			data.setData(resultReturn);
		} else {
			return;
		}

	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<CarouseBean> carouseBeans;
	}

}
