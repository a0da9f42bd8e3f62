/*
 * Holds the endpoint paths the app uses for server calls, each a compile-time String constant with
 * no behaviour attached. All entries but one are relative paths of the form group/action, under
 * groups such as memberApi, merchandiseApi, orderApi, couponApi, integralApi, messageApi,
 * baseInfoApi, authorizationApi, specialSubjectApi and h5Api. These paths have no scheme, host or
 * leading slash, so they only form a full request address once joined to a base address. Because
 * they are static final Strings initialised with literals, Java inlines them into the classes that
 * read them, so a changed value takes effect only where those classes are recompiled.
 */
package com.valvora.util;

/**
 * The class is final and has only static constants, so its fields are read directly and there is
 * no state to set up. Several names hold the same path: DELETE_PRODUCT and DELETEMERCHANDIS,
 * HANDLE_ORDER_REFUND and handleOrderRefund, SAVE_MEM_COLLECT and SAVE_COLLECT, ATTEND_USER and
 * SAVE_MEM_ATTENTION, DELETE_MEM_ATTENTION and CANCEL_ATTEND_USER, and CANCEL_COLLECT and
 * DELETE_MEM_COLLECT. Changing a server path therefore means updating each constant that holds it.
 * Naming mixes upper snake case with camelCase, so when looking for a path, search by its string
 * value rather than by a naming pattern.
 */
public final class ConstMethod {

    /**
     * This is the only entry that is already an absolute address, with scheme and host, pointing
     * at a .png image resource with no query string. Unlike the relative paths around it,
     * prefixing it with a base address would produce an address with two hosts. Any parameters for
     * the image have to be added to it by whoever uses it, since the constant carries none.
     */
    public static final String TWODIMENCODEURL = "http://api.shop.example/qrcode.png";

    /**
     * This is the bare h5Api/h5 path. The other h5Api entries share its group prefix but each
     * names its own action: ALIPAY, INTEGRAL_RULE, PLATFORM_PROTOCOL, REAL_NAME_RULE, CASH_OUT,
     * HELPANDFEEDBACK, TUIHUO, WALLET_DESCRI, USECOUPONRULE and REDENVELOPPERULE. The remaining
     * groups name server actions for members, goods, orders, coupons, points, messages, base data
     * and special subjects.
     */
    public static final String H5 = "h5Api/h5";
    //发送短信
    public static final String SEND_SMS = "smsApi/sendSms";
    //登录
    public static final String LOGIN = "memberApi/login";
    //注册
    public static final String REGISTERMEMBER = "memberApi/registerMember";
    //第三方登录
    public static final String thirdPartylogin = "memberApi/thirdPartylogin";
    //第三方注册
    public static final String thirdPartyRegister = "memberApi/thirdPartyRegister";
    //第三方设置密码
    public static final String thirdPartySetPassword = "memberApi/thirdPartySetPassword";
    //修改密码
    public static final String CHANGE_PWD = "memberApi/changePwd";
    //找回密码
    public static final String RETRIEVE_PWD = "memberApi/retrievePwd";
    //分享商品列表
    public static final String GET_SHARE_MERCHANDISE_LIST = "merchandiseApi/getShareMerchandiseList";
    //商品列表(WP)
    public static final String GET_MERCHANDISE_LIST_BYWP = "merchandiseApi/getMerchandiseListByWP";
    //心愿列表
    public static final String GET_WANT_PERSONS = "merchandiseApi/getWantedPersons";
    //商品曝光
    public static final String BAO_GUANG = "merchandiseApi/exposureMerchandise";
    //单个心愿详情
    public static final String GET_WANT_PERSON = "merchandiseApi/getWantedPersonById";
    //发送给心愿人
    public static final String SEND_WANT_PERSON = "merchandiseApi/sendToWantedPerson";
    //保存心愿
    public static final String SUBMIT_SAVE_WANT = "merchandiseApi/saveWantedPerson";
    //分享商品发货
    public static final String SHARESHIPMENTS = "merchandiseApi/shareShipments";
    //商品详情
    public static final String GET_PRODUCT_DETAIL = "merchandiseApi/getMerchandiseById";
    //商品评论列表
    public static final String GET_COMMENT_LIST = "merchandiseApi/getMerCommentList";
    //删除商品
    public static final String DELETE_PRODUCT = "merchandiseApi/deleteMerchandise";
    //被关注用户的商品
    public static final String GET_Atten_GOODS_LIST = "merchandiseApi/getAttentionedMerList";
    //保存商品评论
    public static final String ADD_COMMENT = "merchandiseApi/saveMerComment";
    //删除商品评论
    public static final String DELETE_COMMENT = "merchandiseApi/deleteMerComment";
    //商品列表
    public static final String GET_GOODS_LIST = "merchandiseApi/getMerchandiseList";
    //商品下架
    public static final String UNSHELVE_MERCHANDISE = "merchandiseApi/unShelveMerchandise";
    //商品重新上架
    public static final String RESHELVE_MERCHANDISE = "merchandiseApi/reShelveMerchandise";
    //删除商品
    public static final String DELETEMERCHANDIS = "merchandiseApi/deleteMerchandise";
    //保存商品
    public static final String SAVE_MERCHANDISE = "merchandiseApi/saveMerchandise";
    //修改商品
    public static final String UPDATE_MERCHANDISE = "merchandiseApi/updateMerchandise";
    //举报
    public static final String ADD_REPORT = "merchandiseApi/saveMerComplaint";
    //分享的商品详情
    public static final String GET_SHAREPRODUCT_DETAIL = "merchandiseApi/getShareMerchandiseById";
    //找回钱包密码
    public static final String RETRIEVE_WALLET_PWD = "memberApi/retrieveWalletPwd";
    //取消订单
    public static final String CANCEL_ORDER ="orderApi/cancelOrder";

