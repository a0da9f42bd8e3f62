/*
 * Maps a reply whose data is a JSON object into a TuijiayoujiangStateExtBean through fastjson,
 * keeps it in the ResultReturn holder exposed by getProductReturn, and replaces the bean's data
 * with that holder.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.externalBean.TuijiayoujiangStateExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;

/**推荐有奖状态的解析
 */
public class TuijianyoujiangStateParser extends JsonParser {
	
	ResultReturn resultReturn = new ResultReturn();

	 

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	public static class ResultReturn implements Serializable{

		private static final long serialVersionUID = 1L;  

		public TuijiayoujiangStateExtBean tuijiayoujiangStateExtBean;
		
		
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();

			resultReturn.tuijiayoujiangStateExtBean = 
					(TuijiayoujiangStateExtBean) ParserJson.getPerson(jsonObj.toString(),TuijiayoujiangStateExtBean.class);

			// For data that is not an object, neither the holder nor the bean's data changes.
			pubBean.setData(resultReturn);
		}
	}
}
