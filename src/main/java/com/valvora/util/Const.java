/*
 * Gathers app-wide constants in one final class: integer flags, string keys, area codes, length
 * and size limits, image aspect ratios and share texts. It also has three helpers that build paths
 * under external storage and create the folder on demand. getLogPath and getPhotoPath both call
 * getRootPath first, so the root folder is made before their own single-level mkdir runs. Apart
 * from WEIXIN_NATIVE_IMAGE, which is computed once when the class is initialized, every value is a
 * literal. SHARE_URL_PREFIX is the only field that is not final.
 */
package com.valvora.util;

import android.os.Environment;

import java.io.File;

public final class Const {
	/**
	 * The view and click pairs reuse the same two numbers, 1 for product and 0 for screen, so a
	 * plain int cannot tell a view code from a click code.
	 */
	public static final int PRODUCT_VIEW = 1;
	public static final int SCREEN_VIEW = 0;
	public static final int CLICK_PRODUCT = 1;
	public static final int CLICK_SCREEN = 0;
	// 存储时间
	public static final String HISTORY_TIME_4 = "history_time_4";
	public static final String HISTORY_TIME_3 = "history_time_3";
	public static final String HISTORY_TIME_3_MAIN = "history_time_3_main";
	public static final String HISTORY_TIME_2 = "history_time_2";
	public static final String HISTORY_TIME_2_MAIN = "history_time_2_main";
	public static final String HISTORY_TIME_1 = "history_time_1";
	public static final String HISTORY_TIME_1_MAIN = "history_time_1_main";
	public static final String HISTORY_TIME_0_MAIN = "history_time_0_main";
	public static final String HISTORY_TIME_0 = "history_time_0";

	public static final String VIEW_ID = "VIEW_ID";
	/**
	 * PRODUCT and DEAL hold the same strings as T_PRODUCT and T_DEAL further down, so either name
	 * gives an equal value.
	 */
	public static final String ACT_TYPE = "t_act_type";
	public static final String SKU_TYPE = "t_sku_type";
	public static final String PROMOTIONS = "t_promotions";
	public static final String BANNER_PROMO = "t_banner_promo";
	public static final String PRODUCT = "t_product";
	public static final String DEAL = "t_deal";
	public final static String WEB_URL = "shop.example";
	/**
	 * The value starts with "?" and carries two query parameters, so it forms the start of a query
	 * string. Unlike the fields around it, it is not final and can be reassigned at run time.
	 */
	public static String SHARE_URL_PREFIX = "?utm_source=appshare&utm_medium=android";
	public final static String APP_INFO = "com.valvora.appinfo";
	public final static String CARTIME = "ProductId";// 商品id
	public final static String COMMENTCOUNT = "CommentCount";// 评论总个数
	public final static String SALEPRICE = "SalePrice";// 抢购价
	public final static String USER_ID = "UserId";// 用户id
	public final static String FIRST_MAIN = "first_main";
	public final static String BABY_PALIN = "baby_plain";// 孕妈介绍
	public final static String JUMP_ACTIVITY_MARK = "jump_activity_mark";// 跳过模式马
	public final static String TYPES_INTENT_KEYWORD = "TYPES_INTENT_KEYWORD";// 搜索关键词
	/**
	 * TYPE and UNIONLOGIN_TYPE both hold "type", so they compare equal.
	 */
	public final static String TYPE = "type";// 类型
	// 列表展示数量
	public static final int PAGE_SIZE = 30;

	/**
	 * The existing comment marks this as needed when fetching prices.
	 */
	public static final int APP_TYPE = 2;// app类型，获取价格需要