    //提交订单(旧的)
    public static final String SUBMIT_ORDER = "orderApi/saveOrder";
    //提交订单(新的)
    public static final String NEWSAVEORDER= "orderApi/newSaveOrder";

    //支付订单
    public static final String PAY_ORDER = "orderApi/payOrder";
    //支付订单(新的)
    public static final String PAY_ORDER_NEW = "orderApi/newPayOrder";
    //支付宝
    public static final String ALIPAY = "h5Api/alipay";
    //获取订单列表
    public static final String GET_ORDER_LIST = "orderApi/getOrderList";
    //根据id获取订单
    public static final String GET_ORDER_BY_ID = "orderApi/getOrderById";
    //根据id获取订单状态
    public static final String GET_ORDER_STATUS_BY_ID = "orderApi/getOrderStatusById";
    //确认收货
    public static final String CON_RECEIPT = "orderApi/conReceipt";
    //申请退货退款
    public static final String APPLY_REFUND = "orderApi/applyOrderRefund";
    //处理退货流程
    public static final String HANDLE_ORDER_REFUND = "orderApi/handleOrderRefund";
    //处理退货流程
    public static final String handleOrderRefund = "orderApi/handleOrderRefund";
    //删除订单
    public static final String DELETE_ORDER = "orderApi/deleteOrder";
    //提醒发货
    public static final String REMIND_DELIVERY = "orderApi/remindDelivery";
    //订单填写快递信息
    public static final String ORDER_SHIPMENTS = "orderApi/orderShipments";
    //延长收货
    public static final String DELAY_RECEIPT = "orderApi/delayReceipt";

    //更新会员信息
    public static final String UPDATE_MEMBER = "memberApi/updateMember";
    //获取会员信息
    public static final String GET_MEMBER_INFO = "memberApi/getMemberInfo";
    //获取用户的信息
    public static final String GET_MEMBER_BY_ID = "memberApi/getMemberById";
    //获取积分规则
    public static final String INTEGRAL_RULE = "h5Api/integralRule";
    //获取平台协议
    public static final String PLATFORM_PROTOCOL = "h5Api/platformProtocol";
    //快递查询明细
    public static final String GETEXPRESSBYCODE = "orderApi/getExpressByCode";

    //用户实名认证状态
    public static final String GET_MEM_AUTH_STATUS = "memberApi/getMemAuthStatus";
    //实名认证规则说明
    public static final String REAL_NAME_RULE = "h5Api/realNameRule";

    //实名认证保存
    public static final String SAVE_MEM_AUTH = "memberApi/saveMemAuth";
    //获取所有的快递公司
    public static final String GET_EXPRESS_LIST = "baseInfoApi/getExpressList";
    //获取七牛token
    public static final String GET_QINIU_TOKEN = "authorizationApi/getQiniuToken";
    //获取会员钱包信息
    public static final String GET_MEM_WALLET = "memberApi/getMemWallet";
    //获取兑现规则
    public static final String CASH_OUT = "h5Api/cashOut";
    //保存会员提现
    public static final String SAVE_MEM_CASH_OUT = "memberApi/saveMemCashout";
    //获取会员钱包流水信息
    public static final String GET_MEM_FUND_BY_ID = "memberApi/getMemFundById";

    //获取优惠券数量
    public static final String GETCOUPONNUMBERT = "couponApi/getCouponNumber";
    //帮助与反馈
    public static final String HELPANDFEEDBACK = "h5Api/helpAndFeedback";
    //退货
    public static final String TUIHUO = "h5Api/tuihuo";
    //校验钱包密码
    public static final String MEM_WALLET_PWD = "memberApi/verifyMemWalletPwd";

    //钱包说明
    public static final String WALLET_DESCRI = "h5Api/walletDescription";

    //修改钱包密码
    public static final String CHANGE_WALLET_PWD = "memberApi/changeWalletPwd";

    //获取会员流水信息
    public static final String GET_MEM_FUND_LIST = "memberApi/getMemFundList";

