/*
 * Shows a submitted order's price breakdown, lets the user pick a coupon and a payment method, and
 * then starts payment. The order comes from one of two serialized intent extras. When only the
 * OrderInfoBean is present, the order is fetched again from orderApi/getOrderById, and the reply
 * rewrites the same fields in dealWithMessage. Tapping pay asks orderApi/newPayOrder for a signed
 * payment string; for Alipay that string goes to PayTask on a worker thread, whose result returns
 * through mHandler on the main thread. A 9000 status, or a broadcast carrying this class's action
 * (registered in onStart), replaces the order panel with the result panel.
 */
package com.valvora.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvora.R;
import com.valvora.entity.OrderByIdOrderBean;
import com.valvora.entity.OrderInfoBean;
import com.valvora.entity.PayBean;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.parser.PayOrderParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.util.GAUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.MLog;
import com.valvora.util.PayResultUtil;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.Util;
import com.valvora.view.CustomDialog;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 订单提交
 */
@SuppressLint("HandlerLeak")
public class SubmitResultActivity extends MainActivity implements CustomDialog.OnCustomDialogClick, HttpManager.CallBack {

    /**
     * Message id for the getOrderById request; dealWithMessage matches it to refresh the price
     * panel with the server's copy of the order.
     */
    public static final int GET_ORDER_BY_ID = 25559;

    /**
     * Message id that the Alipay worker thread in performPay posts its raw result under; only
     * mHandler switches on it.
     */
    private static final int RQF_PAY = 1;
    //支付宝支付
    public static final int PAY_SDK_TYPE = 0x01;//1
    public static final int PAY_SDK_VALUE = 0x4E56;//20054

    //微信支付
    public static final int PAY_WX_TYPE = 0x03;//3
    public static final int PAY_WX_VALUE = 0x4E52;//20050

    public static final int PAY_DEFAULT_VALUE = 0xFFFFFFFF;//-1

    public static final int PAY_WEB_REQUEST_CODE = 3;//请求码
    public static final int PAY_WEB_RESULT_CODE = 4;//回调码
    public static final String ORDER_CODE_VALUE = "orderCode";//支付流水号


    /**
     * Tags the newPayOrder request sent by loadPaySign, so dealWithMessage can dismiss the
     * progress indicator and unpack the signed payment data.
     */
    private static final int GET_PAY_SIGN_MSGID = 1313;
    private static final int PAY_CALL_BACK_MSGID = 1314;//支付回调
    /**
     * For this id, dealWithMessage only dismisses the progress indicator and shows a failure toast
     * when the payload is null.
     */
    private static final int PAY_WX_MSGID = 1317;

    /**
     * Type code that identifies the give-up-payment dialog; createTipDialog passes the literal 8
     * and cancelClick compares against this constant, so the two must stay equal.
     */
    public static final int DELETE_CLICK = 8;

    private RelativeLayout orderrelative;//订单信息布局
    private RelativeLayout result_relative;//订单支付结果
    private RelativeLayout zfb_relative;//支付宝支付布局
    private RelativeLayout youhuiquan_layout;//优惠券布局

    private RelativeLayout weixin_relative;//微信支付布局
    private TextView titleText;
    private TextView priceTextView;//价格
    private TextView sendPayTextView;//运费
    private TextView pay_Freight;//实付金额
    private TextView quan_tv;//选中的优惠券
    private TextView hongbao_tv;//红包金额
    private TextView orderNumTextView;//订单号
    private TextView look_order;//查看订单
    private TextView back_index;//返回
    private TextView now_pay;//立即支付
    private TextView order_amount;//订单金额

    /**
     * Selected payment channel: 0 means Alipay and 1 means WeChat. Only choosePayMethod and
     * showData set it. It is sent as pay_type and picks the branch taken in onClick and
     * dealWithMessage.
     */
    private int payMethod = 0;
    private LinearLayout back_l;
    private ImageView zfb_checkbox;//支付宝选择
    private ImageView wx_checkbox;//微信支付选择
    private String orderState = "1";

    private boolean comFrom = true;
    /**
     * Read from the launching intent. When true, confirming that payment is abandoned opens the
     * order detail screen before this one finishes.
     */
    private boolean back_detail = false;

