/*
 * Wraps each server endpoint in one method that packs its arguments into xUtils RequestParams and
 * hands them to NetWorkUtils.request, together with a response parser, a fresh Handler bound to
 * this object, the endpoint path and an integer code. Login, payment-password and cash-out values
 * are DES-encrypted through DesUtil before they are added. Replies arrive as Messages in
 * handleMessage, which forwards each non-null PubBean and the message's what value to the single
 * CallBack given at construction. One callback therefore serves every request made through an
 * instance and must tell replies apart by what. Each call does new Handler(this) without a Looper
 * argument, so requests must be started on a thread that has a Looper, usually the main thread;
 * otherwise the Handler constructor throws.
 */
package com.valvora.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvora.net.NetWorkUtils;
import com.valvora.parser.BalanceParser;
import com.valvora.parser.CarouseParser;
import com.valvora.parser.CommodityDetailParser;
import com.valvora.parser.CommodityParser;
import com.valvora.parser.EnteredParser;
import com.valvora.parser.ExchangeCommodityParser;
import com.valvora.parser.ExpressParser;
import com.valvora.parser.GetMemberInfoParser;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.parser.GetOrderListParser;
import com.valvora.parser.GetOrderStatusParser;
import com.valvora.parser.MemAddressParser;
import com.valvora.parser.MemAttentionParser;
import com.valvora.parser.MemAuthParser;
import com.valvora.parser.MemAuthStatusParser;
import com.valvora.parser.MemCollectParser;
import com.valvora.parser.MemFundByIdParser;
import com.valvora.parser.MemFundListParser;
import com.valvora.parser.MemberInfoParser;
import com.valvora.parser.ParticipateMerchandiseParser;
import com.valvora.parser.PayOrderParser;
import com.valvora.parser.ProductListParser;
import com.valvora.parser.SaveMemAddressParser;
import com.valvora.parser.ScoreLogsParser;
import com.valvora.parser.ShareMerchandiseParser;
import com.valvora.parser.ShareOrderByIdParser;
import com.valvora.parser.SubjectDetailsParser;
import com.valvora.parser.TokenParser;
import com.valvora.parser.WithdrawParser;
import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;
import com.lidroid.xutils.http.RequestParams;

/**
 * Implementing Handler.Callback lets every per-request Handler route its reply back into this
 * object. Apart from the two fields set in the constructor, nothing is kept between calls, so
 * several requests can be in flight at once.
 */
public class HttpManager implements Handler.Callback{
    
	public static final String MEMBER_REGISTER = "1";
	public static final String FORGET_PASSWORD = "2";
	public static final String SET_PAY_PASSWORD = "3";
	public static final String reset_PAY_PASSWORD = "4";

	
    
    private static final String TAG = HttpManager.class.getSimpleName();
	/**
	 * Context passed to every NetWorkUtils.request call and held for as long as this manager
	 * lives.
	 */
	private Context mContext;
	/**
	 * Receives every non-null reply; it must be non-null before any reply arrives, because
	 * handleMessage calls it without a check.
	 */
	private CallBack mCallBack;
	
    /**
     * Both references are stored as given, and no request is sent until a request method is
     * called.
     */
    public HttpManager(Context context, CallBack callBack) {
    	this.mContext = context;
    	this.mCallBack = callBack;
    }
    
	/**
	 * Runs on the Looper thread of the Handler that the request method created. A message whose
	 * obj is null is dropped, so the callback never sees it. A non-null obj that is not a PubBean
	 * throws ClassCastException here. Returning false lets Handler.dispatchMessage go on to
	 * Handler.handleMessage, which does nothing for the plain Handler built in each request
	 * method.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.obj !=null ){
			PubBean pubjson = (PubBean)msg.obj ;
			mCallBack.callBack(pubjson, msg.what);
		}
		return false;
	}
	
	
	/**
	 * 注册会员
	 * @param telephone  手机号
	 * @param password   密码
	 * @param code       校验码
	 * @param recommended         推荐码或推荐人手机
	 * @throws Exception 
	 */
	public void registerMember(String telephone, String password, String code, String recommended) throws Exception{
		// Only the password is DES-encrypted; telephone, code and recommended travel as plain
		// query parameters. If DesUtil.encrypt throws, the exception leaves this method before any
		// request is built or sent. The reply is parsed by MemberInfoParser, the same parser that
		// login and both third-party account calls use.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("password",  DesUtil.encrypt(password) );
        requestParams.addQueryStringParameter("code",      code);
        requestParams.addQueryStringParameter("recommended",recommended);
        NetWorkUtils.request(mContext, requestParams, new MemberInfoParser(), new Handler(this),"memberApi/registerMember", 0);
	} 
	
