/*
 * Shows a confirm-order screen for one product passed in the launching Intent, lets the user
 * choose a delivery address and a coupon, creates the order on the server and then pays it with
 * the Alipay PayTask. onCreate binds the views, and showData sends two asynchronous requests, for
 * the address list and for a usable coupon. dealWithMessage handles their replies by msg.what, and
 * the address and coupon pickers report back through onActivityResult. The fields addressBean,
 * mc_id and double_order_amount are shared by these paths: ordering needs addressBean set, and the
 * shown total is double_order_amount minus the current coupon's denomination. Tapping sure_layout
 * calls newSaveOrder, whose reply supplies order_id, amount_payable and the pay string; performPay
 * runs PayTask off the main thread and mHandler opens the screen that matches the outcome.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.ProductBean;
import com.valvora.externalBean.GetUseCouponExtBean;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.MemAddressParser;
import com.valvora.parser.NewSaveOrderParser;
import com.valvora.parser.SubmitOrderParser;
import com.valvora.parser.getUseCouponParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Arith;
import com.valvora.util.DialogUtils;
import com.valvora.util.MLog;
import com.valvora.util.PayResultUtil;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the click listener for every tappable view wired in initView, so onClick dispatches on
 * the view id.
 */
public class SureOrderActivity extends MainActivity implements View.OnClickListener {

	/**
	 * Reply code for the usable-coupon request; the four reply codes here must stay distinct,
	 * because dealWithMessage tells replies apart only by msg.what.
	 */
	private static final int GET_USE_COUPON = 31555;
	/**
	 * Extra key under which SelectAddressActivity returns the chosen MemAddressExtBean, read in
	 * onActivityResult.
	 */
	public static final String RETURNADDRESS_INFO = "addressinfo";
	/**
	 * 代表是哪个地址操作类型的参数
	 */
	public static final String OPERATOR_ADDRESS_TYPE = "operator_address_type";
	public static final String REQUESTTYPEADD = "requesttypeadd";

	/**
	 * Request code for SelectAddressActivity, used by both address layouts and matched in
	 * onActivityResult.
	 */
	private static final int REQUEST_ADDRESSINFO = 1224;

	/**
	 * Reply code for memberApi/getMemAddressList, handled by picking the default address.
	 */
	public static final int GET_ADDRESS = 45627;


	/**
	 * Reply code for orderApi/newSaveOrder; a successful reply starts payment.
	 */
	public static final int NEWSAVEORDER_ORDER=23589;


	/**
	 * Reply code whose success opens the submit-result screen and closes this one.
	 */
	public static final int SUBMIT_ORDER=0x5AD1;

	/**
	 * Address list from the last GET_ADDRESS reply; only the first entry flagged as default is
	 * displayed.
	 */
	private ArrayList<MemAddressExtBean> memAddressExtBeans;
	private LinearLayout title_back_layout;
	private LinearLayout order_sendto_layout;
	private RelativeLayout sure_layout;
	private RelativeLayout product_relative;
	private RelativeLayout youhuiquan_layout;
	private ImageView user_image;
	private TextView user_nick;
	private Button contact;
	private ImageView productImage;
	private TextView productName;
	private TextView priceTv;
	private TextView oldPriceTv;
	private TextView sendPayTip; //运费
	private TextView quan_tv; //使用优惠券
	private TextView sendMoney; //快递钱
	private TextView payMoney; //付款金额
	private RelativeLayout no_address_relative; //无地址
	private RelativeLayout have_address_relative; //已有地址
	private Context mContext;
	private ProductBean productBean;
	/**
	 * Starts empty and is replaced by the auto-picked coupon or by the one returned from
	 * UseQuanActivity; it is posted unchanged with newSaveOrder.
	 */
	private String mc_id = "";
	private String remark;
	
	/**
	 * Chosen delivery address; it stays null until a default arrives or the user picks one, and
	 * sure_layout refuses to order while it is null.
	 */
	private MemAddressExtBean addressBean;
	/**
	 * Sale price plus carriage, set once in showData; coupon amounts are subtracted from this base
	 * only for display, e.g. 100 + 10 with a coupon of 5 shows 105.
	 */
	private double double_order_amount; //前面所有钱加起来的
	