    private OrderByIdOrderBean orderBean;
    private OrderInfoBean orderInfoBean;
    /**
     * Merchant id of the current order. While it is still the empty string, tapping the coupon row
     * does nothing.
     */
    String mer_id = "";
    /**
     * Sent as mc_id with the payment-sign request. Set from whichever order source is used, then
     * replaced by the coupon picker's reply.
     */
    private String mc_id;//优惠券id

    private Context mContext;
    private Toast toast;

    /**
     * Order total before any coupon. Every coupon change subtracts the new denomination from this
     * stored value, never from the shown amount, so switching coupons repeatedly never stacks
     * discounts.
     */
    private double double_order_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SubmitResultActivity.this;
        // Kept for DialogUtils.showCustomToastNoImg, which shows server error messages from the
        // payment-sign reply.
        toast = new Toast(mContext);
        // initView must run before showData, because showData reads the beans that initView pulls
        // from the intent and writes into the views that initView looks up.
        initView();
        showData();
    }

    /**
     * Fills the price panel from orderBean when present, otherwise from orderInfoBean. The else
     * branch dereferences orderInfoBean, so the intent must carry one of the two. The payable
     * amount is order_amount minus the coupon denomination: 100 with a 10 coupon shows 90,
     * formatted by Util.getPriceString. A denomination of 0 shows the full amount and a no-coupon
     * hint.
     */
    private void showData() {
        orderrelative.setVisibility(View.VISIBLE);
        result_relative.setVisibility(View.GONE);
        if (orderBean != null) {
            priceTextView.setText(Util.getPriceString(orderBean.getMer_price()));
            sendPayTextView.setText("+" + Util.getPriceString(orderBean.getExpress_price()));

            orderNumTextView.setText(orderBean.getOrder_code());

            mer_id = orderBean.getMer_id();
            double_order_amount = orderBean.getOrder_amount();
            if (0 == orderBean.getDenomination()) {
                quan_tv.setHint("无可用");
                hongbao_tv.setText("-" + Util.getPriceString(0));
                pay_Freight.setText(Util.getPriceString(double_order_amount));
            } else {
                quan_tv.setText(Util.getPriceString(orderBean.getDenomination()));
                hongbao_tv.setText("-" + Util.getPriceString(orderBean.getDenomination()));
                pay_Freight.setText(Util.getPriceString(double_order_amount - orderBean.getDenomination()));
            }
            mc_id = orderBean.getMc_id();
        } else {
            priceTextView.setText(Util.getPriceString(orderInfoBean.getMer_price()));
            sendPayTextView.setText("+" + Util.getPriceString(orderInfoBean.getExpress_price()));

            orderNumTextView.setText(orderInfoBean.getOrder_code());

            double_order_amount = orderInfoBean.getOrder_amount();
            if (0 == orderInfoBean.getDenomination()) {
                quan_tv.setHint("无可用");
                hongbao_tv.setText("-" + Util.getPriceString(0));
                pay_Freight.setText(Util.getPriceString(double_order_amount));
            } else {
                quan_tv.setText(Util.getPriceString(orderInfoBean.getDenomination()));
                hongbao_tv.setText("-" + Util.getPriceString(orderInfoBean.getDenomination()));
                pay_Freight.setText(Util.getPriceString(double_order_amount - orderInfoBean.getDenomination()));
            }
            mc_id = orderInfoBean.getMc_id();
            mer_id = orderInfoBean.getMer_id();
            // Only the orderInfoBean path asks the server; the values just written are overwritten
            // when the GET_ORDER_BY_ID reply arrives with a parsed result.
            getOrderById(orderInfoBean.getOrder_id());
        }
        // Alipay is preselected each time the panel is filled; the checkbox images and payMethod
        // are set together so the UI and the later request agree.
        zfb_checkbox.setBackgroundResource(R.drawable.good_pay_selected);
        wx_checkbox.setBackgroundResource(R.drawable.good_pay_unselected);
        payMethod = 0;
    }

    private void initView() {
        back_l = (LinearLayout) this.findViewById(R.id.back_l);
        // Both extras are read unconditionally; later code prefers orderBean and falls back to
        // orderInfoBean wherever the order id or amounts are needed.
        orderBean = (OrderByIdOrderBean) getIntent().getSerializableExtra("orderBean");
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("orderInfoBean");
        back_detail = getIntent().getBooleanExtra("back_detail", false);
        orderrelative = (RelativeLayout) this.findViewById(R.id.orderrelative);
        result_relative = (RelativeLayout) this.findViewById(R.id.result_relative);
        youhuiquan_layout = (RelativeLayout) this.findViewById(R.id.youhuiquan_layout);
        quan_tv = (TextView) this.findViewById(R.id.quan_tv);
        titleText = (TextView) this.findViewById(R.id.titleText);
        priceTextView = (TextView) this.findViewById(R.id.priceTextview);
        sendPayTextView = (TextView) this.findViewById(R.id.payMoneyTextview);
        hongbao_tv = (TextView) this.findViewById(R.id.hongbao_tv);
        orderNumTextView = (TextView) this.findViewById(R.id.orderNumTextview);
        zfb_relative = (RelativeLayout) this.findViewById(R.id.zfb_relative);
        zfb_checkbox = (ImageView) this.findViewById(R.id.zfb_imageview);
        weixin_relative = (RelativeLayout) this.findViewById(R.id.weixin_relative);
        wx_checkbox = (ImageView) this.findViewById(R.id.wx_imageview);
        pay_Freight = (TextView) this.findViewById(R.id.pay_Freight);
        now_pay = (TextView) this.findViewById(R.id.now_pay);
        order_amount = (TextView) this.findViewById(R.id.order_amount);
        look_order = (TextView) this.findViewById(R.id.look_order);
        back_index = (TextView) this.findViewById(R.id.back_index);
        // Every clickable view reports to this activity's onClick, which dispatches on the view
        // id.
        youhuiquan_layout.setOnClickListener(this);
        back_l.setOnClickListener(this);
        zfb_relative.setOnClickListener(this);
        weixin_relative.setOnClickListener(this);
        now_pay.setOnClickListener(this);
        look_order.setOnClickListener(this);
        back_index.setOnClickListener(this);
    }


    @Override
    public int setLayoutId() {
        return R.layout.good_submit_result;
    }

    /**
     * 设置底部布局
     */
    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    /**
     * 设置头布局
     */
    @Override
    protected int setTitleLayoutId() {
        return -1;
    }

    public static final int CHOOSE_QUAN = 1005;

    /**
     * Maps flag 0 to Alipay and flag 1 to WeChat, swapping the two checkbox images so exactly one
     * looks selected; any other flag leaves both the images and payMethod unchanged.
     */
    private void choosePayMethod(int flag) {
        switch (flag) {
            case 0:
                zfb_checkbox.setBackgroundResource(R.drawable.good_pay_selected);
                wx_checkbox.setBackgroundResource(R.drawable.good_pay_unselected);
                payMethod = 0;
                break;
            case 1:
                wx_checkbox.setBackgroundResource(R.drawable.good_pay_selected);
                zfb_checkbox.setBackgroundResource(R.drawable.good_pay_unselected);
                payMethod = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Taps inside the double-click window are dropped entirely, including the super.onClick
        // call at the end, so the parent class also never sees them.
        if (!TimeCommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back_l:

                    // Back does not leave directly; it asks for confirmation, and leaving happens
                    // only in cancelClick.
                    createTipDialog();
                    break;
                case R.id.look_order:
                    Intent intent = new Intent(this, OrderDetailInfoActivity.class);
                    if (orderBean != null) {
                        intent.putExtra("order_id", orderBean.getOrder_id());
                    } else {
                        intent.putExtra("order_id", orderInfoBean.getOrder_id());
                    }
                    intent.putExtra("type_key", "0");
                    startActivity(intent);
                    // finish() removes this screen, so pressing back on the order detail screen
                    // does not return to the payment form.
                    finish();
                    break;
                case R.id.back_index:
                    // Home is opened through an implicit action string, and this screen is not
                    // finished, so it stays underneath.
                    Intent intents = new Intent("com.valvora.home.HomeActivity");
                    startActivity(intents);
                    break;
                case R.id.zfb_relative:
                    choosePayMethod(0);
                    break;
                case R.id.youhuiquan_layout:
                    // The coupon picker opens only once a merchant id is known. The current mc_id
                    // is passed along, and the chosen coupon comes back in onActivityResult under
                    // CHOOSE_QUAN.
                    if (!"".equals(mer_id)) {
                        Intent usecoupon = new Intent(mContext, UseQuanActivity.class);
                        usecoupon.putExtra("mer_id", mer_id);
                        usecoupon.putExtra("mc_id", mc_id);
                        startActivityForResult(usecoupon, CHOOSE_QUAN);
                    }

                    break;
                case R.id.weixin_relative:
                    choosePayMethod(1);
                    break;
                case R.id.now_pay:
                    switch (payMethod) {
                        case 0:
                            loadPaySign();
                            break;

                        case 1:
                            // For WeChat, a signature is requested only if the client is installed
                            // and supports the API; otherwise the helper shows a toast and no
                            // request is sent.
                            if (isWXAppInstalledAndSupported(mContext, HomeActivity.mIWXAPI)) {
                                loadPaySign();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
            super.onClick(v);
        }
    }

    /**
     * @Method: isWXAppInstalledAndSupported
     * @Description: 判断微信客户端是否存在且支持SDK
     * @param: @param context
     * @param: @param api
     * @return: boolean
     */
    private static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean isInstalled = true;
        // Either check failing counts as not installed, so a client that is installed but too old
        // gets the same toast as a missing one.
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            isInstalled = false;
        }
        if (!isInstalled) {
            DialogUtils.showToast(context, "微信客户端未安装，请确认");
        }
        return isInstalled;
    }

    @Override
    public void dealWithMessage(Message msg) {
        switch (msg.what) {
            case GET_ORDER_BY_ID:
                // A null payload means no parsed reply; the panel keeps the values that showData
                // wrote from orderInfoBean.
                if (msg.obj == null) {
                    showToast("请求失败!");
                    return;
                } else {
                    PubBean pubBean = (PubBean) msg.obj;
                    GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean.getData();
                    if (result != null) {
                        OrderByIdExtBean orderByIdExtBean = result.orderByIdExtBean;
                        // Repeats showData's fields and arithmetic using the server's order, and
                        // also refreshes mc_id and mer_id, so a later coupon pick or payment uses
                        // the server values.
                        priceTextView.setText(Util.getPriceString(orderByIdExtBean.getOrder().getMer_price()));
                        sendPayTextView.setText("+" + Util.getPriceString(orderByIdExtBean.getOrder().getExpress_price()));

                        orderNumTextView.setText(orderByIdExtBean.getOrder().getOrder_code());

                        double_order_amount = orderByIdExtBean.getOrder().getOrder_amount();
                        if (0 == orderByIdExtBean.getOrder().getDenomination()) {
                            quan_tv.setHint("无可用");
                            hongbao_tv.setText("-" + Util.getPriceString(0));
                            pay_Freight.setText(Util.getPriceString(double_order_amount));
                        } else {
                            quan_tv.setText(Util.getPriceString(orderByIdExtBean.getOrder().getDenomination()));
                            hongbao_tv.setText("-" + Util.getPriceString(orderByIdExtBean.getOrder().getDenomination()));
                            pay_Freight.setText(Util.getPriceString(double_order_amount - orderByIdExtBean.getOrder().getDenomination()));
                        }
                        mc_id = orderByIdExtBean.getOrder().getMc_id();
                        mer_id = orderByIdExtBean.getOrder().getMer_id();
                    }
                }
                break;
            case GET_PAY_SIGN_MSGID:
                //生成签名(支付 )
                cancelProgress();
                if (msg.obj == null) {
                    break;
                } else {
                    PubBean pubBean = (PubBean) msg.obj;
                    if (pubBean.isSuccess()) {
                        PayOrderParser.ResultReturn result = (PayOrderParser.ResultReturn) pubBean.getData();
                        // The signed result is used only when payMethod is 0: its Alipay order
                        // string is handed to performPay.
                        switch (payMethod) {
                            case 0://支付宝
                                String payInfo = result.payBean.getAlipay();
                                performPay(payInfo);
                                break;
                        }
                    } else {
                        // A reply the server marks unsuccessful shows the server's own error text
                        // in the custom toast.
                        DialogUtils.showCustomToastNoImg(mContext, toast, this, R.id.toast_show_text, pubBean.getErrorMsg());
                    }
                }
                break;
            case PAY_WX_MSGID:
                cancelProgress();
                if (msg.obj == null) {
                    showToast("请求失败!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Method: sendPayReq
     * @Description: 拉起微信支付
     * @param: @param payBean
     * @return: void
     */
    private void sendPayReq(PayBean payBean) {
        // Copies each signed field of the server's PayBean into a WeChat PayReq. The values are
        // passed through unchanged, because sign was computed over them.
        PayReq req = new PayReq();
        req.appId = payBean.getAppId();
        req.partnerId = payBean.getPartnerId();
        req.prepayId = payBean.getPrepayId();
        req.nonceStr = payBean.getNonceStr();
        req.timeStamp = payBean.getTimeStamp();
        req.packageValue = payBean.getPackageValue();
        req.sign = payBean.getSign();
        //注册微信appId
        HomeActivity.mIWXAPI.registerApp("YOUR_WEIXIN_APP_ID");
        HomeActivity.mIWXAPI.sendReq(req);
        //记录微信支付标识
        SharedprefUtil.save(mContext, "weixin_pay_flag", "0");


    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void performPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. The raw
        // result string is posted to mHandler as RQF_PAY and handled on the main thread, where
        // views may be changed.
        try {
            new Thread() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(SubmitResultActivity.this);
                    MLog.i("支付参数：" + payInfo);
                    String result = alipay.pay(payInfo);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(SubmitResultActivity.this, "支付宝调用失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * @Description: create the order info. 创建订单信息
     */
    public String getOrderInfo(String partner, String orderid, double price, String notify_url) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号

        orderInfo += "&seller_id=" + "\"" + "seller@merchant.example" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderid + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + "好闲置订单支付" + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + "好闲置订单支付" + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        // Builds the Alipay key="value" string joined by &. price is inserted with Double's
        // default string form, so 12.5 becomes total_fee="12.5" and 30.0 becomes total_fee="30.0".
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Returns the sign type as one pair in the same quoted key-value format that getOrderInfo
        // uses.
        return "sign_type=" + "\"" + "RSA" + "\"";
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // The SDK result string is parsed into a status. 9000 swaps in the success
                    // panel, 8000 only toasts that the result is being confirmed and leaves the
                    // form visible, and any other status toasts a failure.
                    PayResultUtil payResult = new PayResultUtil((String) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        orderrelative.setVisibility(View.GONE);
                        result_relative.setVisibility(View.VISIBLE);
                        showResultData();
                    } else {
                        // “8000” 代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SubmitResultActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(SubmitResultActivity.this, "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Fills the success panel with the order's full order_amount, not the amount after the
        // coupon, and retitles the screen.
        private void showResultData() {
            if (orderBean != null) {
                order_amount.setText("订单金额：" + Html.fromHtml("<font color=#c71321>" + Util.getPriceString(orderBean.getOrder_amount()) + "</font>"));
            } else {
                order_amount.setText("订单金额：" + Html.fromHtml("<font color=#c71321>" + Util.getPriceString(orderInfoBean.getOrder_amount()) + "</font>"));
            }

            titleText.setText("订单支付成功");
        }
    };

    /**
     * Shows the same success panel as a 9000 result whenever a broadcast with this class's action
     * arrives. It is registered in onStart, giving a route to the success view that does not pass
     * through the Alipay callback.
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MainActivity", "接收自定义动态注册广播消息");
            if (intent.getAction().equals("com.valvora.home.SubmitResultActivity")) {
                orderrelative.setVisibility(View.GONE);
                result_relative.setVisibility(View.VISIBLE);
                if (orderBean != null) {
                    order_amount.setText("订单金额：" + Html.fromHtml("<font color=#c71321>" + Util.getPriceString(orderBean.getOrder_amount()) + "</font>"));
                } else {
                    order_amount.setText("订单金额：" + Html.fromHtml("<font color=#c71321>" + Util.getPriceString(orderInfoBean.getOrder_amount()) + "</font>"));
                }
                titleText.setText("订单支付成功");
            }
        }
    };


    /**
     * @Method: loadPaySign
     * @Description: 获取支付签名
     * @return: void
     */
    private void loadPaySign() {
        // Posts order_id from whichever bean is set, pay_type as the payMethod digit, a constant
        // ip string and the current coupon id. The progress indicator stays up until
        // dealWithMessage handles GET_PAY_SIGN_MSGID.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id",orderBean != null ? orderBean.getOrder_id() : orderInfoBean.getOrder_id());
        params.addBodyParameter("pay_type", payMethod + "");
        params.addBodyParameter("ip", "192.168.0.1");
        params.addBodyParameter("mc_id", mc_id);
        NetWorkUtils.request(mContext, params, new PayOrderParser(), handler, "orderApi/newPayOrder", GET_PAY_SIGN_MSGID);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code; the web-payment pair is checked first, and every
        // other branch needs a non-null data intent.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 解析web页返回的支付的结果
         */
        if (requestCode == PAY_WEB_REQUEST_CODE
                && resultCode == PAY_WEB_RESULT_CODE) {
            setTitle("订单支付成功");
        } else {
            if (data != null) {
                // Coupon picker reply: a missing mc_id becomes empty and a missing denomination
                // becomes 0. The payable is recomputed from double_order_amount, so 100 with a 15
                // coupon shows 85, while 0 restores 100, clears the coupon text and shows a
                // not-used hint.
                if (requestCode == CHOOSE_QUAN) {
                    Bundle bundle = data.getExtras();
                    mc_id = bundle.getString("mc_id", "");
                    double denomination = bundle.getDouble("denomination", 0);
                    if (0 == denomination) {
                        quan_tv.setText("");
                        quan_tv.setHint("不使用");
                        hongbao_tv.setText("-" + Util.getPriceString(0));
                        pay_Freight.setText(Util.getPriceString(double_order_amount));
                    } else {
                        quan_tv.setText(Util.getPriceString(denomination));
                        hongbao_tv.setText("-" + Util.getPriceString(denomination));
                        pay_Freight.setText(Util.getPriceString(double_order_amount - denomination));
                    }
                } else {
                    /**
                     * 解析app端支付的结果
                     */
                    Bundle extras = data.getExtras();
                    // Any other result carrying extras is read as an app payment outcome keyed
                    // pay_result. Matching ignores case, and values other than success, fail or
                    // cancel change nothing.
                    if (extras != null) {
                        String str = extras.getString("pay_result");
                        if (str.equalsIgnoreCase("success")) {
                            setTitle("订单支付成功");
                        } else if (str.equalsIgnoreCase("fail")) {
                            Toast.makeText(SubmitResultActivity.this, " 支付失败！ ",
                                    Toast.LENGTH_SHORT).show();

                        } else if (str.equalsIgnoreCase("cancel")) {
                            Toast.makeText(SubmitResultActivity.this,
                                    " 你已取消了本次订单的支付！ ", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session timing needs onPause paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is named for Google Analytics from a string resource before the Umeng session
        // resumes.
        GAUtils.setScreenName(this, R.string.SubmitResultActivity);
        MobclickAgent.onResume(this);
    }

    /**
     * The confirm callback is empty, so choosing it leaves the payment form as it is.
     */
    @Override
    public void okClick(int type_click) {
    }

    private void createTipDialog() {
        // A non-cancelable dialog with type 8, which equals DELETE_CLICK. Its cancel listener is
        // empty, so the choice takes effect only through okClick or cancelClick.
        CustomDialog customDialog = new CustomDialog(this,
                getResources().getString(R.string.is_give_up_pay),
                getResources().getString(R.string.ok), getResources().getString(R.string.goods_think), false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        }, this, 8);
        customDialog.setCancelable(false);
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }


    @Override
    public void cancelClick(int type_click) {
        // Only the give-up dialog's type is handled. The screen finishes in either case, and it
        // opens the order detail first only when the caller set back_detail.
        if (type_click == DELETE_CLICK) {
            if (back_detail) {
                Intent intent = new Intent(this, OrderDetailInfoActivity.class);
                if (orderBean != null) {
                    intent.putExtra("order_id", orderBean.getOrder_id());
                } else {
                    intent.putExtra("order_id", orderInfoBean.getOrder_id());
                }
                intent.putExtra("type_key", "0");
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 注册动态广播
         */
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.valvora.home.SubmitResultActivity");
        // Registers dynamicReceiver for this class's own action string each time the activity
        // starts, so the success broadcast can reach it.
        registerReceiver(dynamicReceiver, filter_dynamic);
    }

    /**
     * Queries orderApi/getOrderById with order_id as a query parameter. The reply is tagged
     * GET_ORDER_BY_ID and delivered to a Handler built with this activity as its callback.
     */
    public void getOrderById(String order_id) {
        RequestParams params = new RequestParams();//网络请求参数
        params.addQueryStringParameter("order_id", order_id);
        NetWorkUtils.request(mContext, params, new GetOrderByIdParser(), new Handler(this), "orderApi/getOrderById", GET_ORDER_BY_ID);

    }
    /**
     * Left empty: this screen sends its requests through NetWorkUtils and Handlers, so replies do
     * not come through this HttpManager callback.
     */
    @Override
    public void callBack(PubBean pubBean, int actionId) {

    }
}