	/**
	 * 发送短信校验码
	 * @param telephone  手机号
	 * @param type 验证码类型 (member_create 注册会员, retrieve_pwd 找回登陆密码,member_paypwd 设置支付密码, retrieve_walletpwd 找回支付密码) 
	 */
	public void sendSms(String telephone,String type){
		// type should be one of the strings listed above. The anonymous JsonParser adds no parsing
		// of its own in parseData, a pattern repeated below for calls whose reply needs no
		// endpoint-specific parser.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("type", type);
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
    		@Override
    		public void parseData(PubBean pubjson) {
    		}
    	}, new Handler(this), "smsApi/sendSms",28);
	}
	
	
	/**
	 * 会员登陆接口
	 * @param telephone
	 * @param password
	 * @throws Exception 
	 */
	public void login(String telephone,String password) throws Exception{
		// Encrypts the password exactly as registerMember does, so the server sees the same form
		// at registration and at login. The reply is parsed by MemberInfoParser under code 1.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("password", DesUtil.encrypt(password));
        NetWorkUtils.request(mContext, requestParams, new MemberInfoParser(), new Handler(this), "memberApi/login", 1);
	}
	
	/**
	 * 第三方登陆
	 * @param channel  第三方类型
	 * @param authcode 授权码
	 * @throws Exception 
	 */
	public void thirdPartylogin(String channel,String authcode) throws Exception{
		// authcode is sent unencrypted. It shares MemberInfoParser with login, so the callback can
		// treat the result like a normal login and tell it apart only by code 65.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("channel", channel);
        requestParams.addQueryStringParameter("authcode", authcode);
        NetWorkUtils.request(mContext, requestParams, new MemberInfoParser(), new Handler(this), "memberApi/thirdPartylogin", 65);
	}
	
	/**
	 * 第三方注册
	 * @param channel    第三方类型
	 * @param authcode   授权码
	 * @param telephone  手机号
	 * @param code       短信验证码
	 * @param nickname   用户昵称
	 * @throws Exception 
	 */
	public void thirdPartyRegister(String channel,String authcode,String telephone,String code,String nickname) throws Exception{
		// Carries no password; thirdPartySetPassword sends one in a separate request under code
		// 67. The result is parsed by MemberInfoParser under code 66.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("channel", channel);
        requestParams.addQueryStringParameter("authcode", authcode);
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("code", code);
        requestParams.addQueryStringParameter("nickname", nickname);
        NetWorkUtils.request(mContext, requestParams, new MemberInfoParser(), new Handler(this), "memberApi/thirdPartyRegister", 66);
	}
	
	/**
	 * 第三方注册设置密码
	 * @param telephone
	 * @param password
	 * throws Exception
	 */
	public void thirdPartySetPassword(String telephone,String password) throws Exception{
		// The password is encrypted before sending, as at normal registration, so a failure in
		// DesUtil.encrypt stops the request.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("password", DesUtil.encrypt(password));
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
    		@Override
    		public void parseData(PubBean pubjson) {
    		}
    	}, new Handler(this), "memberApi/thirdPartySetPassword",67);
	}
	
	
	/**
	 * 找回密码
	 * @param telephone
	 * @param new_pwd
	 * @param code
	 */
	public void retrievePwd(String telephone,String new_pwd,String code) throws Exception{
		// new_pwd is encrypted, while the SMS code from sendSms is sent plain.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("new_pwd", DesUtil.encrypt(new_pwd));
        requestParams.addQueryStringParameter("code", code);
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
    		@Override
    		public void parseData(PubBean pubjson) {
    		}
    	}, new Handler(this), "memberApi/retrievePwd",6);
	}
	
	/**
	 * 修改登陆密码
	 * @param old_pwd 旧密码
	 * @param new_pwd 新密码
	 */
	public void changePwd(String old_pwd,String new_pwd) throws Exception {
		// The old password is encrypted first and then the new one. If either encryption throws,
		// nothing is sent.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("old_pwd", DesUtil.encrypt(old_pwd));
        requestParams.addQueryStringParameter("new_pwd", DesUtil.encrypt(new_pwd));
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
    		@Override
    		public void parseData(PubBean pubjson) {
    		}
    	}, new Handler(this), "memberApi/changePwd",5);
	} 
	
	/**
	 * 
	 * 获取用户信息
	 */
	public void getMemberInfo(String member_id) {
		// Uses GetMemberInfoParser rather than the MemberInfoParser used by the login paths, under
		// code 3.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("member_id", member_id);
        NetWorkUtils.request(mContext, requestParams, new GetMemberInfoParser(), new Handler(this), "memberApi/getMemberInfo",3);
	}
	
	/**
	 * 下架卖场商品
	 * 
	 * @param mer_id
	 */
	public void unShelveMerchandise(String mer_id){
		// Takes the item off sale under code 29; RESHELVE_MERCHANDISE and deleteMerchandise send
		// the same single mer_id parameter under codes 64 and 30.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "merchandiseApi/unShelveMerchandise", 29);
	}
	
	/**
	 * 重新上架卖场商品
	 * 
	 * @param mer_id
	 */
	public void RESHELVE_MERCHANDISE(String mer_id) {
		// Puts the item back on sale through merchandiseApi/reShelveMerchandise, replying under
		// code 64.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"merchandiseApi/reShelveMerchandise", 64);
	}

	/**
	 * 删除卖场商品
	 * 
	 * @param mer_id
	 */
	public void deleteMerchandise(String mer_id) {
		// Deletes the item through merchandiseApi/deleteMerchandise, replying under code 30.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"merchandiseApi/deleteMerchandise", 30);
	}
	
	/**
	 * 获取订单列表信息
	 * 
	 * @param type
	 *            订单类型 all（全部）, payed（待发货）, send（待收货）, finished（已完成）,refunds（退款中）, cancel（交易关闭）
	 * @param page
	 *            分页页码
	 * @param rows
	 *            分页行数
	 */
	public void getOrderList(String type, int page,int rows) {
		// page and rows are converted with String.valueOf, so page 2 and rows 10 are sent as the
		// strings "2" and "10". type is passed through unchecked and should be one of the values
		// listed above.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new GetOrderListParser(), new Handler(this),"orderApi/getOrderList", 31);
	}

	/**
	 * 获取订单详情信息
	 * 
	 * @param order_id
	 *            订单id
	 */
	public void getOrderById(String order_id) {
		// The single order_id is parsed by GetOrderByIdParser under code 32.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new GetOrderByIdParser(), new Handler(this),"orderApi/getOrderById", 32);
	}
	
	
	/**
	 * 获取支付凭证
	 * @param order_id
	 */
	public void loadPaySign(String order_id,String pay_type){
		// Calls orderApi/newPayOrder, and PayOrderParser turns the reply into the payment data
		// under code 90.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("pay_type", pay_type);
		requestParams.addQueryStringParameter("ip", "192.168.0.1");
		NetWorkUtils.request(mContext, requestParams, new PayOrderParser(), new Handler(this),"orderApi/newPayOrder", 90);
	}

	/**
	 * 延期收货
	 * 
	 * @param order_id
	 *            订单id
	 */
	public void delayReceipt(String order_id) {
		// Reply has no dedicated parser and comes back under code 33.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/delayReceipt", 33);
	}

	/**
	 * 确认收货
	 * 
	 * @param order_id
	 *            订单id
	 */
	public void conReceipt(String order_id) {
		// Confirms receipt under code 34, with no dedicated parser.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/conReceipt", 34);
	}
	
	/**
	 * 删除订单
	 * 
	 * @param type
	 *            order 正常订单，share_order 参与订单
	 * @param order_id
	 *            订单id
	 */
	public void deleteOrder(String type,String order_id) {
		// type selects which kind of order is deleted, "order" or "share_order". Both kinds go to
		// the same path under code 35.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/deleteOrder", 35);
	}
	
	/**
	 * 卖家商品曝光
	 * @param mer_id  商品id
	 */
	public void baoguang(String mer_id) {
		// Calls merchandiseApi/exposureMerchandise with only mer_id, replying under code 68.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"merchandiseApi/exposureMerchandise", 68);
	}
	
	/**
	 * 获取订单最新状态
	 * 
	 * @param order_id
	 *            订单id
	 */
	public void getOrderStatusById(String order_id) {
		// Only the status is fetched, parsed by GetOrderStatusParser under code 36, which is
		// lighter than the full getOrderById reply.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new GetOrderStatusParser(), new Handler(this),"orderApi/getOrderStatusById", 36);
	}

	/**
	 * 更新订单纪录
	 * 
	 * @param order_id
	 *            订单id
	 * @param express_type
	 *            快递id
	 * @param express_price
	 *            快递费
	 * @param mer_price
	 *            运费保险价格
	 */
	public void updateOrder(String order_id,String express_type,String express_price,String mer_price) {
		// Prices are sent as the caller formats them, with no number conversion here. An amount
		// such as "12.50" reaches the server unchanged.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("express_type", express_type);
		requestParams.addQueryStringParameter("express_price", express_price);
		requestParams.addQueryStringParameter("mer_price", mer_price);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/updateOrder", 60);
	}
	
	/**
	 * 申请退款
	 * 
	 * @param order_id
	 *            订单id
	 * @param refund_reason
	 *            退款原因
	 */
	public void applyRefund(String order_id, String refund_reason) {
		// Calls orderApi/applyOrderRefund, replying under code 37.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("refund_reason", refund_reason);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/applyOrderRefund", 37);
	}


	/**
	 * 卖家处理退款
	 * 
	 * @param order_id
	 *            订单id
	 * @param refund_type
	 *            退款处理类型 no_agree 不同意 agree 同意
	 * @param refund_reason
	 *            no_agree 退款原因
	 */
	public void handleOrderRefund(String order_id,String refund_type,String refund_reason) {
		// refund_reason is always added, even when refund_type is "agree"; the Javadoc ties it to
		// the no_agree case. The reply comes back under code 38.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("refund_type", refund_type);
		requestParams.addQueryStringParameter("refund_reason", refund_reason);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/handleOrderRefund", 38);
	}
	
	
	/**
	 * 买家取消退款
	 * 
	 * @param order_id
	 * 		     订单id
	 * @param cacel_reason
	 *           取消理由
	 */
	public void cancelOrder(String order_id,String cacel_reason) {
		// The query key is spelled cacel_reason and must match the server's key exactly. The reply
		// comes back under code 61.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("cacel_reason", cacel_reason);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/cancelOrder", 61);
	}
	
	/**
	 * 买家申请平台介入
	 * 
	 * @param order_id
	 *            订单id
	 */
	public void handleOrderRefund(String order_id) {
		// An overload of handleOrderRefund that calls the same orderApi/handleOrderRefund path
		// with only order_id. Its code is 63 instead of 38, so the callback tells the two
		// overloads apart by what.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id", order_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"orderApi/handleOrderRefund", 63);
	}
	
	/**
	 * 获取用户积分
	 */
	public void getMyScore() {
		// Sends an empty RequestParams; any identity must come from what NetWorkUtils adds. The
		// reply comes back under code 39.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		},new Handler(this) ,"integralApi/getMyScore", 39);
	}

	/**
	 * 获取用户积分流水
	 * 
	 * @param page
	 *            分页页码
	 * @param rows
	 *            分页行数
	 */
	public void getMyScoreLogs(int page, int rows) {
		// Pages through score history with page and rows sent as strings; ScoreLogsParser parses
		// each page under code 40.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new ScoreLogsParser(), new Handler(this),"integralApi/getMyScoreLogs", 40);
	}

	/**
	 * 获取积分兑换商品信息
	 */
	public void getCommodityList(int page, int rows) {
		// Pagination works as in getMyScoreLogs; CommodityParser parses the list under code 41.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new CommodityParser(), new Handler(this),"integralApi/getCommodityList", 41);
	}
	
	
	/**
	 * 获取积分兑换详情数据
	 * @param commodity_id
	 */
	public void getCommodityById(String commodity_id){
		// The detail for one commodity_id is parsed by CommodityDetailParser under code 42.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("commodity_id", commodity_id);
		NetWorkUtils.request(mContext, requestParams, new CommodityDetailParser(), new Handler(this),"integralApi/getCommodityById", 42);
	}
	
	
	/**
	 * 兑换积分商品
	 * @param commodity_id
	 */
	public void exchangeCommodity(String commodity_id){
		// Sends only commodity_id; ExchangeCommodityParser reads the outcome under code 43.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("commodity_id", commodity_id);
		NetWorkUtils.request(mContext, requestParams, new ExchangeCommodityParser(), new Handler(this),"integralApi/exchangeCommodity", 43);
	}
	
	/**
	 * 获取轮播图片列表
	 */
	public void getCarouseList() {
		// The path is baseInfoApi/getCarouselList, with CarouseParser under code 44.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new CarouseParser(), new Handler(this),"baseInfoApi/getCarouselList", 44);
	}
	
	/**
	 * 获取快递配置列表
	 */
	public void getExpressList() {
		// No parameters are sent; ExpressParser parses the list under code 45.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new ExpressParser(), new Handler(this),"baseInfoApi/getExpressList", 45);
	}
	
	/**
	 * 获取用户钱包余额
	 */
	public void getMemWallet(){
		// No parameters are sent; BalanceParser reads the balance under code 18.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new BalanceParser(), new Handler(this),"memberApi/getMemWallet", 18);
	}
	
	/**
	 * 找回支付密码
	 * @param telephone  手机号
	 * @param new_walletPwd 新密码
	 * @param code       校验码
	 * @throws Exception 
	 */
	public void retrieveWalletPwd(String telephone, String new_walletPwd, String code) throws Exception{
		// Only new_walletPwd is encrypted; telephone and code are plain. A DesUtil failure stops
		// the request.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("telephone", telephone);
        requestParams.addQueryStringParameter("new_walletPwd",  DesUtil.encrypt(new_walletPwd) );
        requestParams.addQueryStringParameter("code",      code);
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/retrieveWalletPwd", 21);
	}
	
	/**
	 * 修改支付密码
	 * @param new_payPwd 新密码
	 * @throws Exception
	 */
	public void changeWalletPwd(String new_payPwd) throws Exception{
		// Sends only the new encrypted payment password, with no old password or SMS code, under
		// code 20.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("new_payPwd", DesUtil.encrypt(new_payPwd));
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/changeWalletPwd", 20);
	}
	
	/**
	 * 校验支付密码
	 */
	public void verifyMemWalletPwd(String new_payPwd) throws Exception{
		// The argument named new_payPwd is sent under the key pay_pwd, encrypted the same way the
		// payment password is encrypted in changeWalletPwd.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("pay_pwd", DesUtil.encrypt(new_payPwd));
        NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/verifyMemWalletPwd", 19);
	}
	
	/**
	 * 保存及会员提现
	 * @param cash_out
	 * @param alipay_no
	 * @param alipay_name
	 * @param pay_pwd
	 */
	public void saveMemCashout(String cash_out,String alipay_no,String alipay_name,String pay_pwd) throws Exception{
		// Both cash_out and pay_pwd are DES-encrypted, cash_out first. The Alipay account fields
		// go plain. If either encryption throws, nothing is sent. WithdrawParser reads the reply
		// under code 22.
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("cash_out", DesUtil.encrypt(cash_out));
        requestParams.addQueryStringParameter("alipay_no", alipay_no);
        requestParams.addQueryStringParameter("alipay_name",alipay_name);
        requestParams.addQueryStringParameter("pay_pwd", DesUtil.encrypt(pay_pwd));
        NetWorkUtils.request(mContext, requestParams, new WithdrawParser(), new Handler(this),"memberApi/saveMemCashout", 22);
	}
	
	
	/**
	 * 获取会员资金流水列表
	 */
	public void getMemFundList(){
		// No paging parameters are sent, unlike the other list calls here; MemFundListParser reads
		// the reply under code 23.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new MemFundListParser(), new Handler(this), "memberApi/getMemFundList", 23);
	}
	
	/**
	 * 根据资金Id获取资金详情
	 * @param fund_id
	 */
	public void getMemFundById(String fund_id){
		// MemFundByIdParser reads one entry for fund_id under code 24.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("fund_id", fund_id);
		NetWorkUtils.request(mContext, requestParams, new MemFundByIdParser(), new Handler(this), "memberApi/getMemFundById", 24);
	}
	
	/**
	 * 获取会员实名认证状态
	 */
	public void getMemAuthStatus(){
		// No parameters are sent; MemAuthStatusParser reads the status under code 26.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new MemAuthStatusParser(), new Handler(this), "memberApi/getMemAuthStatus", 26);
	}
	
	/**
	 * 添加实名认证
	 */
	public void saveMemAuth(String ic_name,String ic_no,String image1,String image2){
		// image1 and image2 are plain strings, so the images themselves are not uploaded by this
		// request. ic_no is sent unencrypted. MemAuthParser reads the reply under code 27.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("ic_name", ic_name);
		requestParams.addQueryStringParameter("ic_no", ic_no);
		requestParams.addQueryStringParameter("image1", image1);
		requestParams.addQueryStringParameter("image2", image2);
		NetWorkUtils.request(mContext, requestParams, new MemAuthParser(), new Handler(this), "memberApi/saveMemAuth", 27);
	}
	
	/**
	 * 获取七牛TOKEN
	 */
	public void getToken(String type){
		// This is the only method here that uses addBodyParameter instead of
		// addQueryStringParameter, so type goes into the request body rather than the query
		// string. TokenParser reads the token under code 46.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("type",type);
		NetWorkUtils.request(mContext, requestParams, new TokenParser(), new Handler(this), "authorizationApi/getQiniuToken", 46);
	}
	
	/**
	 * 获取会员地址列表
	 */
	public void getMemAddressList() {
		// No parameters are sent; MemAddressParser reads the list under code 13.
		RequestParams requestParams = new RequestParams();
		NetWorkUtils.request(mContext, requestParams, new MemAddressParser(), new Handler(this), "memberApi/getMemAddressList", 13);
	}
	
	
	/**
	 * 保存地址
	 * 
	 * @param rec_name
	 *            收货人
	 * @param telephone
	 *            收货人手机号
	 * @param area
	 *            地区
	 * @param address
	 *            详细地址
	 */
	public void saveMemAddress(String rec_name,String telephone,String area,String address,String postcode) {
		// postcode is sent as well, though the Javadoc leaves it out. Save and update share
		// SaveMemAddressParser and differ by code, 14 here and 15 in updateMemAddress.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("rec_name", rec_name);
		requestParams.addQueryStringParameter("telephone", telephone);
		requestParams.addQueryStringParameter("area", area);
		requestParams.addQueryStringParameter("address", address);
		requestParams.addQueryStringParameter("postcode", postcode);
		NetWorkUtils.request(mContext, requestParams, new SaveMemAddressParser(), new Handler(this), "memberApi/saveMemAddress", 14);
	}
	
	/**
	 * 更新地址
	 * 
	 * @param address_id
	 *            地址id
	 * @param rec_name
	 *            收货人
	 * @param telephone
	 *            收货人手机号
	 * @param area
	 *            地区
	 * @param address
	 *            详细地址
	 */
	public void updateMemAddress(String address_id,String rec_name,String telephone,String area,String address,String postcode) {
		// Sends the same fields as saveMemAddress plus address_id, which picks the entry to
		// change.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("address_id", address_id);
		requestParams.addQueryStringParameter("rec_name", rec_name);
		requestParams.addQueryStringParameter("telephone", telephone);
		requestParams.addQueryStringParameter("area", area);
		requestParams.addQueryStringParameter("address", address);
		requestParams.addQueryStringParameter("postcode", postcode);
		NetWorkUtils.request(mContext, requestParams, new SaveMemAddressParser(), new Handler(this), "memberApi/updateMemAddress", 15);
	}
	
	/**
	 * 删除地址
	 * 
	 * @param address_id
	 *            地址id
	 */
	public void deleteMemAddress(String address_id) {
		// Deletes the entry under code 16, with no dedicated parser.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("address_id", address_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/deleteMemAddress", 16);
	}
	
	/**
	 * 设置默认地址
	 * 
	 * @param address_id
	 *            地址id
	 */
	public void setDefaultAddress(String address_id) {
		// Marks the entry as default under code 17, with no dedicated parser.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("address_id", address_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"memberApi/setDefaultAddress", 17);
	}
	
	/**
	 * 更新用户信息
	 * @param key  上传信息类型（szm商户名称  phone 手机号   mail 个人邮箱）
	 * @param value
	 */
	public void updateMember(String key, String value){
		// key selects which field value replaces, from the set listed above. The reply comes back
		// under code 4.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("key", key);
		requestParams.addQueryStringParameter("value", value);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/updateMember", 4);
	}
	
	/**
	 * Sends the same path and the same key and value parameters as updateMember; only the code
	 * differs, 59 instead of 4, so the callback can handle this update separately.
	 */
	public void updateTouxiang(String key, String value){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("key", key);
		requestParams.addQueryStringParameter("value", value);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "memberApi/updateMember", 59);
	}
	
	/**
	 * 获取卖场商品列表
	 * @param page
	 * 			分页页码
	 * @param rows
	 * 			分页行数
	 */
	public void getShareMerchandiseList(int page,int rows) {
		// Pagination is sent as strings; ShareMerchandiseParser reads the reply under code 47.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new ShareMerchandiseParser(), new Handler(this), "merchandiseApi/getShareMerchandiseList", 47);
	}
	
	/**
	 * 获取卖场商品列表
	 * 
	 * @param page
	 *            分页页码
	 * @param rows
	 *            分页行数
	 * @param sources
	 *            来源 1（会员） 9.(官方 )
	 * @param type
	 *            	all（全部）, payed（待发货）, send（待收货）, finished（已完成）,refunds（退款中）, cancel（交易关闭）
	 */
	public void getMerchandiseList(int page, int rows, String sources, String type) {
		// type and sources are added before page and rows. This call uses the same
		// ShareMerchandiseParser and the same code 47 as getShareMerchandiseList, so the callback
		// receives both kinds of reply under one what value.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("sources", sources);
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		
		NetWorkUtils.request(mContext, requestParams, new ShareMerchandiseParser(), new Handler(this), "merchandiseApi/getMerchandiseList", 47);
	}
	/**
	 * Calls merchandiseApi/getMerchandiseListByWP with only page and rows;
	 * ParticipateMerchandiseParser reads the reply under code 48.
	 */
	public void getParticipateMerchandiseList(int page,int rows) {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new ParticipateMerchandiseParser(), new Handler(this), "merchandiseApi/getMerchandiseListByWP", 48);
	}
	
	/**
	 * 提醒快递员
	 * @param order_id
	 * 			订单id(卖场订单为wp_id)
	 */
	public void remindDelivery(String order_id){
		// For sale-floor orders the order_id slot carries the wp_id, as the Javadoc notes. The
		// reply comes back under code 49.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id",order_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "orderApi/remindDelivery", 49);
	}
	
	/**
	 * 发货
	 * @param order_id  
	 * @param exp_id
	 * @param express_no
	 */
	public void orderShipments(String order_id,String exp_id,String express_no){
    	// Sends the order, the courier and the tracking number under code 50, the same code
    	// shareShipments uses.
    	RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("order_id",order_id);
		requestParams.addQueryStringParameter("exp_id",exp_id);
		requestParams.addQueryStringParameter("express_no",express_no);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "orderApi/orderShipments", 50);  

 	}
	
	/**
	 * 卖场单发货
	 * @param share_id  
	 * @param exp_id
	 * @param express_no
	 */
	public void shareShipments(String share_id,String exp_id,String express_no){
    	// Uses share_id and the merchandiseApi path instead of order_id and orderApi. Its reply
    	// shares code 50 with orderShipments.
    	RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("share_id",share_id);
		requestParams.addQueryStringParameter("exp_id",exp_id);
		requestParams.addQueryStringParameter("express_no",express_no);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "merchandiseApi/shareShipments", 50);  

 	}
	
	/**
	 * 获取卖场详情
	 * @param mer_id
	 */
	public void getWpOrderById(String mer_id){
		// The path is under orderApi, but the key sent is mer_id. ShareOrderByIdParser reads the
		// reply under code 62.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("mer_id",mer_id);
		NetWorkUtils.request(mContext, requestParams, new ShareOrderByIdParser(), new Handler(this),"orderApi/getWpOrderById", 62);
	}
	
	/**
	 * 保存意见反馈
	 */
	public void saveFeedBack(String suggest){
		// suggest is sent as a query parameter, so long feedback text ends up in the URL. The
		// reply comes back under code 58.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("suggest", suggest);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this),"baseInfoApi/saveFeedback", 58);
	}
	
	/**
	 * 获取用户关注列表(我的关注，我的粉丝)
	 * @param type  交易关注（trade_attention） 或（share_trade_attention）
	 * @param member_id  用户id
	 * @param page
	 * @param rows
	 */
	public void getMemAttentionList(String type,String member_id,int page, int rows){
		// type picks which attention relation is listed. member_id names whose list is fetched,
		// and pagination follows as strings. MemAttentionParser reads the reply under code 10.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("member_id", member_id);
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new MemAttentionParser(), new Handler(this),"memberApi/getMemAttentionList", 10);
	}
	
	/**
	 * 会员获取收藏列表
	 * @param member_id
	 * @param page
	 * @param rows
	 */
	public void getMemCollectList(String member_id, int page, int rows){
		// member_id picks whose favourites are listed; MemCollectParser reads them under code 7.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("member_id", member_id);
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new MemCollectParser(), new Handler(this),"memberApi/getMemCollectList", 7);
	}
	
	/**
	 * 获取专场信息
	 * @param ss_id   专场id
	 */
	public void getSpecialSubject(String ss_id){
		// SubjectDetailsParser reads the special subject's details under code 69.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("ss_id", ss_id);
		NetWorkUtils.request(mContext, requestParams, new SubjectDetailsParser(),new Handler(this) , "specialSubjectApi/getSpecialSubject", 69);
	}
	
	/**
	 * 获取专场商品
	 * @param ss_id  专场id
	 * @param page
	 * @param rows
	 */
	public void getSpecialMerList(String ss_id, int page, int rows){
		// Lists the items of one special subject page by page; ProductListParser reads them under
		// code 70.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("ss_id", ss_id);
		requestParams.addQueryStringParameter("page", String.valueOf(page));
		requestParams.addQueryStringParameter("rows", String.valueOf(rows));
		NetWorkUtils.request(mContext, requestParams, new ProductListParser(),new Handler(this) ,"specialSubjectApi/getSpecialMerList", 70);
	}
	
	/**
	 * 校验是否报名
	 * @param ss_id
	 */
	public void checkEntered(String ss_id){
		// EnteredParser reads whether entry already exists for ss_id under code 71.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("ss_id", ss_id);
		NetWorkUtils.request(mContext, requestParams, new EnteredParser(), new Handler(this), "specialSubjectApi/checkEntered", 71);
	}
	
	/**
	 * 报名专场
	 * @param ss_id
	 * @param mer_id
	 */
	public void entered(String ss_id, String mer_id){
		// Enters mer_id into special subject ss_id, replying under code 72 with no dedicated
		// parser.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("ss_id", ss_id);
		requestParams.addQueryStringParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, requestParams, new JsonParser() {
			@Override
			public void parseData(PubBean pubjson) {
			}
		}, new Handler(this), "specialSubjectApi/entered", 72);
	}
	
    /**
     * Receives every reply for one manager. pubjson is never null, since handleMessage drops null
     * objects, and what is the reply Message's what value.
     */
    public interface CallBack{
    	void callBack(PubBean pubjson, int what);
    }
    
}
