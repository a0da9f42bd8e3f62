/*
 * Converts a JSON object payload into a CommentExtBean via its JSON text and ParserJson.getPerson,
 * stores it in this parser's holder and makes that holder the PubBean's new data; getProductReturn
 * returns the same holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.CommentExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

public class CommentListParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean data) {
		// Other payload types pass through unchanged.
		if (data.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) data.getData();

			resultReturn.commentExtBean = (CommentExtBean) ParserJson.getPerson(jsonObj.toString(),
					CommentExtBean.class);

			data.setData(resultReturn);
		}
	}

	public static class ResultReturn implements Serializable {

		private static final long serialVersionUID = 1L;
		public CommentExtBean commentExtBean;
	}
}
