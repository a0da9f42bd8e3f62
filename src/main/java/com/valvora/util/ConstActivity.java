/*
 * Lists fully qualified activity class names as strings, all under one home package. Interface
 * fields are implicitly public static final, so the written modifiers change nothing. A class that
 * implements the interface can use the names without qualifying them. The compiler never checks
 * these strings against real classes, so renaming or moving an activity leaves its entry stale
 * until it is edited here.
 */
package com.valvora.util;

/**
 * Several constant names do not match the class they hold, for example ADDRESS_LIST, ORDER_RESULT
 * and CHOOSE_SENDMONEY. Search by string value, not by name, when tracing an activity.
 */
public interface ConstActivity {
	public static final String CATEGORY="com.valvora.home.CategoryActivity";
	public static final String SHARE_LIST="com.valvora.home.ShareListActivity";
	public static final String TRAD_LIST="com.valvora.home.TradListActivity";
	public static final String THEPRICE_LIST="com.valvora.home.ThePriceListActivity";
	public static final String WANGPERSONLIST="com.valvora.home.WantPersonListActivity";
	public static final String PRODUCT_DETAIL="com.valvora.home.ProductDetailActivity";
	public static final String PUB_SALE="com.valvora.home.PubSaleActivity";
	public static final String CHOOSE_CATE="com.valvora.home.ChooseCateActivity";
	public static final String CHOOSE_CHILD_CATE="com.valvora.home.ChooseChildCateActivity";
	public static final String CHOOSE_BRAND="com.valvora.home.ChooseBrandActivity";
	
	public static final String CHOOSE_CATESHARE="com.valvora.home.ChooseCateShareActivity";
	/**
	 * Some lines here end in trailing whitespace after the semicolon, which has no effect on the
	 * value.
	 */
	public static final String CHOOSE_CS="com.valvora.home.ChooseConditionActivity";	
	public static final String GUIDE="com.valvora.home.GuideActivity";	
	public static final String REPORT="com.valvora.home.ReportActivity";	
	public static final String REPORT_RESULT="com.valvora.home.ReportResultActivity";	
	public static final String PERSONAL="com.valvora.home.PersonalActivity";	
	public static final String HOME="com.valvora.home.HomeActivity";	
	public static final String WEB="com.valvora.home.WebActivity";	
	
	public static final String APPLYGET="com.valvora.home.ApplyGetActivity";	
	public static final String COMMENT="com.valvora.home.CommentActivity";	
	public static final String APPLYGETDETAIL="com.valvora.home.ApplyDetailActivity";	
	public static final String CHOOSE_SIZE="com.valvora.home.ChooseSizeActivity";	
	public static final String CHOOSE_SENDMONEY="com.valvora.home.SendMoneyActivity";	
	public static final String PRODUCTS="com.valvora.home.ProductsActivity";
	public static final String NOTICE_LIST="com.valvora.home.NoticeListActivity";
	public static final String LOGIN="com.valvora.home.LoginActivity";
	public static final String COMMENTLIST="com.valvora.home.CommentListActivity";
	public static final String CONNFIRM_ORDER="com.valvora.home.ConfirmOrderActivity";
	/**
	 * Points to the address management activity, even though the constant reads as a list.
	 */
	public static final String ADDRESS_LIST="com.valvora.home.ManagerAddressActivity";
	public static final String ORDER_RESULT="com.valvora.home.SubmitResultActivity";
}
