/*
 * Holds the key strings that screens use to pass values to each other, such as product, SKU,
 * order, user, reply and topic ids. It also holds a few int codes for the scan request and result
 * and for how the forum publishing flow was entered.
 */
package com.valvora.android.constant;

public class ExtraConstants {
    public static final String EXTRA_PRODUCT_ID = "extra:proid";
    public static final String EXTRA_PRO_SKUID = "extra:pro_skuid";
    public static final String EXTRA_REPLY_DEPTH = "extra:reply_depth";
    public static final String EXTRA_REPLY_USERID = "extra:replay_userid";
    public static final String EXTRA_USERID = "extra:userid";
    public static final String EXTRA_ORDER_ID = "extra:orderid";
    public static final String EXTRA_ORDER_TYPE = "extra:order_type";
    /**
     * EXTRA_SCAN_CODE and EXTRA_CODE share the value "extra:code", so a value stored under either
     * name is read back under the other.
     */
    public static final String EXTRA_SCAN_CODE = "extra:code";
    public static final String EXTRA_SCAN_RETURN = "extra:isreturn";
    public static final String EXTRA_CODE = "extra:code";
    public static final String EXTRA_PID = "extra:pid";
    
    public static final String EXTRA_OPEN_ID = "extra:openid";
	public static final String EXTRA_NICK = "extra:nick";

    public static final String EXTRA_LOGIN_TYPE = "extra:login_type";
    public static final String EXTRA_RETURN_NUM = "extra:return_num";

    /**
     * 扫码标识
     */
    public final static int EXTRA_SCAN_REQUEST_CODE = 1;
    /**
     * Scan request code 1 and result code 2 are separate values, so each side of the scan exchange
     * checks against its own number.
     */
    public final static int EXTRA_SCAN_RESULT_CODE = 2;

    //动态和话题详情
    public final static String EXTRA_COMMENT_TYPE = "extra:comment_type";//显示留言或回复
    public final static String EXTRA_BY_COMMENT_RECORDID = "extra:by_comment_recordid";//回复时,被回复的评论的rid
    public final static String EXTRA_BY_REPLY_USERID = "extra:by_reply_userid";//回复别人的userid
    public final static String EXTRA_CONTENT = "extra:content";//真实回复的内容,不需要带回复人
    /**
     * Several key strings, such as "showid", "comFrom" and "topicId", don't match their constant
     * names, so senders and receivers should both use these constants rather than typed literals.
     */
    public final static String EXTRA_DYNAMIC_DETAILS = "extra:showid";//要展示的动态详情
    public final static String EXTRA_TOPIC_DETAILS_FLAG = "extra:comFrom"; //跳转详情来源
    public final static String EXTRA_TOPIC_DETAILS = "extra:topicId";//话题
    public final static String EXTRA_ENTRY_TYPE = "extra:entry_type";
    
    
    public final static String EXTRA_COMMENTLEVEL= "extra:CommentLevel";
    public final static String EXTRA_PIC_PATH= "extra:pic_path";

    /**
     * 加入话题、发布动态的入口类型
     */
    public final static int BBS_HOME_TYPE = 1;//从论坛界面点击加号进入相册选图
    
    /**
     * 动态分享展示界面的类型
     */
    public final static int BBS_PUBLISH_SHOW_OK_TYPE = 2;//选图界面进入,默认有图片

    public final static String EXTRA_MAINID = "extra:mainid";//批发活动id
    public final static String EXTRA_DYNAMIC = "extra:dynamic";//我的动态列表
    public final static String EXTRA_TOPICS = "extra:topics";//我的话题列表
}
