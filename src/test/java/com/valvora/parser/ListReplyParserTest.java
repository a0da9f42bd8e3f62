package com.valvora.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.valvora.entity.OrderInfoBean;
import com.valvora.entity.ProductBean;

import org.junit.Test;

/** Server replies for the goods list and the order list, parsed into the beans the screens read. */
public class ListReplyParserTest {

    private static String product(String id, double price) {
        return "{'mer_id':'" + id + "','title':'T" + id + "','sale_price':" + price
                + ",'brand_name':'B','merImageList':[{'image_url':'u" + id + "','isFirst_img':'0'}]}";
    }

    @Test
    public void productListFillsBeansAndPairsThemIntoRows() {
        ProductListParser parser = new ProductListParser();
        parser.json2Obj(null, ("{'success':true,'errorMsg':'','data':{'total':3,'page':1,'merchandiseList':["
                + product("m1", 12.5) + "," + product("m2", 3) + "," + product("m3", 7) + "]}}").replace('\'', '"'));

        ProductListParser.ResultReturn r = (ProductListParser.ResultReturn) parser.pubBean.getData();
        assertEquals(3, r.productExtBean.getTotal());
        assertEquals(1, r.productExtBean.getPage());
        assertTrue(r.productExtBean.merchSizeIsNotZero());
        ProductBean first = r.productExtBean.getMerchandiseList().get(0);
        assertEquals("m1", first.getMer_id());
        assertEquals("Tm1", first.getTitle());
        assertEquals(12.5, first.getSale_price(), 0);
        assertEquals("um1", first.getMerImageList().get(0).getImage_url());
        assertEquals("0", first.getMerImageList().get(0).getIsFirst_img());
        // Two columns: 3 goods make rows [m1, m2] and [m3].
        assertEquals(2, r.handleProductList.size());
        assertEquals("m2", r.handleProductList.get(0).data.get(1).getMer_id());
        assertEquals("m3", r.handleProductList.get(1).data.get(0).getMer_id());
    }

    @Test
    public void orderListFillsOrdersAndAFailedReplyStaysUnparsed() {
        String orders = "'data':{'total':1,'orders':[{'order_id':'o1','order_code':'C1','mer_title':'Lamp',"
                + "'status':'1','order_amount':20.5,'amount_payable':18,'denomination':2.5}]}}";
        GetOrderListParser parser = new GetOrderListParser();
        parser.json2Obj(null, ("{'success':true,'errorMsg':''," + orders).replace('\'', '"'));

        GetOrderListParser.Result r = (GetOrderListParser.Result) parser.pubBean.getData();
        assertTrue(r.orderInfoExtBean.ordersSizeIsNotZero());
        assertEquals(1, r.orderInfoExtBean.getTotal());
        OrderInfoBean order = r.orderInfoExtBean.getOrders().get(0);
        assertEquals("o1", order.getOrder_id());
        assertEquals("C1", order.getOrder_code());
        assertEquals("Lamp", order.getMer_title());
        assertEquals(20.5, order.getOrder_amount(), 0);
        assertEquals(18, order.getAmount_payable(), 0);
        assertEquals(2.5, order.getDenomination(), 0);

        GetOrderListParser failed = new GetOrderListParser();
        failed.json2Obj(null, ("{'success':false,'errorMsg':'40101'," + orders).replace('\'', '"'));
        assertFalse(failed.pubBean.isSuccess());
        assertEquals("40101", failed.pubBean.getErrorMsg());
        assertTrue(failed.pubBean.getData() instanceof JSONObject);
        assertNull(failed.result.orderInfoExtBean);
    }
}
