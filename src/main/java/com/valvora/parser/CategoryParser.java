/*
 * Builds a list of CategoryBean from a JSON array payload, one bean per element, each made by
 * handing the element's JSON text to ParserJson.getPerson; the PubBean's data is then replaced by
 * the holder this parser keeps.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONArray;
import com.valvora.entity.CategoryBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryParser extends JsonParser {

	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		if (data.getData() instanceof JSONArray) {
			JSONArray jsonArr = (JSONArray) data.getData();

			// Replaced rather than cleared, so lists handed out by earlier parses keep their
			// contents.
			resultReturn.categoryList = new ArrayList<CategoryBean>();

			for (int i = 0; i < jsonArr.size(); i++) {
				resultReturn.categoryList
						.add(((CategoryBean) ParserJson.getPerson(jsonArr.get(i).toString(), CategoryBean.class)));
			}

			data.setData(resultReturn);
		} else {
			return;
		}

	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<CategoryBean> categoryList;
	}

}