	/**
	 * These three codes are consecutive ints, 0 to 2, one per value kind.
	 */
	public final static int TEMAI_PRICE = 0;// 特卖价格
	public final static int TEMAI_DISCOUNTED = 1;// 特卖折扣
	public final static int TEMAI_IN_STOCK = 2;// 特卖库存
	public final static String REGISTER = "register";// 登录页是否从注册跳入
	/**
	 * "0" also appears as UNIONLOGIN_QQID and both BBS id defaults, so equal strings here do not
	 * mean the same meaning.
	 */
	public final static String DEFAULT = "0";
	/**
	 * The trailing "/" is kept in the final log path, which getLogPath builds with one more
	 * separator in front.
	 */
	public final static String LOG = "log/";
	public final static String SHOPPING_CART = "shopping_cart";// 购物车
	public final static String ALIPAY_USER = "ALIPAY_USER";
	public final static String ORDER_FLAG = "order_flag";
	public final static String ADDRESS_UPDATE_TIMESTAMP = "address_update_timestamp";

	/** 数据库版本号 */
	public final static String DB_VERSION = "db_version";

	// 选择分享类型
	public static final String FRI_SHARE_MODEL = "fri_share_model";

	// 提货方式，发货方式
	public static final String SEND_METOND_FLAG = "send_method_flag";
	public static final String SEND_HT_METOND_FLAG = "send_ht_method_flag";
	public static final String HEAD_DATE_INFO_FLAG = "head_data_info_flag";
	public static final String RECEIVER_TYPE = "reveiver_type";

	// 发票
	public static final String INVOICE_TIPS = "invoice_tips";
	public static final String INVOICE_TITLE = "invoiceTitle";
	public static final String IS_PERSONAL = "isPersonal";

	public final static String M_ACTIVITY = "m_activity";
	public final static String M_HOME = "m_home";
	public final static String M_ADDTOCART = "m_addtocart";
	public final static String M_PRODUCT = "m_product";
	public final static String M_CATEGORY = "m_category";
	public final static String M_MORETEMAI = "m_moretemai";

	/**
	 * Area codes are letter-dash-number strings compared as plain text, so any change must match
	 * the other side exactly.
	 */
	public final static String HOME_LUNBO_AREA = "A-200";// 首页轮播区域
	public final static String HOME_BODY_AREA = "A-500";// 首页推荐区域
	public final static String HOME_QUEST_ENTRY_AREA = "A-210";// 问答入口区域

	// 上传图片的宽度和高度
	public static final int TARGET_WIDTH = 150;
	public static final int TARGET_HEIGHT = 150;

	/************* 首页区域 *********************/
	public final static String HOME_NOTICE_AREA = "N-200";// 首页公告区域
	public final static String HOME_ACTIV_AREA = "D-200";// 首页热门跟叛逆活动区域
	public final static String HOME_OTHER_AREA = "D-300";// 首页杂项
	public final static String HOME_SPECIAL_AREA = "S-200";// 首页特卖专场区

	public final static String HOME_SEARCH_AREA = "S-101";
	public final static String HOT_SEARCH = "S-102";

	// 特卖专场按钮
	public final static String B_1 = "b_1";
	public final static String B_2 = "b_2";
	public final static String B_3 = "b_3";
	public final static String B_4 = "b_4";
	public final static String B_5 = "b_5";

	public final static String HOME_SALE_AREA = "F-200";// 首页特卖区域
	public final static String HOME_SALE_INDEX_AREA = "F-201";// 首页特卖区域
	public final static String HOME_EXPLO_AREA = "H-200";// 首页发现区域
	// 首页站位图的区域
	public final static String HOME_SPPCE_AREA = "B-207";

	/************* 特卖区域 *********************/
	public final static String SALE_LUNBO_AREA = "APP_Home";// 特卖轮播区域
	public final static String SALE_ACTIV_AREA = "APP_MAD";// 首页活动Mad区域

	public final static String LOCATION_LONGITUDE="location_longitude";//经度
	public final static String LOCATION_LATITUDE="location_latitude";//纬度
	public final static String LOCATION_ADDRESS="location_address";//地址
	
	public final static String CART_NUM_FLAG="cart_num_flag";
	public final static String USER_NAME = "USER_NAME";
	public final static String USER_ACTION = "USER_ACTION";
	public final static String CHOOSE_PROM_PRODUCT = "choose_prom_product";
	public final static String CHOOSE_PROM_MUS_PRODUCT = "choose_prom_mus_product";
	public final static String CHOOSE_PROM_SEND_PRODUCT = "choose_prom_send_product";