    /**
	 * 调用支付宝支付产生的标志
	 */
	private static final int RQF_PAY = 1;
	private TextView order_address_name;
	private TextView order_address_mobile;
	private TextView order_address_province;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// initView must run before showData, because it binds the views and reads productBean, and
		// showData uses both.
		initHeader();
		initView();
		showData();
		
	}

	/**
	 * Binds the views, reads the product, records the seller as a contact, wires the click
	 * handlers and starts in the no-address state.
	 */
	private void initView() {
		title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);
		order_sendto_layout = (LinearLayout) findViewById(R.id.order_sendto_layout);
		
		no_address_relative = (RelativeLayout) findViewById(R.id.no_address_relative);
		have_address_relative = (RelativeLayout) findViewById(R.id.have_address_relative);
		order_address_name = (TextView) findViewById(R.id.order_address_name);
		order_address_mobile = (TextView) findViewById(R.id.order_address_mobile);
		order_address_province = (TextView) findViewById(R.id.order_address_province);
		product_relative = (RelativeLayout) findViewById(R.id.product_relative);
		youhuiquan_layout = (RelativeLayout) findViewById(R.id.youhuiquan_layout);
		user_image = (ImageView) findViewById(R.id.user_image);
		user_nick = (TextView) findViewById(R.id.nick_name);
		contact = (Button) findViewById(R.id.contact_image);
		productImage = (ImageView) findViewById(R.id.product_image);
		productName = (TextView) findViewById(R.id.title_textview);
		priceTv = (TextView) findViewById(R.id.price_textview);
		oldPriceTv = (TextView) findViewById(R.id.oldprice_textview);
		// ORs in the strike-through flag so the original price is drawn crossed out while the
		// Paint's other flags are kept.
		oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		quan_tv = (TextView) findViewById(R.id.quan_tv);
		sendPayTip = (TextView) findViewById(R.id.yunfei);
		sendMoney = (TextView) findViewById(R.id.send_money_text);
		payMoney = (TextView) findViewById(R.id.all_pay_tv);
		sure_layout = (RelativeLayout) findViewById(R.id.sure_layout);
		Intent intent = getIntent();
		// Precondition: the launching Intent carries a ProductBean under "productBean", because
		// the lines below use it directly.
		productBean =(ProductBean) intent.getSerializableExtra("productBean");
		// Stores the seller's id, name and image as a contact through ContactSqlManager before any
		// chat is opened from contact_image.
		ECContacts item = new ECContacts();
		item.setContactid(productBean.getMember_id());
		item.setNickname(productBean.getMember_name());
		item.setHead_img(productBean.getImage_url());
		ContactSqlManager.insertContact(item);
		// deal with click events here
		product_relative.setOnClickListener(this);
		title_back_layout.setOnClickListener(this);
		order_sendto_layout.setOnClickListener(this);
		contact.setOnClickListener(this);
		sure_layout.setOnClickListener(this);
		no_address_relative.setOnClickListener(this);
		have_address_relative.setOnClickListener(this);
		user_image.setOnClickListener(this);
		youhuiquan_layout.setOnClickListener(this);

		// Shows the add-address prompt until a default address or a picked address arrives.
		no_address_relative.setVisibility(View.VISIBLE);
		have_address_relative.setVisibility(View.GONE);
		// Coupons stay selectable unless the coupon reply turns this off.
		can_use_hongbao = true;
	}

	/**
	 * Fills the product views and the undiscounted totals, then sends the address and coupon
	 * requests; both replies arrive later in dealWithMessage.
	 */
	private void showData() {
		if(productBean!=null){
			ImageLoader.getInstance().displayImage(productBean.getImage_url(),
					user_image,
					OptionUtils.getImageOptions(R.drawable.bbs_avatar_default,
							Util.dp2px(mContext, 25), 1));
			user_nick.setText(productBean.getMember_name());
			ImageLoader.getInstance().displayImage(productBean.getFirst_img(),
					productImage,
					OptionUtils.getImageOptions(
							R.drawable.default_downloading_124x124, Util.dp2px(mContext, 0),1));
			productName.setText(productBean.getTitle());
			// Kept in a field because the coupon request and the coupon picker both send it.
			mer_id = productBean.getMer_id();
			// 根据返回的运费计算花费
			
			priceTv.setText(Util.getPriceString(productBean
					.getSale_price()));
			oldPriceTv.setText(Util.getPriceString(
					productBean.getOri_price()));

			if (productBean.getCarriage_type() != null
					&& !"".equals(productBean.getCarriage_type())) {

				switch (Integer.parseInt(productBean.getCarriage_type())) {
				case 0:
				case 2:
					break;
				case 1:

					break;

				}
			}
			double_order_amount = productBean.getCarriage() + productBean.getSale_price();
			sendMoney.setText("快递"+Arith.subZeroAndDot(Util.getPriceString(productBean.getCarriage())));
			// Shows the undiscounted total first; the coupon reply may later overwrite it with the
			// discounted total.
			payMoney.setText(Util.getPriceString(productBean.getSale_price()+productBean.getCarriage()));
			
			
			
			// The address-list request sends no fields of its own.
			RequestParams params = new RequestParams();
			NetWorkUtils.request(mContext, params, new MemAddressParser(), handler,
					"memberApi/getMemAddressList", GET_ADDRESS);
			getUseCoupon(mer_id);
		
		}
	}

	@Override
	public int setLayoutId() {
		
		return R.layout.sure_order;
	}

	@Override
	protected int setBottomLayoutId() {
		
		return -1;
	}

	@Override
	protected int setTitleLayoutId() {
		
		return -1;
	}
	
	/**
	 * Asks the server for a coupon usable with this mer_id; the reply is handled under
	 * GET_USE_COUPON.
	 */
	public void getUseCoupon(String mer_id){
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", mer_id);
		NetWorkUtils.request(mContext, params, new getUseCouponParser(),handler, "orderApi/getUseCoupon", GET_USE_COUPON);
	}
	
	/**
	 * Creates the order from the product, the address, the seller and mc_id; addressBean must be
	 * non-null, which onClick checks first. The progress shown here is dismissed at the top of
	 * dealWithMessage.
	 */
	private void newSaveOrder(){
		showProgress();
    	RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productBean.getMer_id());
		params.addBodyParameter("address_id", addressBean.getAddress_id());
		params.addBodyParameter("mer_member_id", productBean.getMember_id());
		params.addBodyParameter("mc_id", mc_id);
		NetWorkUtils.request(mContext, params, new NewSaveOrderParser(),handler, "orderApi/newSaveOrder", NEWSAVEORDER_ORDER);
    }
	
	@Override
	public void dealWithMessage(Message msg) {
		// Dismisses the progress for every reply, including replies whose request never showed it.
		cancelProgress();
		switch (msg.what) {
			case NEWSAVEORDER_ORDER:
				 if (msg.obj != null) {
	                    PubBean pubBean = (PubBean) msg.obj;
	                    if (pubBean != null) {
	                        if (pubBean.isSuccess()) {
	                            //成功后 提交支付
	                            NewSaveOrderParser.ResultReturn result = (NewSaveOrderParser.ResultReturn) pubBean.getData();
	                            // The reply carries the pay string for PayTask plus the order id
	                            // and payable amount, which are kept in fields because mHandler
	                            // needs them after PayTask returns.
	                            String payInfo = result.newSaveOrderBean.getAlipay();
	                            order_id = result.newSaveOrderBean.getOrder().getOrder_id();
	                            amount_payable = result.newSaveOrderBean.getOrder().getAmount_payable();
	                            performPay(payInfo);
	                        } else {
	                            showToast(pubBean.getErrorMsg());
	                        }
	                    } else {
	                        showToast("提交失败");
	                    }
	                } else {
	                    showToast("提交失败");
	                }
				break;
			
			case SUBMIT_ORDER:
				 if (msg.obj != null) {
	                    PubBean pubBean = (PubBean) msg.obj;
	                    if (pubBean != null) {
	                        if (pubBean.isSuccess()) {
	                            SubmitOrderParser.ResultReturn result = (SubmitOrderParser.ResultReturn) pubBean.getData();
	                            // Opens the result screen by an Intent action string rather than
	                            // by class; back_detail is always true here.
	                            Intent intent = new Intent(
	                                    "com.valvora.home.SubmitResultActivity");
	                            if (result.orderBean!=null) {
	                                intent.putExtra("orderBean", result.orderBean);
	                            }
	                            intent.putExtra("back_detail", true);
	                            startActivity(intent);
	                            finish();
	                        } else {
	                            showToast(pubBean.getErrorMsg());
	                        }
	                    } else {
	                        showToast("提交失败");
	                    }
	                } else {
	                    showToast("提交失败");
	                }
				break;
			case GET_USE_COUPON:
				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						getUseCouponParser.ResultReturn result = (getUseCouponParser.ResultReturn) pubBean.getData();
						if (result != null&&result.getUseCouponExtBean!=null) {
							GetUseCouponExtBean getUseCouponExtBean = result.getUseCouponExtBean;
							if(getUseCouponExtBean.getCoupon_num()>0){
								// Coupons exist but the server named none for this order, so the
								// picker is blocked through can_use_hongbao.
								if("".equals(getUseCouponExtBean.getMc_id())){
									quan_tv.setText("无法使用红包");
									can_use_hongbao =false;
								}else{
									can_use_hongbao =true;
									mc_id = getUseCouponExtBean.getMc_id();
									double denomination = getUseCouponExtBean.getDenomination();
									quan_tv.setText("-"+Arith.subZeroAndDot(Util.getPriceString(denomination)));
									// Applies the auto-chosen coupon, e.g. a total of 110.0 with
									// denomination 5.0 displays the price string for 105.0.
									payMoney.setText(Util.getPriceString(double_order_amount-denomination));
								}
							}else{
								// No coupons at all: only the label changes, and the picker stays
								// enabled.
								quan_tv.setText("无可用");
								can_use_hongbao = true;
							}
							
						} else {
							ToastUtil.show(mContext, pubBean.getErrorMsg());
						}
					} else {
						ToastUtil.show(mContext, pubBean.getErrorMsg());
					}
				}
				break;
			case GET_ADDRESS:
				//显示默认地址
				if (msg.obj != null) {
                    PubBean pubBean = (PubBean) msg.obj;
                    if (pubBean != null) {
                        if (pubBean.isSuccess()) {
                        	MemAddressParser.ResultReturn result = (MemAddressParser.ResultReturn) pubBean.getData();
	            			if(result!=null&&result.memAddressExtBeans!=null){
	            				memAddressExtBeans = result.memAddressExtBeans;
	            				if(memAddressExtBeans.size()!=0){
	            					for (MemAddressExtBean memAddressExtBean : memAddressExtBeans) {
	            						// The first address whose is_default flag is "1" becomes
	            						// the selection; if none has the flag, the no-address
	            						// prompt stays.
	            						if(memAddressExtBean.getIs_default().equals("1")){
	            							addressBean = memAddressExtBean;
	            							have_address_relative.setVisibility(View.VISIBLE);
	            							no_address_relative.setVisibility(View.GONE);
	            							showAddress(addressBean);
											break;
	            						}
									}
	            					
	            				}
	            			}
                        } else {
							showToast(pubBean.getErrorMsg());
						}
                    }
                }else {
                    showToast("提交失败");
                }
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired: onResume here and onPause below.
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

	private void initHeader() {

	}

	@Override
	public void onClick(View v) {
		// Runs only when TimeCommonUtils.isFastDoubleClick() returns false; MainActivity's onClick
		// runs first, then the id switch.
		if (!TimeCommonUtils.isFastDoubleClick()) {
			super.onClick(v);
			switch (v.getId()) {
			
			case R.id.title_back_layout:
				onBackPressed();
				break;
			
			case R.id.no_address_relative:
				Intent addIntent = new Intent(SureOrderActivity.this,
						SelectAddressActivity.class);
				// Same picker request as have_address_relative but without an address_id, since no
				// address is chosen yet.
				addIntent.putExtra(OPERATOR_ADDRESS_TYPE, 3);
				startActivityForResult(addIntent, REQUEST_ADDRESSINFO);
				break;
			case R.id.have_address_relative:
				Intent addIntent1 = new Intent(SureOrderActivity.this,
						SelectAddressActivity.class);
				// addressBean is set here, because this layout becomes visible only after an
				// address is shown.
				addIntent1.putExtra("address_id", addressBean.getAddress_id());
				addIntent1.putExtra(OPERATOR_ADDRESS_TYPE, 3);
				startActivityForResult(addIntent1, REQUEST_ADDRESSINFO);
				break;
			case R.id.user_image:
				Intent intent = new Intent(mContext, TaProfileActivity.class);
				intent.putExtra("member_id", productBean.getMember_id());
				// is_attention is sent as the string "1" or "0", not as a boolean.
				if (productBean.isAttentioned()) {
					intent.putExtra("is_attention", "1");
				} else {
					intent.putExtra("is_attention", "0");
				}
				ActivityUtils.jump(mContext, intent);
				break;
			case R.id.contact_image:// 联系
				if (productBean != null) {
					CCPAppManager.startChattingAction(this, productBean.getMember_id(), productBean.getMember_name());
				} else {
					DialogUtils.showToast(mContext, "商品加载中...");
				}
				break;
			case R.id.youhuiquan_layout:// 优惠券
				if(can_use_hongbao){
					if(!"".equals(mer_id)){
						Intent intent1 = new Intent(mContext, UseQuanActivity.class);
						intent1.putExtra("mer_id", mer_id);
						// The picker gets the current mc_id and returns through onActivityResult
						// with CHOOSE_QUAN.
						intent1.putExtra("mc_id", mc_id);
						startActivityForResult(intent1, CHOOSE_QUAN);
					}
				}else{
					ToastUtil.show(mContext, "每天红包使用数量不可超出3个");
				}
				break;
			case R.id.sure_layout:
				// No order is created without an address, since newSaveOrder reads
				// addressBean.getAddress_id().
				if(addressBean == null){
					showToast("请选择收货地址");
					return;
				}
				newSaveOrder();
				break;
			}
		}
	}
	
	/**
	 * Set in showData and sent with the coupon request and the coupon picker.
	 */
	String mer_id ="";
	/**
	 * Filled from the newSaveOrder reply and passed to both payment-outcome screens.
	 */
	String order_id = "";
	
	/**
	 * Makes item the selection and writes the receiver, the phone and the area plus street into
	 * the three labels; exceptions are swallowed, so a failure can leave some labels unchanged.
	 */
	private void showAddress(MemAddressExtBean item){
		addressBean = item;
		try {
			order_address_name.setText("收货人："+addressBean.getRec_name());
			order_address_mobile.setText("手机号："+addressBean.getTelephone());
			order_address_province.setText("地址："+addressBean.getArea()+" "+addressBean.getAddress());
		} catch (Exception e) {
		}
	}
	
	/**
	 * 选择优惠券后执行
	 */
	public static final int CHOOSE_QUAN = 1005;
	/**
	 * Payable amount from the newSaveOrder reply, forwarded to PaySuccessActivity.
	 */
	double amount_payable;
	/**
	 * Gate for the coupon picker, set true in initView and false only when the coupon reply has
	 * coupons but an empty mc_id.
	 */
	boolean can_use_hongbao;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Results other than RESULT_OK are ignored, including unknown request codes, which then
		// never reach super.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ADDRESSINFO:
				if (intent != null) {
					addressBean = (MemAddressExtBean) intent.getSerializableExtra(RETURNADDRESS_INFO);
	            	if(addressBean!=null){
	            		have_address_relative.setVisibility(View.VISIBLE);
	            		no_address_relative.setVisibility(View.GONE);
	            		showAddress(addressBean);
	            	}
				}
				break;
			case CHOOSE_QUAN:// 选择优惠券
				MLog.i("CHOOSE_QUAN>>>>>>>>>>>>>>>>>");
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					// The picker's extras replace mc_id; a missing key gives an empty string.
					mc_id = bundle.getString("mc_id","");
						double amount_reduce = bundle.getDouble("denomination",0);
						// A zero denomination clears the label to its hint and restores the full
						// total; otherwise, e.g., a total of 110 with 10 off shows 100.
						if(0==amount_reduce){
							quan_tv.setText("");
							quan_tv.setHint("不使用");
							payMoney.setText(Util.getPriceString(double_order_amount));
						}else{
							quan_tv.setText("-"+Arith.subZeroAndDot(Util.getPriceString(amount_reduce)));
							payMoney.setText(Util.getPriceString(double_order_amount-amount_reduce));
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is routed to onBackPressed, the same path as title_back_layout.
			onBackPressed();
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
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void performPay(final String payInfo) {
		// call alipay sdk pay. 调用SDK支付
		try {
			// PayTask.pay blocks, so it runs on a new thread and posts its result string to
			// mHandler with what set to RQF_PAY.
			Runnable payRunnable = new Runnable() {
	
				@Override
				public void run() {
					PayTask alipay = new PayTask(SureOrderActivity.this);
						MLog.i("支付参数：" + payInfo);
					String result = alipay.pay(payInfo);
					
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			// PayTask.pay 是耗时操作，必须开启新线程
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(SureOrderActivity.this, "支付宝调用失败", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	//add payResult handler
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResultUtil payResult;
			switch (msg.what) {
    			case RQF_PAY:
					payResult = new PayResultUtil((String) msg.obj);
					
					payResult.getResult();// 同步返回需要验证的信息

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						// 跳转到 paysuccess界面
						Intent intent2 = new Intent(SureOrderActivity.this,
								PaySuccessActivity.class);
						// order_id and amount_payable were set by the NEWSAVEORDER_ORDER reply
						// before payment began.
						intent2.putExtra("order_id", order_id);
						intent2.putExtra("amount_payable",amount_payable);
						startActivity(intent2);
						finish();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							// For this status the screen stays open and no other screen is opened.
							Toast.makeText(SureOrderActivity.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
	
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(SureOrderActivity.this, "支付失败,请稍后重试",
									Toast.LENGTH_SHORT).show();
							// Any other status opens the order detail for order_id with type_key
							// "0" and closes this screen.
							Intent intent2 = new Intent(SureOrderActivity.this,
									OrderDetailInfoActivity.class);
							intent2.putExtra("order_id", order_id);
							intent2.putExtra("type_key", "0");
							startActivity(intent2);
							finish();
						}
					}
				break;
		default:
					break;
			}
		}
	};

}
