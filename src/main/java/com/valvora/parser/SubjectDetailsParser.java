/*
 * Maps a JSON-object response onto a SubjectExtBean, stores it in ResultReturn and sets that
 * holder as the PubBean's data; getCateReturn returns the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.SubjectExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class SubjectDetailsParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getCateReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		// Other data types are left in the PubBean and subjectExtBean keeps its earlier value.
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.subjectExtBean = (SubjectExtBean) ParserJson
					.getPerson(jsonObj.toString(), SubjectExtBean.class);
			pubBean.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public SubjectExtBean subjectExtBean;
	}
}
