/*
 * Defines public static final int codes, one per named action: member accounts, collections,
 * attention, addresses, wallet and funds, then orders, refunds, scores, commodities, payment and
 * rule pages. The codes are all distinct. They run from 0 to 72 in declaration order, then 90, 80,
 * 81 and 82, so 73 to 79 and 83 to 89 are unused. As compile-time constants they are inlined into
 * any class that reads them, and they can serve as switch case labels.
 */
package com.valvora.util;

/**
 * Holds only static constants and no instance state, so the class is only read through its
 * constant names.
 */
public class UrlAction {
    /**
     * The sequence starts at 0 and each later constant adds one. A new action must take a number
     * no other constant holds, such as 73, or two actions would become indistinguishable in any
     * switch or comparison.
     */
    public static final int REGISTERMEMBER_ACTION = 0;

    public static final int LOGIN_ACTION = 1;

    /**
     * Member lookup and profile codes follow registration and login: 2 and 3 read, 4 updates, 5
     * and 6 handle the password.
     */
    public static final int GET_MEMBER_BY_ID_ACTION = 2;

    public static final int GET_MEMBER_INFO_ACTION=3;


    public static final int UPDATE_MEMBER_ACTION=4;

    public static final int CHANGE_PWD_ACTION=5;


    /**
     * Values keep counting up even across the extra blank lines. Blank lines and the spacing
     * around the equals sign have no effect on the code.
     */
    public static final int RETRIEVE_PWD_ACTION=6;



    /**
     * Member collections take the consecutive codes 7 to 9 (list, save, delete). Attention repeats
     * the same list, save and delete pattern at 10 to 12.
     */
    public static final int GET_MEM_COLLECT_LIST_ACTION=7;


    public static final int SAVE_MEM_COLLECT_ACTION=8;


    public static final int DELETE_MEM_COLLECT_ACTION=9;


    public static final int GET_MEM_ATTENTION_LIST_ACTION=10;


    public static final int SAVE_MEM_ATTENTION_ACTION=11;


    public static final int DELETE_MEM_ATTENTION_ACTION=12;


    /**
     * Addresses use 13 to 17: list, save, update, delete, then setting the default address.
     */
    public static final int GET_MEM_ADDRESS_LIST_ACTION=13;


    public static final int SAVE_MEM_ADDRESS_ACTION=14;

    public static final int UPDATE_MEM_ADDRESS_ACTION=15;


    public static final int DELETE_MEM_ADDRESS_ACTION=16;


    public static final int SET_DEFAULT_ADDRESS_ACTION=17;

   /**
    * Wallet codes run 18 to 21: read the wallet, the wallet password, change it, retrieve it.
    */
   public static final int GET_MEM_WALLET_ACTION=18;


    public static final int MEM_WALLET_PWD_ACTION=19;


    public static final int CHANGE_WALLET_PWD_ACTION=20;


    public static final int RETRIEVE_WALLET_PWD_ACTION=21;


    /**
     * The cash-out save takes 22. It is a separate code from CASH_OUT_ACTION, which is 51.
     */
    public static final int SAVE_MEM_CASH_OUT_ACTION=22;


    public static final int GET_MEM_FUND_LIST_ACTION=23;

    /**
     * Fund codes are 23 for the list and 24 for a single entry, and SAVE_MEM_FUND_ACTION continues
     * at 25.
     */
    public static final int GET_MEM_FUND_BY_ID_ACTION=24;
    /**
     * 从余额转出到集分宝
     */
    public static final int SAVE_MEM_FUND_ACTION=25;

    /**
     * 会员认证情况
     */
    public static final int GET_MEM_AUTH_STATUS_ACTION=26;
    /**
     * 保存会员认证信息
     */
    public static final int SAVE_MEM_AUTH_ACTION=27;
    /**
     * 发送短信验证码
     */
    public static final int SEND_SMS_ACTION=28;
    /**
     * 下架商品
     */
    public static final int UNSHELVE_MERCHANDISE_ACTION=29;

    /**
     * 删除商品
     */
    public static final int DELETEMERCHANDIS_ACTION=30;

    /**
     * 全部订单
     */
    public static final int GET_ORDER_LIST_ACTION=31;

    /**
     * 订单详情
     */
    public static final int GET_ORDER_BY_ID_ACTION=32;
    /**
     * 延迟收货
     */
    public static final int DELAY_RECEIPT_ACTION=33;
    /**
     * 确认收货
     */
    public static final int CON_RECEIPT_ACTION=34;
    /**
     * 删除订单
     */