	public final static String CONTENT = "content";

	public final static int MOTHER_SHOW_CONTENT_MAX_LEN = 400;

	// 昵称的长度
	public final static int NICK_MIN_LEN = 2;
	public final static int NICK_MAX_LEN = 30;
	// 评论的长度
	public final static int COMMENT_MIN_LEN = 5;
	public final static int COMMENT_MAX_LEN = 200;

	/** 统计参数 */
	public final static String GA_ID = "YOUR_GA_TRACKING_ID";
	public final static String PROM_TIPS = "prom_tips";
	public final static String PROMT_HOME_TIPS = "promt_home_tips";
	/**
	 * Both share prefixes in this group hold the same text, so they can only differ if one is
	 * edited.
	 */
	public final static String PROM_SHOP_IWEIXIN_CICLE_PREFIX = "【好闲置】";
	public final static String PROM_SHOP_IWEIXIN_CICLE_CONTENT = "我在“好闲置--一个二手闲置交易平台”发布的商品，大家快来看看吧。";
	public final static String PROM_SALE_IWEIXIN_CICLE_PREFIX = "【好闲置】";
	public final static String PROM_SALE_IWEIXIN_CICLE_CONTENT = "from【好闲置】。";
	public final static String SHARE_TITLE = "超赞的宝贝，分享给你";
	public final static String SHARE_HXZ_TITLE = "好闲置";

	public final static String STORE_NAME = "com.lib.valvora.version_preferences";
	public final static String STORE_IS_DOWNLOAD_IMG = "STORE_IS_DOWNLOAD_IMG";
	public final static String STORE_CACHE_IMAGE = "com.valvora/cache";
	/**
	 * getRootPath uses this as the folder name directly under external storage.
	 */
	public final static String STORE_CACHE_NAME = "valvora";
	public static final String EXCEPTION_CONTENT = "exception_content";
	public static final String EXCEPTION_TITLE = "exception_title";
	public static final String EXCEPTION_LEVER = "exception_lever";

	public final static String SEARCHKEYWORD = "search_keyword";// 搜索关键词，用在推荐的时候跳转搜索页面

	/** 分类下面的列表页面传递的分类编号 */
	public final static String CATE_ID_NAME = "cate_id_name";
	public final static String CATE_PARENT_ID_NAME = "cate_parent_id_name";

	public final static String CACHE_KEYWORD_LIST = "cache_keyword_list";
	public final static String PRODUCT_ONLOAD = "product_onload";// 商品详情第一次加载
	/********* 支付宝 ***********/
	public final static String PAY_METOND_FLAG = "pay_method_flag";
	public final static String PAY_TYPEID_FLAG = "pay_typeid_flag";
	public final static String PAY_CONPON_FLAG = "pay_conpon_flag";
	public final static String SALLELT_FLAG = "sallelt_flag";
	public final static String WEIXIN_PAY_FLAG = "weixin_pay_flag";
	public final static String WEIXIN_PAY_ORDERID = "weixin_orderid";

	/**************** 第三方登录 ******************************/
	public final static String UNIONLOGIN_TAOBAO = "2";
	public final static String UNIONLOGIN_SINA = "1";

	public final static String UNIONLOGIN_TYPE = "type";
	public final static String UNIONLOGIN_QQID = "0";
	public final static String UNIONLOGIN_NICKNAME = "nickName";
	public final static String UNIONLOGIN_OPENID = "openId";
	public final static String UNIONLOGIN_UNIONUID = "unionUid";

	public final static String UNIONLOGIN_ALPAY = "2";
	public final static String UNIONLOGIN_ALIPAY_USERID = "alipay_user_id";
	public final static String UNIONLOGIN_ALIPAY_AUTOTOKEN = "auth_code";

	public final static String UNIONLOGIN_IWEIXIN = "3";

	public static final String QQ_EXPIRES_IN = "qq_expires_in";
	public static final String QQ_OPENID = "qq_openid";
	public static final String QQ_ACCESS_TOKEN = "qq_access_token";
	public static final String QQ_GET_USERINFO = "get_simple_userinfo";// 需要获取用户信息的类型参数

