/*
 * Shows one order's details and lets the viewer act on it according to the order's status and the
 * viewer's role. onResume reads the order id and type from the launching Intent and requests the
 * order through HttpManager. The reply arrives in success, which stores the order bean, saves
 * buyer and seller as local contacts, calls setTextByStatus to pick which controls show and then
 * setDataToDes to fill in the values. Clicks go to onClick, which either opens other screens or
 * sends further HttpManager requests whose replies come back through the same success switch,
 * keyed by action id. Payment runs an Alipay PayTask on a background thread and returns its result
 * to the main thread through mHandler. The fields status, type, order_id and orderByIdExtBean are
 * shared by all these paths, so click branches that read the order rely on the first load having
 * finished.
 */
package com.valvora.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.LogisticsBean;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.externalBean.OrderStatusExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.parser.GetOrderStatusParser;
import com.valvora.parser.PayOrderParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DateUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.MLog;
import com.valvora.util.PayResultUtil;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Tools;
import com.valvora.util.Util;
import com.valvora.view.SureOrCancelDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;

/**
 * 订单详情界面
 */
public class OrderDetailInfoActivity extends BaseInitActivity implements HttpManager.CallBack
{
    /**
     * Shows the counterpart's name: the seller's when type is "0", otherwise the buyer's, as
     * setDataToDes decides.
     */
    @ViewInject(R.id.seller_name_tv)
    private TextView seller_name_tv;

    /**
     * Counterpart avatar; a click opens that member's profile, chosen by type in the same way as
     * the name.
     */
    @ViewInject(R.id.seller_icon_iv)
    private ImageView seller_icon_iv;

    @ViewInject(R.id.merch_icon_iv)
    private ImageView merch_icon_iv;

    @ViewInject(R.id.merc_title_tv)
    private TextView merc_title_tv;

    @ViewInject(R.id.merc_salePriTv)
    private TextView merc_salePriTv;

    @ViewInject(R.id.merc_originPriTv)
    private TextView merc_originPriTv;

    @ViewInject(R.id.order_amount_tv)
    private TextView order_amount_tv;

    @ViewInject(R.id.denomination_tv)
    private TextView denomination_tv;

    @ViewInject(R.id.address_detail_info1_tv)
    private TextView address_detail_info1_tv;

    @ViewInject(R.id.address_detail_info2_tv)
    private TextView address_detail_info2_tv;

    @ViewInject(R.id.express_fee_tv)
    private TextView express_fee_tv;

    @ViewInject(R.id.order_id_tv)
    private TextView order_id_tv;

    @ViewInject(R.id.order_create_time_tv)
    private TextView order_create_time_tv;

    @ViewInject(R.id.order_pay_time_tv)
    private TextView order_pay_time_tv;

    @ViewInject(R.id.order_send_time_tv)
    private TextView order_send_time_tv;

    @ViewInject(R.id.order_deal_time_tv)
    private TextView order_deal_time_tv;

    @ViewInject(R.id.order_done_deal_time_tv)
    private TextView order_done_deal_time_tv;

    /**
     * Private-chat button; setDataToDes sets its label and onClick picks the seller or buyer as
     * chat partner by type.
     */
    @ViewInject(R.id.siliao)
    private TextView siliao;

    @ViewInject(R.id.order_buyer_remark_tv)
    private TextView order_buyer_remark_tv;

    /**
     * Pay-now button; it gets a listener only for an unpaid order when type is "0", and its click
     * requests a payment signature.
     */
    @ViewInject(R.id.imme_pay_tv)
    private TextView imme_pay_tv;

    @ViewInject(R.id.pay_num_tv)
    private TextView pay_num_tv;

    @ViewInject(R.id.amount_payable_tv)
    private TextView amount_payable_tv;

    /**
     * The delay-receipt and confirm-receipt buttons get listeners in success only if refundLL is
     * visible by then, which setTextByStatus arranges for the buyer of a shipped order.
     */
    @ViewInject(R.id.delayGetGoodsTv)
    private TextView delayGetGoodsTv;

    @ViewInject(R.id.comfirmGetGoodsTv)
    private TextView comfirmGetGoodsTv;

    /**
     * Header banner whose top icon and text setTextByStatus sets per status through
     * setDrawableToHeadTv.
     */
    @ViewInject(R.id.orderHeadTv)
    private TextView orderHeadTv;

    @ViewInject(R.id.order_logis_line)
    private ImageView order_logis_line;

    @ViewInject(R.id.order_logis_tv)
    private TextView order_logis_tv;

    /**
     * Logistics row; shown and clickable for shipped and completed orders, it opens
     * LogisInfoActivity.
     */
    @ViewInject(R.id.order_logis_ll)
    private LinearLayout order_logis_ll;