    //钱包里面优惠卷
    public static final String GETMEMCOUPONLIST = "couponApi/getMemCouponList";
    //优惠卷使用规则
    public static final String USECOUPONRULE = "h5Api/useCouponRule";
    //红包使用规则
    public static final String REDENVELOPPERULE = "h5Api/redEnveloppeRule";
    //更新订单
    public static final String UPDATEORDER = "orderApi/updateOrder";
    //判断使用可用优惠卷
    public static final String GETUSECOUPON = "orderApi/getUseCoupon";
    //获取可用优惠卷列表
    public static final String GETCANUSEDMEMCOUPONLIST = "couponApi/getCanUsedMemCouponList";

    /**
     * This is the orderApi lookup for WP orders, next to GET_ORDER_BY_ID and
     * GET_ORDER_STATUS_BY_ID, and it pairs with GET_MERCHANDISE_LIST_BYWP on the goods side. Order
     * submission and payment each have two distinct paths, SUBMIT_ORDER and NEWSAVEORDER, and
     * PAY_ORDER and PAY_ORDER_NEW, which their notes mark old and new. These pairs are different
     * strings rather than aliases, so the choice between them decides which server action runs.
     */
    public static final String GETWPORDER = "orderApi/getWpOrderById";
    //判断是否获取了新用户优惠卷
    public static final String CHECKISEXISTREGISTERCOUPON = "couponApi/checkIsExistRegisterCoupon";
    //**************************************************************************************
    //获取通知数量
    public static final String GET_NOTICE_NUM = "messageApi/getNoticeNum";
    // 关注用户
    public static final String ATTEND_USER = "memberApi/saveMemAttention";
    //取消关注用户
    public static final String DELETE_MEM_ATTENTION = "memberApi/deleteMemAttention";
    //保存收藏
    public static final String SAVE_MEM_COLLECT = "memberApi/saveMemCollect";
    //保存收藏
    public static final String SAVE_COLLECT = "memberApi/saveMemCollect";
    //获取关注的用户列表
    public static final String GET_MEM_ATTENTION_LIST = "memberApi/getMemAttentionList";
    //取消关注用户
    public static final String CANCEL_ATTEND_USER = "memberApi/deleteMemAttention";
    // 获取积分
    public static final String GET_MY_SCORE = "integralApi/getMyScore";
    //我的积分交易明细
    public static final String GET_MY_SCORE_LOGS = "integralApi/getMyScoreLogs";
    //获取积分商品列表
    public static final String GET_COMMODITY_LIST = "integralApi/getCommodityList";
    //兑换商品
    public static final String EXCHANGE_COMMODITY = "integralApi/exchangeCommodity";
    //积分商品详情
    public static final String GET_COMMODITY_BY_ID = "integralApi/getCommodityById";
    // 收藏列表
    public static final String GET_MEM_COLLECT_LIST = "memberApi/getMemCollectList";
    // 取消收藏
    public static final String CANCEL_COLLECT = "memberApi/deleteMemCollect";
    //删除收藏
    public static final String DELETE_MEM_COLLECT = "memberApi/deleteMemCollect";

    // 我的消息
    public static final String GET_MSG_LIST = "messageApi/getNoticList";
    // 获取品牌列表
    public static final String GET_BRAND_LIST = "baseInfoApi/getBrandList";
    // 获取分类列表
    public static final String GET_CATEGORY_LIST = "baseInfoApi/getCategoryList";
    //获取会员收货地址列表
    public static final String GET_MEM_ADDRESS_LIST = "memberApi/getMemAddressList";
    //获取轮播图列表
    public static final String GET_CAROUSE_LIST = "baseInfoApi/getCarouselList";
    //获取品质列表
    public static final String CSE_LIST = "baseInfoApi/getQualityList";

    //根据分类获取尺码列表
    public static final String SIZE_LIST_BY_CATEID = "baseInfoApi/getSizeListByCateId";

    //删除收货地址
    public static final String DELETE_MEM_ADDRESS = "memberApi/deleteMemAddress";

    //收货地址设置默认地址
    public static final String SET_DEFAULT_ADDRESS = "memberApi/setDefaultAddress";

    //保存收货地址
    public static final String SAVE_MEM_ADDRESS = "memberApi/saveMemAddress";

    //更新收货地址
    public static final String UPDATE_MEM_ADDRESS = "memberApi/updateMemAddress";

    //保存意见反馈
    public static final String SAVE_FEEDBACK = "baseInfoApi/saveFeedback";
    //保存关注
    public static final String SAVE_MEM_ATTENTION = "memberApi/saveMemAttention";

    //保存会员资金记录
    public static final String SAVE_MEM_FUND = "memberApi/saveMemFund";

    //获取主营类目列表
    public static final String getMainCategoryList = "baseInfoApi/getMainCategoryList";

    //****************************************************** 主题活动
    //检查入驻情况
    public static final String checkEntered = "specialSubjectApi/checkEntered";
    //提交入驻
    public static final String entered ="specialSubjectApi/entered";
    //获取专题活动列表
    public static final String getSpecialSubjectList = "specialSubjectApi/getSpecialSubjectList";
    //获取专题活动详情
    public static final String getSpecialSubject = "specialSubjectApi/getSpecialSubject";
    //根据专题活动加载商品列表
    public static final String getSpecialMerList = "specialSubjectApi/getSpecialMerList";
}