	/********** 微信分享图片路径 ******************/
	public static final String WEIXIN_NATIVE_IMAGE = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "valvora"
			+ File.separator
			+ "a.png";
	public static final String SHOW_FRAGMENT = "show_fragment";

	/** 根目录 */
	public static String getRootPath() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + STORE_CACHE_NAME;
		// mkdir makes only one level and its boolean result is ignored, so a failed create still
		// returns the path.
		if (!new File(path).exists()) {
			new File(path).mkdir();
		}

		// Rebuilds the same string from scratch instead of returning path; a changed folder name
		// must be edited in both places.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + STORE_CACHE_NAME;
	}

	/** 日志路径 */
	public static String getLogPath() {
		// Calling getRootPath first creates the root, so the single-level mkdir below can succeed.
		// LOG already ends in "/", so the result ends with a separator, e.g.
		// ".../valvora/log/".
		String path = getRootPath() + File.separator + LOG;
		// As in getRootPath, the mkdir result is ignored, so the returned path is not guaranteed
		// to exist.
		if (!new File(path).exists()) {
			new File(path).mkdir();
		}

		return path;
	}

	/** 上传图片路径 */
	public static String getPhotoPath() {
		// The path ends with a separator, so a file name can be appended directly, e.g.
		// ".../valvora/upload/photo.jpg". Each call checks the disk again.
		String path = getRootPath() + File.separator + "upload"
				+ File.separator;
		// The upload folder is one level under the root, so a single mkdir is enough once
		// getRootPath has run.
		if (!new File(path).exists()) {
			new File(path).mkdir();
		}

		return path;
	}
	
	/**
	 * Combined with getPhotoPath this names the single upload image file, so each new photo reuses
	 * the same name.
	 */
	public static final String PHOTO_NAME = "photo.jpg";
	public static final String PRINT_DETAIL = "printDetail";
	
	public static final String YJ_FLAG = "yj_flag";

	/**
	 * The largest image size in both directions is 1080.
	 */
	public static final int BBS_MOTHER_SHOW_IMAGE_MAX_WIDTH = 1080;
	public static final int BBS_MOTHER_SHOW_IMAGE_MAX_HEIGHT = 1080;
	
	public static final String LOADING_LAST_CANCEL_UPDATE_TIME="LOADING_LAST_CANCEL_UPDATE_TIME";
	
	/**
	 * Some of these values end in "_" and others do not, so two keys that differ only by that
	 * underscore are distinct strings.
	 */
	public static final String M_SLIDER = "_slider_";
	public static final String M_TODAY = "_today_";
	public static final String M_HOT = "_hot_";
    public static final String M_PROMO = "m_promo_";
    public static final String M_SEARCH = "search";
    public static final String M_SPECIAL = "_special_";
    
    public static final String T_BRAND = "t_brand";
    public static final String T_PROMO = "t_promo_";
    public static final String TC_PROMO = "tc_promo_";
    public static final String T_ACTIVITY = "t_activity";
    public static final String T_SLIDER = "t_slider_";
    public static final String T_TODAY = "t_today_";
    public static final String T_DEAL = "t_deal";
    public static final String T_PRODUCT = "t_product";
    public static final String T_HOME= "t_home";
    public static final String T_ADDTOCART= "t_addtocart";
    
    /**
     * The two ids default to "0" and the depth to "1", which the existing comment marks as a
     * first-level comment.
     */
    public static final String BBS_COMMENTS_RECORID_ID="0";//评论用户记录主机物理id ，先默认
    public static final String BBS_BY_REPLAY_USER_ID="0";// 被评论用户ID
    public static final String BBS_REPLAY_DEPTH="1";// 默认是一级评论

    /**
     * Holds one %s placeholder, so String.format needs exactly one argument. The result begins
     * with two spaces.
     */
    public static final String BBS_PROJECT_SHARE_BASE = "  推荐给你看看，我在示例平台发现了“%s”。";   
	
	/**
	 * These are width-to-height ratios: a 1080-wide image at 1.6119403 has a height of about 670.
	 * PREGNANCY_SALE is 4/3, about 1.3333.
	 */
	public static final float BBS_DYNAMIC_PIC_SCALE=1f;//话题大图展示宽高比例
	public static final float BBS_TOPIC_DETAILS_PIC_SCALE=1.6119403f;//话题详情图片展示宽高比例
	public static final float HOME_BRAND_PIC_SCALE=2.1360824f;//首页品牌图片展示宽高比例
	public static final float PREGNANCY_SALE=4f/3f;//孕妇会员价格折扣
	public static final float ID_CARD_SALE=2f;//身份证攻略
	public static final float BBS_USER_INFO_TITLE_BG_SCALE=2f;//个人信息页面背景图片宽高比例
	public static final String COMMENT_APP_URL="http://app.shop.example/download/app2-android.html";
	
	public static final String  BBS_CUT_OUT_IMAGE="cut.png";//话题裁剪后的图片名称
	
	/**
	 * This literal four-character marker is embedded in text and found by exact match.
	 */
	public static final String  BBS_PHOTO_ICON_TAG="#<>#";//立即购买标签
	
	/**
	 * Caps the number of labels at 5.
	 */
	public static final int BBS_LABEL_MAX_NUM=5;//标签最大的数量
	
    /**
     * Several families come in pairs with a "_p_" variant, which the existing comment marks as
     * paging. BBS_MLT_MMS and BBS_MLT_MMS_HOME differ only by a trailing "_".
     */
    public static final String BBS_MLT_REFRESH = "mlt_refresh";//母婴更新时间
	public static final String BBS_MLT_TOP= "mlt_top_";//母婴轮播
	public static final String BBS_MLT_TAB= "mlt_tab_";//母婴tab列表
	public static final String BBS_MLT_MMS= "mlt_mms_home";//母婴昵称
	public static final String BBS_MLT_MMS_DETAIL= "mlt_mms_detail";//母婴昵称详情
	public static final String BBS_MLT_TOPIC= "mlt_topic";//母婴话题
	public static final String BBS_MLT_SPECIAL= "mlt_special";//母婴专题
	
	public static final String BBS_MLT_SQURE= "mlt_squre";//母婴广场
	public static final String BBS_MLT_SQUARE_TOPIC= "mlt_square_topic_";//母婴广场话题
	public static final String BBS_MLT_SQUARE_TOPIC_P= "mlt_square_topic_p_";//母婴广场话题分页
	public static final String BBS_MLT_SQUARE_SPECIAL= "mlt_square_special_";//母婴专题话题
	
	public static final String BBS_MLT_PHOTO= "mlt_photo";//母婴团图片预加载图片
	public static final String BBS_MLT_MSG= "mlt_msg";//消息
	
	public static final String BBS_MLT_MMS_HOME= "mlt_mms_home_";//母婴昵称home
	public static final String BBS_MLT_MMS_HOME_P= "mlt_mms_home_p_";//母婴昵称homep
	
	public static final String  BBS_MLT_FOLLOW= "mlt_follow";//母婴关注列表
	public static final String  BBS_MLT_FOLLOW_MMS= "mlt_follow_mms_";//母婴关注列表
	public static final String  BBS_MLT_FOLLOW_MMS_P= "mlt_follow_mms_p_";//母婴关注列表
	public static final String  BBS_MLT_FOLLOW_TOPIC= "mlt_follow_topic_";//母婴关注列表
	public static final String  BBS_MLT_FOLLOW_TOPIC_P= "mlt_follow_topic_p_";//母婴关注列表
	
	public static final String  BBS_MLT_LIST_TOPIC="mlt_list_topic_";//话题列表标签
	public static final String  BBS_MLT_LIST_SPECIAL="mlt_list_special_";//专题列表标签
	
	/**
	 * The share text is a fixed literal with no format placeholder, unlike BBS_PROJECT_SHARE_BASE.
	 */
	public static final String BBS_MOTHER_SHOW_SHARE_BASE = "时尚女性专属闲置交易平台，快速转让变现~好货免费拿~美妞必备！";
}