    @ViewInject(R.id.logis_tv)
    private TextView logis_tv;

    @ViewInject(R.id.logis_time)
    private TextView logis_time;

    @ViewInject(R.id.remindDelivery_tv)
    private TextView remindDelivery_tv;

    @ViewInject(R.id.shipments_tv)
    private TextView shipments_tv;

    @ViewInject(R.id.refundLL)
    private LinearLayout refundLL;

    @ViewInject(R.id.productLL)
    private LinearLayout productLL;

    @ViewInject(R.id.shipmentsL)
    private LinearLayout shipmentsL;

    /**
     * Bottom action area, hidden by setTextByStatus for an unpaid order when type is not "0", for
     * a shipped order when the viewer is not the buyer, and for statuses 3, 5 and 6.
     */
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;

    @ViewInject(R.id.immePayFl)
    private FrameLayout immePayFl;

    @ViewInject(R.id.remindSendLL)
    private LinearLayout remindSendLL;

    @ViewInject(R.id.deal_mind_ll)
    private LinearLayout deal_mind_ll;

    @ViewInject(R.id.deal_second_notice_tv)
    private TextView deal_second_notice_tv;

    @ViewInject(R.id.amount_payable_hint_tv)
    private TextView amount_payable_hint_tv;

    /**
     * Discount row, shown only when type is "0" and hidden again while unpaid if update_status is
     * "2".
     */
    @ViewInject(R.id.hongbao_layout)
    private LinearLayout hongbao_layout;

    @ViewInject(R.id.hongbao_change_hint_tv)
    private TextView hongbao_change_hint_tv;

    /**
     * Metrics of the default display, filled once in initData.
     */
    private DisplayMetrics mDm;

    /**
     * type and order_id come from the launching Intent; status is the order's status string from
     * the server, replaced on each load. With type "0" the seller is shown as counterpart and
     * payment is offered.
     */
    private String type, status, order_id;

    /**
     * Latest order payload; null until the first load succeeds, and most click branches read it
     * without a null check.
     */
    private OrderByIdExtBean orderByIdExtBean;

    private static final String TAG = OrderDetailInfoActivity.class.getSimpleName();

    /**
     * Intent extra keys used when this screen starts itself, RefundActivity and
     * ReviseOrderActivity.
     */
    public static final String ORDER_ID_KEY = "order_id";

    public static final String TYPE_KEY = "type_key";

    public static final String STATUS_KEY = "status";

    /**
     * Reason chosen in the cancel popup; the empty string means nothing chosen, and confirmTv
     * refuses to send a cancel request until one of the four options sets it. The value lives as
     * long as this activity instance.
     */
    private String cancel_reason = "";

    private String mc_id;

    /**
     * Refund snapshot from the branch that casts to GetOrderStatusParser.Result; only when it is
     * non-null does that branch open RefundActivity.
     */
    private OrderStatusExtBean orderStatusExtBean;

    public static final String MER_PRICE_KEY = "merc_price";

    /**
     * Order amount turned into text by concatenation, refreshed on each load and handed to
     * RefundActivity under MER_PRICE_KEY.
     */
    private String merc_price;

    /**
     * Message code the pay thread uses and mHandler matches.
     */
    private static final int RQF_PAY = 1;
    /**
     * Refreshed from the order on each load and forwarded to PaySuccessActivity after a successful
     * payment.
     */
    double amount_payable;// 订单支付总额

