/*
 * Maps a JSON-object response onto a ProductExtBean, then regroups its merchandise into
 * HandleProductBean rows of two and stores both in ResultReturn, which replaces the PubBean's
 * data. handleProductList runs after productExtBean is set because it reads that field.
 */
package com.valvora.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.HandleProductBean;
import com.valvora.entity.ProductBean;
import com.valvora.externalBean.ProductExtBean;
import com.valvora.pub.JsonParser;
import com.valvora.pub.ParserJson;
import com.valvora.pub.PubBean;

import java.io.Serializable;
import java.util.ArrayList;

/** 商品列表解析类 */
public class ProductListParser extends JsonParser {
	ResultReturn resultReturn = new ResultReturn();

	public ResultReturn getProductReturn() {
		return resultReturn;
	}

	@Override
	public void parseData(PubBean pubBean) {
		if (pubBean.getData() instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject) pubBean.getData();
			resultReturn.productExtBean = (ProductExtBean) ParserJson
					.getPerson(jsonObj.toString(), ProductExtBean.class);
			handleProductList();
			pubBean.setData(resultReturn);
		}
	}

	// 处理成两列显示

	private void handleProductList() {
		HandleProductBean handleProductBean = null;
		// If the bean is null or its list empty, handleProductList is not reassigned and keeps its
		// earlier value, null on first use.
		if (resultReturn.productExtBean != null
				&& resultReturn.productExtBean.getMerchandiseList().size() > 0) {
			resultReturn.handleProductList = new ArrayList<HandleProductBean>();
			for (int i = 0; i < resultReturn.productExtBean.getMerchandiseList()
					.size(); i++) {
				// Even indexes open a new row, so 5 items give rows [0,1], [2,3] and [4].
				if (i % 2 == 0) {
					handleProductBean = new HandleProductBean();
					resultReturn.handleProductList.add(handleProductBean);
				}
				handleProductBean.data.add((ProductBean) resultReturn.productExtBean
						.getMerchandiseList().get(i));
			}
		}
	}

	public static class ResultReturn implements Serializable {
		private static final long serialVersionUID = 1L;

		public ProductExtBean productExtBean;
		public ArrayList<HandleProductBean> handleProductList;
	}
}