    public static final int DELETE_ORDER_ACTION=35;
    /**
     *  根据订单Id更新物流状态。
     */
    public static final int GET_ORDER_STATUS_BY_ID_ACTION=36;
    /**
     * 申请退款
     */
    public static final int APPLY_REFUND_ACTION=37;

    /**
     * 处理订单申请退款
     */
    public static final int HANDLE_ORDER_REFUND_ACTION=38;

    /**
     * 获得用户积分
     */
    public static final int GET_MY_SCORE_ACTION=39;

    /**
     * 根据会员id获取我的积分记录
     */
    public static final int GET_MY_SCORE_LOGS_ACTION=40;
    /**
     * 根据条件获取商品列表(new and hot)
     */
    public static final int GET_COMMODITY_LIST_ACTION=41;
    /**
     * 根据商品id获取商品详情(new and hot)
     */
    public static final int GET_COMMODITY_BY_ID_ACTION=42;
    /**
     * 积分兑换：
     */
    public static final int EXCHANGE_COMMODITY_ACTION=43;

    /**
     * 获取轮播图片
     */
    public static final int GET_CAROUSE_LIST_ATION=44;
    /**
     * 获取物流
     */
    public static final int GET_EXPRESS_LIST_ACTION=45;
    /**
     * 获取七牛token
     */
    public static final int GET_QINIU_TOKEN_ACTION=46;

    /**
     * 获取晒单
     */
    public static final int GET_SHARE_MERCHANDISE_LIST_ACTION=47;

    /**
     * 获取物品通过 weight和price排序
     */
    public static final int GET_MERCHANDISE_LIST_BYWP_ACTION=48;

    /**
     * 提醒发货
     */
    public static final int REMIND_DELIVERY_ACTION=49;
    /**
     * 订单发货：
     */
    public static final int ORDER_SHIPMENTS_ACTION=50;
    /**
     * 提现：
     */
    public static final int CASH_OUT_ACTION=51;
    /**
     * 集分规则：
     */
    public static final int INTEGRAL_RULE_ACTION=52;
    /**
     * 实名认证
     */
    public static final int REAL_NAME_RULE_ACTION=53;
    /**
     * 钱包说明
     */
    public static final int WALLET_DESCRI_ACTION=54;
    /**
     * 平台协议
     */
    public static final int PLATFORM_PROTOCOL_ACTION=55;

    /**
     * 支付
     */
    public static final int ALIPAY_ACTION=56;

    /**
     * 退货
     */
    public static final int TUIHUO_ACTION=57;


    /**
     * 意见反馈
     */
    public static final int SAVE_FEEDBACK_ACTION = 58;

    /**
     * 修改头像
     */
    public static final int SAVE_TOUXIANG_ACTION = 59;

    /**
     * 修改订单信息
     */
    public static final int UPDATE_ORDER_ACTION = 60;

    /**
     * 商管，取消订单
     */
    public static final int CANCEL_ORDER_ACTION = 61;

    /**
     * 晒单
     */
    public static final int SHARE_ORDER_ACTION = 62;

    /**
     * 退货退款处理,同意退货
     */
    public static final int handleOrderRefund_ACTION = 63;

    /**
     * 商管->   上架商品
     */
    public static final int UP_MERCHANDISE_ACTION = 64;
    /**
     * 第三方登录
     */
    public static final int THIRD_LOGIN_ACTION = 65;
    /**
     * 注册
     */
    public static final int THIRD_REGISTER_ACTION = 66;
    /**
     * 第三方登录，然后注册
     */
    public static final int THIRD_PASS_ACTION = 67;
    /**
     * 全民宝
     */
    public static final int BAO_ACTION = 68;
    /**
     * 预约
     */
    public static final int getSpecialSubject_ACTION = 69;
    /**
     * 获取预约商品列表
     */
    public static final int getSpecialMerList_ACTION= 70;
    /**
     * 检查是否已预约
     */
    public static final int checkEntered_ACTION= 71;
    /**
     * 预约
     */
    public static final int entered_ACTION= 72;


    /**
     * 获取支付宝，财付通签名中的out_trade_no
     */
    public static final int GET_PAY_SIGN_MSGID_ACTION = 90;

    /**
     * 帮助与反馈
     */
    public static final int helpAndFeedback_ACTION = 80;
    /**
     * 	分享红包规则
     */
    public static final int redEnveloppeRule_ACTION = 81;
    /**
     * 使用红包规则
     */
    public static final int useCouponRule_ACTION = 82;
}
