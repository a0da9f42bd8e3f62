/*
 * Contract for a content provider: one authority string plus, for each table, a content URI, a
 * default sort order and its column names. Each nested class implements BaseColumns, so it also
 * inherits the standard _ID and _COUNT column names. The URIs spell out the authority literally
 * rather than building on AUTHORITY, so changing it means changing every URI here as well.
 */
package com.valvora.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Myzjdb {

    // Constants for the provider
    public static final String AUTHORITY = "com.new.myzj.provider";
    
    /**
     * Columns for cart rows kept on the device, one row per product id with its price, quantity
     * and merchant columns.
     */
    public static final class LocalCart implements BaseColumns {
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/localcart");
        /**
         * Sort orders are raw SQL ORDER BY clauses; modified_date DESC puts the most recently
         * changed row first.
         */
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";
        public static final String CNNAME = "cnname";
        public static final String PRODUCTID = "productid";
        public static final String MINIDEFAULTPRODUCTURL = "minidefaultproducturl";
        public static final String PRICE = "price";
        public static final String PROMOTIONPRICE = "promotionprice";
        public static final String HASGIFT = "hasgift";
        public static final String BUYQUANTITY = "buyquantity";
        public static final String SHOPPINGCOUNT = "shoppingcount";
        public static final String PROMOTIONID = "promotionid";
        public static final String HASCASHPROMOTION = "hascashpromotion";
        public static final String HASREDEMPTION = "hasredemption";
        public static final String MERCHANTID = "merchantid";
        
        /**
         * Created and modified dates appear in most tables here, and their default sort orders
         * rely on modified_date being present.
         */
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }

    /**
     * Columns for browsed products; with the default order, a row whose modified_date is refreshed
     * moves to the top of the list.
     */
    public static final class RecentlyBrowse implements BaseColumns {
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/recentlybrowse");
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";
        public static final String PRODUCTID = "productid";
        public static final String CNNAME = "cnname";
        public static final String MARKETPRICE = "marketprice";
        public static final String PRICE = "price";
        public static final String PROMOTIONPRICE = "promotionprice";
        public static final String SHOPPINGCOUNT = "shoppingcount";
        public static final String EXPERIENCECOUNT = "experiencecount";
        public static final String PROMOTIONID = "promotionid";
        public static final String MINIDEFAULTPRODUCTURL = "minidefaultproducturl";
        public static final String ISMALL = "ismall";
        public static final String CANBUY = "canbuy";
        public static final String ISGROUPON = "isgroupon";
        public static final String GROUPONID = "grouponid";
        public static final String GROUPON_CATEGORYID = "groupon_categoryid";
        public static final String GROUPON_AREAID = "groupon_areaid";
        public static final String PROVINCEID = "provinceid";
        public static final String MERCHANTID = "merchantid";
        public static final String ISPHONEEXCLUSIVE = "isphoneexclusive";
        public static final String SCORE = "score";
        public static final String PEOPLENUMBER = "peoplenumber";
        
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }
    
    /**
     * Columns for search keywords, holding just the keyword and its two dates.
     */
    public static final class KeywordHistory implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/keywordhistory");
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";
        public static final String KEYWORDNAME = "keywordname";
        
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }
    
    /**
     * This table has no date columns, so it sorts by priority instead; SQLite matches column names
     * case-insensitively, so PRIORITY DESC sorts on the priority column, highest first.
     */
    public static final class RecentlyNotification implements BaseColumns{
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/recentlynotification");
        public static final String DEFAULT_SORT_ORDER = "PRIORITY DESC";
        public static final String NOTIFICATIONID = "notificationid";
        public static final String TITLE = "title";        
        public static final String SENDTIME = "sendtime";
        public static final String STARTTIME = "starttime";
        public static final String ENDTIME = "endtime";
        public static final String AREAID = "areaid";
        public static final String TRIGGERTYPE = "triggertype";
        public static final String TRIGGERCONTENT = "triggercontent";
        public static final String STATUS = "status";
        public static final String PRIORITY = "priority";
        public static final String USERNAME = "username";
    }
    
    /**
     * Columns for rows keyed by method name, network type and province, each with a count and
     * numeric lag and timeout columns.
     */
    public static final class InterfaceLog implements BaseColumns{
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/interfacelog");
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";  
        public static final String METHODNAME = "methodname";   
        public static final String NETTYPE = "nettype";
        public static final String PROVINCEID = "provinceid";
        public static final String COUNT = "count";
        public static final String AVGLAG = "avglag";
        public static final String MAXLAG = "maxlag";
        public static final String MINLAG = "minlag";
        public static final String TIMEOUTCOUNT = "timeoutcount";
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }
    
    /**
     * 记录本地订单号
     */
    public static final class LocalOrder implements BaseColumns{
    	/**
    	 * Each row holds an order id with its order type, its creation time and a notiftimes
    	 * column, newest modified first.
    	 */
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/localorder");
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";  
        public static final String ORDERID = "orderid";
        public static final String ORDERTYPE = "ordertype";
        public static final String ORDERCREATETIME = "ordercreatetime";
        public static final String NOTIFTIMES = "notiftimes";
        
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }
    /**
     * 记录用户摇到过并且点击的商品ID
     */
    public static final class ShakeProduct implements BaseColumns{
    	/**
    	 * Each row pairs a product id with a promotion id, newest modified first.
    	 */
    	public static final Uri CONTENT_URI = Uri.parse("content://com.new.myzj.provider/shakeproduct");
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";  
        public static final String PRODUCTID = "productid";
        public static final String PROMOTIONID = "promotionid";
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
    }
}
