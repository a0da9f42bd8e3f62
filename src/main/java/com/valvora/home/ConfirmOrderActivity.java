/*
 * Shows a confirm-order screen for the single product passed in the launching intent, lets the
 * user pick a delivery address and write a remark, then posts the order to the server. onCreate
 * runs initView, which binds views, reads the "productBean" extra and stores the seller as a local
 * contact, then showData, which fills the product and price views and requests the member's
 * address list. Replies come back through dealWithMessage, switched on GET_ADDRESS or
 * SUBMIT_ORDER. The default address from that reply, or one picked in SelectAddressActivity and
 * returned to onActivityResult, sets addressBean, which must be non-null before the submit click
 * calls submitOrder.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.ProductBean;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.MemAddressParser;
import com.valvora.parser.SubmitOrderParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity extends MainActivity implements View.OnClickListener {

    private TextView order_address_name, order_address_mobile, order_address_province;
    /**
     * no_address_relative and have_address_relative are always toggled together, so exactly one of
     * the two address panels is visible at a time.
     */
    private RelativeLayout product_relative, no_address_relative, have_address_relative;

    private LinearLayout order_sendto_layout, title_back_layout;
    private ImageView user_image, productImage;
    private TextView productName, priceTv, oldPriceTv, sendPayTip, sendMoney, payMoney;

    private EditText contentEidtText;
    private TextView submit_order;

    /**
     * These codes are passed as the last argument of NetWorkUtils.request, and dealWithMessage
     * switches on msg.what against them to tell the address-list reply from the submit reply.
     */
    public static final int GET_ADDRESS = 45627;
    public static final int SUBMIT_ORDER = 23249;

    /**
     * Extra key under which the value 3 is sent to SelectAddressActivity by both address-panel
     * clicks.
     */
    public static final String OPERATOR_ADDRESS_TYPE = "operator_address_type";// 为进入此页面时的附带信息

    public static final String REQUESTTYPEADD = "requesttypeadd";

    /**
     * Extra key that onActivityResult reads the chosen MemAddressExtBean from.
     */
    public static final String RETURNADDRESS_INFO = "addressinfo";

    /**
     * Request code for starting SelectAddressActivity; onActivityResult only handles the returned
     * address when the result carries this code.
     */
    private static final int REQUEST_ADDRESSINFO = 1224;

    private Context mContext;

    /**
     * Address list from the last successful GET_ADDRESS reply; it is only scanned for the entry
     * marked as default.
     */
    private ArrayList<MemAddressExtBean> memAddressExtBeans;

    private ProductBean productBean;
    private Button contact;


    private TextView user_nick;

    /**
     * Currently chosen delivery address. It stays null until a default address arrives or one is
     * picked; while null the submit click is refused, and once set its address_id is sent with the
     * order.
     */
    private MemAddressExtBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initHeader();
        initView();
        showData();
    }

    private void initHeader() {
    }

    private void initView() {

        title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);

        order_sendto_layout = (LinearLayout) findViewById(R.id.order_sendto_layout);
        no_address_relative = (RelativeLayout) findViewById(R.id.no_address_relative);
        have_address_relative = (RelativeLayout) findViewById(R.id.have_address_relative);
        order_address_name = (TextView) findViewById(R.id.order_address_name);
        order_address_mobile = (TextView) findViewById(R.id.order_address_mobile);
        order_address_province = (TextView) findViewById(R.id.order_address_province);

        product_relative = (RelativeLayout) findViewById(R.id.product_relative);
        user_image = (ImageView) findViewById(R.id.user_image);
        user_nick = (TextView) findViewById(R.id.nick_name);

        contact = (Button) findViewById(R.id.contact_image);
        productImage = (ImageView) findViewById(R.id.product_image);
        productName = (TextView) findViewById(R.id.title_textview);
        priceTv = (TextView) findViewById(R.id.price_textview);
        oldPriceTv = (TextView) findViewById(R.id.oldprice_textview);
        // OR-ing in the strike-through flag keeps the paint's existing flags, so the original
        // price is drawn crossed out.
        oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 加中线

        sendPayTip = (TextView) findViewById(R.id.yunfei);
        sendMoney = (TextView) findViewById(R.id.send_money_text);
        payMoney = (TextView) findViewById(R.id.pay_Freight);

        contentEidtText = (EditText) findViewById(R.id.content);

        submit_order = (TextView) findViewById(R.id.submit_order);

        // The product comes from the launching intent and is dereferenced at once below, so this
        // screen expects the "productBean" extra to be present.
        productBean = (ProductBean) getIntent().getSerializableExtra("productBean");

        // The seller is stored as a local contact built from the product's member id, member name
        // and image URL, the same data that is shown in the seller avatar and nickname.
        ECContacts mContacts = new ECContacts();

        mContacts.setContactid(productBean.getMember_id());
        mContacts.setNickname(productBean.getMember_name());
        mContacts.setHead_img(productBean.getImage_url());

        ContactSqlManager.insertContact(mContacts);

        product_relative.setOnClickListener(this);

        title_back_layout.setOnClickListener(this);

        order_sendto_layout.setOnClickListener(this);

        contact.setOnClickListener(this);

        submit_order.setOnClickListener(this);


        no_address_relative.setOnClickListener(this);

        have_address_relative.setOnClickListener(this);


        user_image.setOnClickListener(this);

        // The screen starts in the no-address state and switches only when an address arrives.
        no_address_relative.setVisibility(View.VISIBLE);
        have_address_relative.setVisibility(View.GONE);
    }

    private void showData() {
        // 进入确认订单页面
        if (productBean != null) {

            // The seller avatar loads from the product's image_url, with the default avatar
            // drawable and a 25dp size converted to pixels passed in the image options.
            ImageLoader.getInstance().displayImage(productBean.getImage_url(), user_image,
                    OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(mContext, 25), 1));

            user_nick.setText(productBean.getMember_name());

            ImageLoader.getInstance().displayImage(productBean.getFirst_img(), productImage,
                    OptionUtils.getImageOptions(R.drawable.default_downloading_124x124, Util.dp2px(mContext, 0), 1));

            productName.setText(productBean.getTitle());

            product_id = productBean.getMer_id();

            priceTv.setText(Util.getPriceString(productBean.getSale_price()));
            oldPriceTv.setText(Util.getPriceString(productBean.getOri_price()));

            if (productBean.getCarriage_type() != null && !"".equals(productBean.getCarriage_type())) {
                // parseInt throws NumberFormatException if carriage_type is non-empty but not a
                // number.
                int type = Integer.parseInt(productBean.getCarriage_type());

                switch (type) {
                    default:
                        break;
                }
            }
            //邮费
            sendMoney.setText(Util.getPriceString(productBean.getCarriage()));
            payMoney.setText(Util.getPriceString(productBean.getSale_price() + productBean.getCarriage()));

            //获取用户收货地址
            RequestParams params = new RequestParams();
            // The address-list request has no body parameters and runs only when a product is
            // present; its reply is handled under GET_ADDRESS.
            NetWorkUtils.request(mContext, params, new MemAddressParser(), handler,
                    "memberApi/getMemAddressList", GET_ADDRESS);
        }

    }


    private String product_id = "";

    @Override
    public int setLayoutId() {
        return R.layout.good_confirm_order;
    }

    @Override
    protected int setTitleLayoutId() {
        return -1;
    }

    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    private String remark;

    // 提交订单
    public void submitOrder() {
        // The progress indicator shown here is hidden by cancelProgress, which dealWithMessage
        // calls first for every reply.
        showProgress();
        RequestParams params = new RequestParams();

        // The product id, the address id and the seller id are added only when both beans exist;
        // the submit click has already rejected a null addressBean.
        if (productBean != null && addressBean != null) {

            params.addBodyParameter("mer_id", productBean.getMer_id());
            params.addBodyParameter("address_id", addressBean.getAddress_id());//用户地址id

            params.addBodyParameter("mer_member_id", productBean.getMember_id());

        }

        // The remark is sent only when it is non-empty; its 200-character limit is checked in
        // onClick before this method runs.
        if (remark != null && !"".equals(remark)) {
            params.addBodyParameter("remark", remark);

        }

        NetWorkUtils.request(mContext, params, new SubmitOrderParser(), handler,
                "orderApi/saveOrder", SUBMIT_ORDER);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        switch (arg0.getId()) {

            case R.id.title_back_layout:// 返回按钮
                onBackPressed();
                break;

            case R.id.no_address_relative:
                // 选择收货人地址
                Intent intent0 = new Intent(this, SelectAddressActivity.class);
                intent0.putExtra(OPERATOR_ADDRESS_TYPE, 3);// 施加标签
                startActivityForResult(intent0, REQUEST_ADDRESSINFO);
                break;
            // This panel is only visible after addressBean has been set, so the current address_id
            // can be passed on to the selection screen.
            case R.id.have_address_relative:

                Intent intent = new Intent(this, SelectAddressActivity.class);
                intent.putExtra("address_id", addressBean.getAddress_id());
                intent.putExtra(OPERATOR_ADDRESS_TYPE, 3);// 施加标签
                startActivityForResult(intent, REQUEST_ADDRESSINFO);
                break;

            // The avatar opens the seller profile, passing member_id and is_attention as the
            // string "1" or "0", taken from isAttentioned.
            case R.id.user_image://点击头像进入卖家个人信息页面
                Intent intent1 = new Intent(mContext, TaProfileActivity.class);
                intent1.putExtra("member_id", productBean.getMember_id());

                if (productBean.isAttentioned()) {//是否关注
                    intent1.putExtra("is_attention", "1");
                } else {
                    intent1.putExtra("is_attention", "0");
                }
                ActivityUtils.jump(mContext, intent1);


                break;

            case R.id.submit_order:

                // The remark is read when submit is pressed. The length check counts UTF-16 units
                // of the string, and it runs before the address check, so an over-long remark is
                // reported first.
                remark = contentEidtText.getText().toString();

                if (remark.length() > 200) {
                    showToast("\u5907\u6ce8\u5185\u5bb9\u8d85\u8fc7200\u5b57\u7b26");
                    return;
                }
                if (addressBean == null) {
                    showToast("\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740");
                    return;
                }

                submitOrder();

                break;
            // Opens a chat with the seller by member id and name; if the product is missing, a
            // toast is shown instead.
            case R.id.contact_image:
                if (productBean != null) {
                    CCPAppManager.startChattingAction(this, productBean.getMember_id(), productBean.getMember_name());
                } else {
                    DialogUtils.showToast(mContext, "\u5546\u54c1\u52a0\u8f7d\u4e2d...");
                }
                break;

            default:
                break;

        }

    }

    //展示收货地址
    private void showAddress(MemAddressExtBean memAddressExtBean) {

        // addressBean is assigned before the views are filled, and any exception while setting the
        // three texts is caught and ignored, so the address stays selected even if its text is
        // incomplete.
        addressBean = memAddressExtBean;

        try {
            order_address_name.setText("\u6536\u8d27\u4eba\uff1a" + addressBean.getRec_name());

            order_address_mobile.setText("\u624b\u673a\u53f7\uff1a" + addressBean.getTelephone());

            order_address_province.setText("\u5730\u5740\uff1a" + addressBean.getArea() + " " + addressBean.getAddress());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled, so cancelling the selection screen keeps the current
        // address.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case REQUEST_ADDRESSINFO: // 选择收货地址

                    if (intent != null) {
                        addressBean = (MemAddressExtBean) intent
                                .getSerializableExtra(RETURNADDRESS_INFO);// 收货地址


                        if (addressBean != null) {

                            // The panels are switched only when the returned extra holds an
                            // address.
                            have_address_relative.setVisibility(View.VISIBLE);
                            no_address_relative.setVisibility(View.GONE);
                            showAddress(addressBean);
                        }

                    }

                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }


    @Override
    public void dealWithMessage(Message msg) {
        // The progress indicator is hidden for every reply, whichever request it answers.
        cancelProgress();
        switch (msg.what) {

            case GET_ADDRESS:// 请求

                if (msg.obj != null) {

                    PubBean pubBean = (PubBean) msg.obj;

                    if (pubBean != null) {

                        if (pubBean.isSuccess()) {
                            MemAddressParser.ResultReturn resultReturn = (MemAddressParser.ResultReturn) pubBean.getData();

                            if ((resultReturn != null)
                                    && (resultReturn.memAddressExtBeans != null)) {

                                memAddressExtBeans = resultReturn.memAddressExtBeans;

                                if (memAddressExtBeans.size() != 0) {

                                    // The first address whose is_default is "1" is shown and the
                                    // method returns; if none is marked, the no-address panel
                                    // stays visible.
                                    for (MemAddressExtBean memAddressExtBean : memAddressExtBeans) {
                                        if (memAddressExtBean.getIs_default().equals("1")) {//默认

                                            have_address_relative.setVisibility(View.VISIBLE);

                                            no_address_relative.setVisibility(View.GONE);

                                            showAddress(memAddressExtBean);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {

                            showToast(pubBean.getErrorMsg());

                        }
                    }

                } else {

                    showToast("\u63d0\u4ea4\u5931\u8d25");
                }
                break;
            case SUBMIT_ORDER:
                if (msg.obj != null) {

                    PubBean pubBean = (PubBean) msg.obj;

                    if (pubBean != null) {

                        if (pubBean.isSuccess()) {

                            // On success the result screen is opened by its action string with
                            // back_detail set to true, and orderBean is added only when the reply
                            // contains one.
                            SubmitOrderParser.ResultReturn resultReturn = (SubmitOrderParser.ResultReturn) pubBean.getData();

                            Intent intent = new Intent("com.valvora.home.SubmitResultActivity");
                            if (resultReturn.orderBean != null) {
                                intent.putExtra("orderBean", resultReturn.orderBean);
                            }
                            intent.putExtra("back_detail", true);
                            startActivity(intent);
                            // Finishing here takes the confirm screen off the back stack, so back
                            // from the result screen does not return to an already submitted
                            // order.
                            finish();
                        } else {
                            showToast(pubBean.getErrorMsg());
                        }
                    } else {
                        showToast("\u63d0\u4ea4\u5931\u8d25");
                    }
                } else {
                    showToast("\u63d0\u4ea4\u5931\u8d25");
                }
                break;
            default:
                break;
        }

    }

    // 响应keyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed to onBackPressed; the method returns false for every key code.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;

        }

        return false;

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