    /**
     * Built as a field initializer on the main thread, so handleMessage runs on the UI thread even
     * though the pay thread sends the message; toasts and activity starts below depend on that.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case RQF_PAY:
                {
                    // PayResultUtil parses the raw string PayTask.pay returned; getResult is
                    // called before the status is read from it.
                    PayResultUtil payResult = new PayResultUtil((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the order id and total go to PaySuccessActivity and this
                        // screen closes, so back does not return to the unpaid view.
                        Intent paysuccess = new Intent(OrderDetailInfoActivity.this, PaySuccessActivity.class);
                        paysuccess.putExtra("order_id", order_id);
                        paysuccess.putExtra("amount_payable", amount_payable);
                        startActivity(paysuccess);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就判断为支付失败，重新打开订单详情
                            Toast.makeText(OrderDetailInfoActivity.this, "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            // On failure a new instance of this screen opens with type "0", which
                            // offers payment again, and this one finishes; the new instance
                            // reloads the order in its onResume.
                            Intent orderIntent = new Intent(OrderDetailInfoActivity.this, OrderDetailInfoActivity.class);
                            orderIntent.putExtra(OrderDetailInfoActivity.ORDER_ID_KEY, order_id);
                            orderIntent.putExtra(OrderDetailInfoActivity.TYPE_KEY, "0");
                            startActivity(orderIntent);
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Refund confirmation dialog, kept in a field so the listeners of its two buttons can cancel
     * it.
     */
    SureOrCancelDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Binds every @ViewInject field to the view with its id.
        ViewUtils.inject(this);
        mDm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDm);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The layout is set here rather than in onCreate, so each return to the foreground, for
        // example after RefundActivity or ReviseOrderActivity closes, inflates it again and
        // reloads the order.
        setContentView(R.layout.activity_order_detail_info);
        type = getIntent().getStringExtra(TYPE_KEY);
        order_id = getIntent().getStringExtra(ORDER_ID_KEY);

        // Asynchronous load; the reply reaches success, which fills every view. On the first
        // resume status and orderByIdExtBean are still null until it arrives.
        new HttpManager(this, this).getOrderById(order_id);

    }

    @Override
    protected void success(PubBean pubBean, int actionId) {
        // actionId tells which HttpManager request has answered; each case handles one kind of
        // reply.
        switch (actionId) {
            case 32:
                // This branch carries the order payload; when the parser yields null, nothing on
                // screen is filled and no listeners are attached.
                GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean.getData();
                if (result != null) {
                    orderByIdExtBean = result.orderByIdExtBean;
                    // Buyer and seller are both written to the local contact store through
                    // ContactSqlManager before any view is filled.
                    ECContacts userContact = new ECContacts();
                    userContact.setContactid(orderByIdExtBean.getOrder().getBuyer_id());
                    userContact.setNickname(orderByIdExtBean.getOrder().getBuyer_name());
                    userContact.setHead_img(orderByIdExtBean.getOrder().getBuyer_head());
                    ContactSqlManager.insertContact(userContact);

                    ECContacts sellerContact = new ECContacts();
                    sellerContact.setContactid(orderByIdExtBean.getOrder().getSeller_id());
                    sellerContact.setNickname(orderByIdExtBean.getOrder().getSeller_name());
                    sellerContact.setHead_img(orderByIdExtBean.getOrder().getSeller_head());
                    ContactSqlManager.insertContact(sellerContact);
                    status = orderByIdExtBean.getOrder().getStatus();
                    merc_price = orderByIdExtBean.getOrder().getOrder_amount() + "";
                    setTitleText(getResources().getString(R.string.order_detail_info));
                    // Status "4" skips setTextByStatus entirely, so the header, right title,
                    // bottom area and time rows keep whatever the layout defines, and chat and
                    // avatar clicks get no listener.
                    if (!status.equals(String.valueOf(4))) {
                        setTextByStatus();
                    }
                    productLL.setOnClickListener(this);
                    // refundLL is made visible only inside setTextByStatus, so this check must
                    // come after that call; in any other state the two receipt buttons stay
                    // without a listener.
                    if (refundLL.getVisibility() == View.VISIBLE) {
                        delayGetGoodsTv.setOnClickListener(this);
                        comfirmGetGoodsTv.setOnClickListener(this);
                    }
                    // Stored before any pay request can be sent, so handleMessage forwards the
                    // total of the order just loaded.
                    amount_payable = orderByIdExtBean.getOrder().getAmount_payable();
                    setDataToDes();

                }
                break;
            case 49:
                // A successful reply only shows a toast; the order isn't reloaded.
                if (pubBean.isSuccess()) {
                    showToast("提醒成功！");
                } else {
                    showToast(pubBean.getErrorMsg());
                }
                break;
            case 61:
                // A successful reply closes the screen; a failed one shows the server's error
                // message.
                if (pubBean.isSuccess()) {
                    showToast("取消成功！");
                    finish();
                } else {
                    showToast(pubBean.getErrorMsg());
                }
                break;
            case 36:// 发货前退款快照信息
                GetOrderStatusParser.Result getOrderStatusParserResult = (GetOrderStatusParser.Result) pubBean.getData();

                orderStatusExtBean = getOrderStatusParserResult.orderStatusExtBean;
                // 进入退款界面
                if (orderStatusExtBean != null) {

                    // Opens RefundActivity directly, without the confirm dialog, using the same
                    // three extras as the dialog path in onClick.
                    Intent intent = new Intent(this, RefundActivity.class);
                    intent.putExtra(OrderDetailInfoActivity.ORDER_ID_KEY, order_id);
                    intent.putExtra(OrderDetailInfoActivity.MER_PRICE_KEY, merc_price);
                    intent.putExtra(OrderDetailInfoActivity.STATUS_KEY, status);
                    startActivity(intent);

                }
                break;
            case 35:
                // The next three branches show a fixed toast; the first two also close the screen,
                // while the third stays open without reloading.
                showToast("订单删除成功");
                finish();
                break;
            case 34:
                showToast("确认收货成功");
                finish();
                break;
            case 33:
                showToast("延时收货成功");
                break;
            case 90:
                // Progress is dismissed first, then the Alipay order string from payBean goes to
                // performPay, which runs the payment off the main thread.
                cancelProgress();
                PayOrderParser.ResultReturn payresult = (PayOrderParser.ResultReturn) pubBean.getData();
                String payInfo = payresult.payBean.getAlipay();
                performPay(payInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the activity's views, the cancel popup's controls and the right
        // title; branches switch on view id and, for the title, on status and role.
        switch (view.getId())
        {
            case R.id.rightTitleTv:
                // The right title means cancel for the buyer of an unpaid order, price change for
                // the other party, refund for statuses 1, 2 and 6 and delete for status 3.
                if (status.equals(String.valueOf(0))) {// 待付款
                    // The member id stored in shared preferences under "user_member_id_key" is
                    // compared with the order's buyer id to decide the role.
                    String member_id = SharedprefUtil.get(getApplicationContext(), "user_member_id_key", "");

                    if (orderByIdExtBean.getOrder().getBuyer_id().equals(member_id)) {
                        // 填写取消理由弹框
                        showQuitPop();
                    } else {
                        Intent intent = new Intent(this, ReviseOrderActivity.class);
                        intent.putExtra(ORDER_ID_KEY, orderByIdExtBean.getOrder().getOrder_id());
                        startActivity(intent);
                    }
                } else if (status.equals(String.valueOf(1)) || status.equals(String.valueOf(2)) || status.equals(String.valueOf(6))) {
                    // 确认后进入退款界面
                    dialog = new SureOrCancelDialog(this, R.style.mystyle, R.layout.dialog_sure_cancel, "提示", "您将发起一笔退款，同时该笔退款在未处理结束之前，您将无法继续申请下一笔订单的退款，您确定要继续吗？");
                    // Refund starts only from this dialog's confirm button, which passes order id,
                    // price text and current status to RefundActivity.
                    dialog.show();
                    Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                    confirm_btn.setText("确定");
                    confirm_btn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // The dialog is cancelled before RefundActivity starts; this screen
                            // stays open and reloads in onResume on return.
                            dialog.cancel();
                            Intent intent = new Intent(OrderDetailInfoActivity.this, RefundActivity.class);
                            intent.putExtra(OrderDetailInfoActivity.ORDER_ID_KEY, order_id);
                            intent.putExtra(OrderDetailInfoActivity.MER_PRICE_KEY, merc_price);
                            intent.putExtra(OrderDetailInfoActivity.STATUS_KEY, status);
                            startActivity(intent);

                        }
                    });
                    Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                    cancel_btn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                } else if (status.equals(String.valueOf(3))) {// 交易成功，删除订单
                    // The delete request carries type as well as order_id; its reply closes the
                    // screen.
                    showProgress();
                    new HttpManager(this, this).deleteOrder(type, order_id);

                }
                break;
            case R.id.productLL:
                Intent intent2 = new Intent(this, ProductDetailActivity.class);
                // Opens the product page for the order's merchandise id, passing source "0" as
                // given.
                intent2.putExtra("product_id", orderByIdExtBean.getMerchandise().getMer_id());
                intent2.putExtra("source", "0");
                startActivity(intent2);
                break;
            case R.id.delayGetGoodsTv:// 点击延时收货
                // Both receipt actions show progress and send only order_id; their replies toast,
                // and the confirm reply also closes the screen.
                showProgress();
                new HttpManager(this, this).delayReceipt(order_id);
                break;
            case R.id.comfirmGetGoodsTv:// 点击确认收货
                showProgress();
                new HttpManager(this, this).conReceipt(order_id);
                break;
            case R.id.shipments_tv:// 发货
                // Shipping opens FahuoActivity and closes this screen, so the order is reloaded
                // only when the screen is opened again.
                Intent intent1 = new Intent(this, FahuoActivity.class);
                intent1.putExtra("order_id", orderByIdExtBean.getOrder().getOrder_id());
                startActivity(intent1);
                finish();
                break;
            case R.id.remindDelivery_tv:// 提醒发货
                // Sent without a progress indicator; the reply only shows a toast.
                new HttpManager(this, this).remindDelivery(order_id);
                break;
            case R.id.imme_pay_tv:// 立即支付（支付宝）
                showProgress();
                // Requests the payment signature with "0" as the second argument; the reply in
                // success hands the signed string to performPay.
                new HttpManager(this, this).loadPaySign(order_id, "0");
                break;
            case R.id.order_logis_ll:// 查看物流
                Intent intent = new Intent(this, LogisInfoActivity.class);
                intent.putExtra("order_id", orderByIdExtBean.getOrder().getOrder_id());
                // The whole order bean travels as an extra along with its id.
                intent.putExtra("orderInfoBean", orderByIdExtBean);
                startActivity(intent);
                break;
            case R.id.siliao:// 私聊
                // Chats with the counterpart: the seller when type is "0", otherwise the buyer;
                // nothing happens if the order part is null.
                if (orderByIdExtBean.getOrder() != null) {
                    if (type.equals("0")) {
                        CCPAppManager.startChattingAction(this, orderByIdExtBean.getOrder().getSeller_id(), orderByIdExtBean
                                .getOrder().getSeller_name());
                    } else {
                        CCPAppManager.startChattingAction(this, orderByIdExtBean.getOrder().getBuyer_id(), orderByIdExtBean.getOrder()
                                .getBuyer_name());
                    }
                }
                break;
            case R.id.seller_icon_iv:
                Intent intent3 = new Intent(this, TaProfileActivity.class);
                // Same counterpart rule as the chat button.
                if (type.equals("0")) {
                    intent3.putExtra("member_id", orderByIdExtBean.getOrder().getSeller_id());
                } else {
                    intent3.putExtra("member_id", orderByIdExtBean.getOrder().getBuyer_id());
                }
                ActivityUtils.jump(this, intent3);
                break;
            case R.id.cancelTv:// 取消交易填写原因弹框的取消点击事件
                // Closes the cancel popup without sending anything; cancel_reason keeps its last
                // value.
                popupWindow.dismiss();
                break;
            case R.id.confirmTv:
                // The popup is dismissed before the cancel request is sent; a successful reply
                // then closes the screen.
                if (!cancel_reason.equals("")) {
                    popupWindow.dismiss();
                    new HttpManager(this, this).cancelOrder(order_id, cancel_reason);
                } else {
                    showToast("请选择取消原因！");
                }
                break;
            case R.id.not_want_buy_tv:
                // The four reason options act as a single-choice group: each clears the check icon
                // from the other three, puts the selected icon on its own right side and stores
                // its string resource as cancel_reason. setBounds is required because
                // setCompoundDrawables draws nothing for a drawable without bounds.
                address_wrong_tv.setCompoundDrawables(null, null, null, null);
                less_goods_tv.setCompoundDrawables(null, null, null, null);
                other_reasons_tv.setCompoundDrawables(null, null, null, null);

                Drawable nav_up1 = getResources().getDrawable(R.drawable.good_choose_selected);
                nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
                not_want_buy_tv.setCompoundDrawables(null, null, nav_up1, null);
                cancel_reason = getResources().getString(R.string.not_want_buy_tv);
                break;
            case R.id.address_wrong_tv:
                // Same single-choice pattern for the wrong-address option.
                not_want_buy_tv.setCompoundDrawables(null, null, null, null);
                less_goods_tv.setCompoundDrawables(null, null, null, null);
                other_reasons_tv.setCompoundDrawables(null, null, null, null);

                Drawable nav_up2 = getResources().getDrawable(R.drawable.good_choose_selected);
                nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
                address_wrong_tv.setCompoundDrawables(null, null, nav_up2, null);
                cancel_reason = getResources().getString(R.string.address_wrong_tv);
                break;
            case R.id.less_goods_tv:
                // Same single-choice pattern for the out-of-stock option.
                not_want_buy_tv.setCompoundDrawables(null, null, null, null);
                address_wrong_tv.setCompoundDrawables(null, null, null, null);
                other_reasons_tv.setCompoundDrawables(null, null, null, null);

                Drawable nav_up3 = getResources().getDrawable(R.drawable.good_choose_selected);
                nav_up3.setBounds(0, 0, nav_up3.getMinimumWidth(), nav_up3.getMinimumHeight());
                less_goods_tv.setCompoundDrawables(null, null, nav_up3, null);
                cancel_reason = getResources().getString(R.string.less_goods_tv);
                break;
            case R.id.other_reasons_tv:
                // Same single-choice pattern for the other-reasons option.
                not_want_buy_tv.setCompoundDrawables(null, null, null, null);
                address_wrong_tv.setCompoundDrawables(null, null, null, null);
                less_goods_tv.setCompoundDrawables(null, null, null, null);

                Drawable nav_up4 = getResources().getDrawable(R.drawable.good_choose_selected);
                nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                other_reasons_tv.setCompoundDrawables(null, null, nav_up4, null);
                cancel_reason = getResources().getString(R.string.other_reasons_tv);
                break;
            default:
                break;
        }
    }

    /**
     * 根据状态切换显示
     */
    private void setTextByStatus() {
        Log.e(TAG, "setTextByStatus===status:" + status);
        // Chat and avatar listeners are attached for every status that reaches this method.
        siliao.setOnClickListener(this);
        seller_icon_iv.setOnClickListener(this);
        // A status that isn't an integer falls back to 0 and is shown as awaiting payment; for
        // example "x" throws NumberFormatException, which is caught, leaving statusInt at 0.
        int statusInt = 0;
        try {
            statusInt = Integer.parseInt(status);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String member_id = SharedprefUtil.get(getApplicationContext(), "user_member_id_key", "");
        // All time rows are hidden first, so each case shows only its own, for example the pay
        // time for status 1.
        setOrderTvGone();
        switch (statusInt)
        {
            case 0:// 待付款
                // The buyer sees a cancel action and the other party a price-change action; both
                // reach onClick through the right title view.
                if (orderByIdExtBean.getOrder().getBuyer_id().equals(member_id)) {// 取消交易
                    setRightTitleTvText(getResources().getString(R.string.order_cancel_deal));
                    setRightTitleTvVisible(View.VISIBLE);
                    getRightTextView().setOnClickListener(this);
                } else {// 修改价格
                    setRightTitleTvText("修改价格");
                    setRightTitleTvVisible(View.VISIBLE);
                    getRightTextView().setOnClickListener(this);
                }
                setDrawableToHeadTv(R.drawable.order_ready_pay);
                // The header is an HTML string resource filled with what DateUtils.getBTime
                // derives from the creation time.
                orderHeadTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.ready_pay_promt), DateUtils.getBTime(orderByIdExtBean
                        .getOrder().getCreate_at()))));
                // Payment controls appear only for type "0"; otherwise the whole bottom area is
                // hidden.
                if (type.equals("0")) {
                    immePayFl.setVisibility(View.VISIBLE);
                    imme_pay_tv.setOnClickListener(this);
                } else {
                    bottomFl.setVisibility(View.GONE);
                }
                order_create_time_tv.setVisibility(View.VISIBLE);
                deal_mind_ll.setVisibility(View.VISIBLE);
                break;
            case 1:// 已付款
                // Only the buyer may apply for a refund; for the other party the right title is
                // hidden.
                if (orderByIdExtBean.getOrder().getBuyer_id().equals(member_id)) {
                    setRightTitleTvText(getResources().getString(R.string.apply_refund));
                    setRightTitleTvVisible(View.VISIBLE);
                    getRightTextView().setOnClickListener(this);
                } else {
                    setRightTitleTvVisible(View.GONE);
                }
                setDrawableToHeadTv(R.drawable.order_already_pay);
                orderHeadTv.setText(getResources().getString(R.string.already_pay_promt));
                // The buyer gets a remind-to-ship button, the other party a ship button that opens
                // FahuoActivity.
                if (orderByIdExtBean.getOrder().getBuyer_id().equals(member_id)) {
                    remindSendLL.setVisibility(View.VISIBLE);
                    remindDelivery_tv.setOnClickListener(this);
                } else {
                    shipmentsL.setVisibility(View.VISIBLE);
                    shipments_tv.setOnClickListener(this);
                }
                order_pay_time_tv.setVisibility(View.VISIBLE);
                deal_mind_ll.setVisibility(View.VISIBLE);
                break;
            case 2:// 已发货
                setDrawableToHeadTv(R.drawable.order_send);
                // If the delivery time can't be parsed or the resource is missing, the exception
                // is printed and the header text stays unchanged.
                try {
                    orderHeadTv.setText(Html.fromHtml(String.format(getResources().getString(R.string.send_promt), DateUtils.computTime(orderByIdExtBean
                            .getOrder().getDelivery_time(), 7))));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The buyer sees refundLL, which success then checks before wiring the two receipt
                // buttons.
                if (orderByIdExtBean.getOrder().getBuyer_id().equals(member_id)) {
                    refundLL.setVisibility(View.VISIBLE);
                } else {
                    bottomFl.setVisibility(View.GONE);
                }
                order_logis_ll.setVisibility(View.VISIBLE);
                order_logis_ll.setOnClickListener(this);
                // Only the first logistics entry is shown; a null list and an empty list both give
                // the no-info text.
                if (orderByIdExtBean.getLogistics_info() == null) {
                    logis_tv.setText("暂无物流信息");
                } else if (orderByIdExtBean.getLogistics_info().size() > 0) {
                    logis_tv.setText(((LogisticsBean) orderByIdExtBean.getLogistics_info().get(0)).getContext());
                    logis_time.setText(((LogisticsBean) orderByIdExtBean.getLogistics_info().get(0)).getFtime());
                } else {
                    logis_tv.setText("暂无物流信息");
                }
                order_send_time_tv.setVisibility(View.VISIBLE);
                deal_mind_ll.setVisibility(View.VISIBLE);
                deal_second_notice_tv.setVisibility(View.VISIBLE);
                break;
            case 3:// 交易成功
                // A completed order offers deletion through the right title to either party.
                setRightTitleTvText(getResources().getString(R.string.delete_order));
                setRightTitleTvVisible(View.VISIBLE);
                getRightTextView().setOnClickListener(this);
                setDrawableToHeadTv(R.drawable.order_done_deal);
                bottomFl.setVisibility(View.GONE);
                orderHeadTv.setText(getResources().getString(R.string.done_deal_promt));
                order_logis_ll.setVisibility(View.VISIBLE);
                if (orderByIdExtBean.getLogistics_info() == null) {
                    logis_tv.setText("暂无物流信息");
                } else if (orderByIdExtBean.getLogistics_info().size() > 0) {
                    logis_tv.setText(((LogisticsBean) orderByIdExtBean.getLogistics_info().get(0)).getContext());
                    logis_time.setText(((LogisticsBean) orderByIdExtBean.getLogistics_info().get(0)).getFtime());
                } else {
                    logis_tv.setText("暂无物流信息");
                }
                order_logis_ll.setOnClickListener(this);
                order_done_deal_time_tv.setVisibility(View.VISIBLE);
                break;
            case 5:// 买家取消
                // Both cancelled states hide the title action and the bottom area and show only
                // the creation time.
                setRightTitleTvVisible(View.GONE);
                bottomFl.setVisibility(View.GONE);
                orderHeadTv.setText(getResources().getString(R.string.buyer_cancel_promt));
                order_create_time_tv.setVisibility(View.VISIBLE);
                break;
            case 6:// 系统取消
                setRightTitleTvVisible(View.GONE);
                bottomFl.setVisibility(View.GONE);
                orderHeadTv.setText(getResources().getString(R.string.system_cancel_promt));
                order_create_time_tv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills texts and images from orderByIdExtBean after setTextByStatus has set visibility: type
     * "0" shows the seller, the payable total and the discount, any other type shows the buyer and
     * the order total.
     */
    private void setDataToDes() {
        if (orderByIdExtBean != null) {
            if (type.equals("0")) {
                ImageLoader.getInstance().displayImage(orderByIdExtBean.getOrder().getSeller_head(), seller_icon_iv, OptionUtils.getImageOptions(
                        R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
                siliao.setText("私聊卖家");
                seller_name_tv.setText(orderByIdExtBean.getOrder().getSeller_name());
                amount_payable_hint_tv.setText("支付总额");
                hongbao_layout.setVisibility(View.VISIBLE);
                if ("0".equals(orderByIdExtBean.getOrder().getStatus())) {// 待付款
                    amount_payable_tv.setText("￥" + orderByIdExtBean.getOrder().getAmount_payable());
                    // 1—再次进入订单，重新选择适用红包提醒
                    // 2—红包已过期
                    String update_status = orderByIdExtBean.getOrder().getUpdate_status();
                    // update_status is read only while the order is unpaid; "1" shows an alert,
                    // "2" swaps the discount row for a notice.
                    if ("1".equals(update_status)) {
                        Tools.alert(this, "卖家修改了订单价格，已为您重新选择适用的红包，快去看看吧", false);
                    } else if ("2".equals(update_status)) {
                        hongbao_change_hint_tv.setVisibility(View.VISIBLE);
                        hongbao_layout.setVisibility(View.GONE);
                    }
                } else {
                    amount_payable_tv.setText("￥" + orderByIdExtBean.getOrder().getAmount_payable());
                }

                denomination_tv.setText("-￥ " + orderByIdExtBean.getOrder().getDenomination());
            } else {
                ImageLoader.getInstance().displayImage(orderByIdExtBean.getOrder().getBuyer_head(), seller_icon_iv, OptionUtils.getImageOptions(
                        R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
                siliao.setText("私聊买家");
                seller_name_tv.setText(orderByIdExtBean.getOrder().getBuyer_name());
                hongbao_layout.setVisibility(View.GONE);
                amount_payable_hint_tv.setText("订单总额");
                amount_payable_tv.setText("￥" + orderByIdExtBean.getOrder().getOrder_amount());
            }

            // The merchandise image URL gets "-big" appended before loading.
            ImageLoader.getInstance().displayImage(orderByIdExtBean.getMerchandise().getFirst_img() + "-big", merch_icon_iv, OptionUtils.getImageOptions(
                    R.drawable.releasing_default_icon, Util.dp2px(this, 0), 1));
            merc_title_tv.setText(orderByIdExtBean.getMerchandise().getTitle());
            merc_salePriTv.setText("￥" + orderByIdExtBean.getOrder().getMer_price());
            merc_originPriTv.setText("￥" + orderByIdExtBean.getMerchandise().getOri_price());
            order_amount_tv.setText("￥" + orderByIdExtBean.getOrder().getOrder_amount());
            // Set for both types; for type "0" this replaces the discount text written above.
            denomination_tv.setText("-￥" + orderByIdExtBean.getOrder().getDenomination());
            address_detail_info1_tv.setText(getResources().getString(R.string.order_receiver) + orderByIdExtBean.getAddress().getRec_name() + "  "
                    + orderByIdExtBean.getAddress().getTelephone());
            address_detail_info2_tv.setText(orderByIdExtBean.getAddress().getArea() + orderByIdExtBean.getAddress().getAddress());
            // Express type "1" shows the fixed free-shipping label; any other value formats the
            // express price into a string resource.
            if (orderByIdExtBean.getOrder().getExpress_type().equals("1")) {
                express_fee_tv.setText("包运费");
            } else {
                express_fee_tv.setText(String.format(getResources().getString(R.string.express_price_promt), orderByIdExtBean.getOrder()
                        .getExpress_price()));
            }
            // Every time row is filled whatever the status, since setTextByStatus already chose
            // which are visible.
            order_id_tv.setText(getResources().getString(R.string.order_id) + orderByIdExtBean.getOrder().getOrder_code());
            order_create_time_tv.setText(getResources().getString(R.string.order_create_time) + orderByIdExtBean.getOrder().getCreate_at());
            order_pay_time_tv.setText(getResources().getString(R.string.order_pay_time) + orderByIdExtBean.getOrder().getPay_time());
            order_send_time_tv.setText(getResources().getString(R.string.order_send_time) + orderByIdExtBean.getOrder().getDelivery_time());
            order_done_deal_time_tv.setText(getResources().getString(R.string.order_done_deal_time) + orderByIdExtBean.getOrder().getSuccess_time());
            order_buyer_remark_tv.setText(getResources().getString(R.string.order_buyer_remark) + orderByIdExtBean.getOrder().getRemark());

            if ("0".equals(orderByIdExtBean.getOrder().getStatus())) {
                pay_num_tv.setText("￥" + orderByIdExtBean.getOrder().getAmount_payable());
            } else {
                pay_num_tv.setText("￥" + orderByIdExtBean.getOrder().getAmount_payable());
            }
        }
    }

    /**
     * 为标头签赋值
     *
     * @param resId
     */
    private void setDrawableToHeadTv(int resId) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables does not size
        // it; the icon goes above the header text.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        orderHeadTv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 隐藏订单下的所有时间textview
     */
    private void setOrderTvGone() {
        // Resets all five time rows so each status case can make just its own visible again.
        order_deal_time_tv.setVisibility(View.GONE);
        order_create_time_tv.setVisibility(View.GONE);
        order_pay_time_tv.setVisibility(View.GONE);
        order_send_time_tv.setVisibility(View.GONE);
        order_done_deal_time_tv.setVisibility(View.GONE);
    }

    /**
     * Cancel popup and its controls, created anew by each showQuitPop call; onClick reaches them
     * through these fields, so they stay null until the popup has been shown once.
     */
    PopupWindow popupWindow;
    private View popupWindowView;

    private TextView confirmTv, cancelTv, not_want_buy_tv, address_wrong_tv, less_goods_tv, other_reasons_tv;

    private void showQuitPop() {
        // 获取自定义布局文件的视图
        popupWindowView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_cancel_deal, null);
        // 创建全屏的PopupWindow实例
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set because a focusable PopupWindow on older Android versions
        // needs one to close on an outside touch or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every popup control uses this activity as its listener, so the choices are handled in
        // onClick by view id.
        confirmTv = (TextView) popupWindowView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(this);
        cancelTv = (TextView) popupWindowView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        not_want_buy_tv = (TextView) popupWindowView.findViewById(R.id.not_want_buy_tv);
        not_want_buy_tv.setOnClickListener(this);
        address_wrong_tv = (TextView) popupWindowView.findViewById(R.id.address_wrong_tv);
        address_wrong_tv.setOnClickListener(this);
        less_goods_tv = (TextView) popupWindowView.findViewById(R.id.less_goods_tv);
        less_goods_tv.setOnClickListener(this);
        other_reasons_tv = (TextView) popupWindowView.findViewById(R.id.other_reasons_tv);
        other_reasons_tv.setOnClickListener(this);

        // 居中显示
        popupWindow.showAtLocation(confirmTv, Gravity.CENTER, 0, 0);

    }

    /*
        * 调用支付宝支付
        */
    private void performPay(final String payInfo) {

        try {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
            // posts the result string to mHandler; the catch below only covers creating and
            // starting the thread, not failures inside run.
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(OrderDetailInfoActivity.this);

                    MLog.i("支付参数：" + payInfo);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo);
                    // The message carries RQF_PAY as what and the raw result as obj for
                    // handleMessage to parse.
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            payThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(OrderDetailInfoActivity.this, "支付宝调用失败", Toast.LENGTH_SHORT).show();
        }

    }

}
