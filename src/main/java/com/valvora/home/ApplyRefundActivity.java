/*
 * Shows the refund details of one order and lets the seller agree to the refund. onResume reads
 * the order id and role flag from the intent and requests the order. The action-32 reply sets
 * orderByIdExtBean, stores buyer and seller as contacts, picks the status image and agree-button
 * visibility, and fills the views through setDataToDes. Which party's name, avatar and amount
 * appear depends on whether the stored login id equals the order's seller id. Confirming the agree
 * dialog sends a refund-handling request, and its action-63 reply closes the screen on success.
 */
package com.valvora.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.externalBean.OrderStatusExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.valvora.view.SureOrCancelDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ApplyRefundActivity extends BaseInitActivity{
	public static final String REFUND_STATUS_KEY = "refund_status_key";
	public static final String REFUNDING = "0";
	public static final String AGREE_REFUND = "1";
	private String refund_status,merc_price;
	@ViewInject(R.id.hongbao_layout)
	private LinearLayout hongbao_layout;
	private OrderByIdExtBean orderByIdExtBean;
	private OrderStatusExtBean orderStatusExtBean;
	@ViewInject(R.id.statusIv)
	private ImageView statusIv;
	@ViewInject(R.id.seller_icon_iv)
	private ImageView seller_icon_iv;
	@ViewInject(R.id.seller_name_tv)
	private TextView seller_name_tv;
	@ViewInject(R.id.siliao)
	private TextView siliao;
	@ViewInject(R.id.good_details)
	private LinearLayout good_details;
	@ViewInject(R.id.merch_icon_iv)
	private ImageView merch_icon_iv;
	@ViewInject(R.id.address_detail_info_tv)
	private TextView address_detail_info_tv;
	@ViewInject(R.id.collectionTv)
    private TextView collectionTv;
	@ViewInject(R.id.merc_title_tv)
    private TextView merc_title_tv;
	@ViewInject(R.id.merc_salePriTv)
    private TextView merc_salePriTv;
	@ViewInject(R.id.merc_originPriTv)
    private TextView merc_originPriTv;
	@ViewInject(R.id.order_id_tv)
	private TextView order_id_tv;
	@ViewInject(R.id.refund_id_tv)
	private TextView refund_id_tv;
	@ViewInject(R.id.refund_type_tv)
	private TextView refund_type_tv;
	@ViewInject(R.id.refund_reason_tv)
	private TextView refund_reason_tv;
	@ViewInject(R.id.refund_apply_time_tv)
	private TextView refund_apply_time_tv;
	@ViewInject(R.id.refund_time_tv)
	private TextView refund_time_tv;
	@ViewInject(R.id.amount_payable_tv)
	private TextView amount_payable_tv;
	@ViewInject(R.id.order_amount_tv1)
	private TextView order_amount_tv1;
	@ViewInject(R.id.denomination_tv)
	private TextView denomination_tv;
	@ViewInject(R.id.agree_refundLl)
	private LinearLayout agree_refundLl;
	private String order_id,login_user="";
	private int type;//卖家还是买家，0买家，1卖家
	SureOrCancelDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseInitActivity.setContentView binds the title bar and then calls initData, so the
		// ViewUtils injection and listeners below are in place before onResume runs.
		setContentView(R.layout.activity_apply_refund);
	}
	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.refund_detail));
		// The stored member id, or an empty string when none is saved, is what every
		// seller-versus-buyer check below compares with the order's seller id.
		login_user = SharedprefUtil.get(this, "user_member_id_key", "");
		// The activity itself is the listener, and onClick tells the four views apart by id.
		agree_refundLl.setOnClickListener(this);
		siliao.setOnClickListener(this);
		good_details.setOnClickListener(this);
		seller_icon_iv.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The intent is read on every resume, so each return to this screen requests the order
		// again and refreshes the buttons and views. A missing type_key gives 0, the buyer case.
		order_id = this.getIntent().getStringExtra("order_id");
		type = this.getIntent().getIntExtra("type_key", 0);
		// The intent flag can show the agree button before any response arrives. It is hidden again
		// once the loaded order shows the refund is no longer pending.
		if(type == 1) {//此时代表卖家
			agree_refundLl.setVisibility(View.VISIBLE);
		}
		// Both requests go out together. Only the order reply (action 32) and the refund reply
		// (action 63) are handled in success, and a reply with any other action id falls to
		// default.
		new HttpManager(this, this).getOrderStatusById(order_id);
		new HttpManager(this, this).getOrderById(order_id);
	}
	
	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 32:
			GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean.getData();
			// With a null result nothing changes, and orderByIdExtBean keeps any order loaded on
			// an earlier resume.
			if(result != null){
				orderByIdExtBean = result.orderByIdExtBean;
				// Both parties are written through ContactSqlManager before any view is updated,
				// buyer first, each with id, nickname and head image taken from the order.
				ECContacts econtacts1 = new ECContacts();
     		    econtacts1.setContactid(orderByIdExtBean.getOrder().getBuyer_id());
     		    econtacts1.setNickname(orderByIdExtBean.getOrder().getBuyer_name());
     		    econtacts1.setHead_img(orderByIdExtBean.getOrder().getBuyer_head());
     		    ContactSqlManager.insertContact(econtacts1);
				ECContacts econtacts2 = new ECContacts();
     		    econtacts2.setContactid(orderByIdExtBean.getOrder().getSeller_id());
     		    econtacts2.setNickname(orderByIdExtBean.getOrder().getSeller_name());
     		    econtacts2.setHead_img(orderByIdExtBean.getOrder().getSeller_head());
     		    ContactSqlManager.insertContact(econtacts2);
				// The agree button is also shown when the loaded order says the current user is
				// the seller and the refund is still pending, whatever the intent flag said. It is
				// hidden when the refund is no longer pending.
				if(!REFUNDING.equals(orderByIdExtBean.getOrder().getRefund_status())) {
					agree_refundLl.setVisibility(View.GONE);
				}
				// Runs after the hide step, so a seller who opened the screen with type 0 still
				// gets the button while the status is "0".
				if(login_user.equals(orderByIdExtBean.getOrder().getSeller_id())) {
     		    	if(REFUNDING.equals(orderByIdExtBean.getOrder().getRefund_status())) {
     		    		agree_refundLl.setVisibility(View.VISIBLE);
     		    	}
     		    }
				// Statuses "0" to "3" each select one of four drawables. Any other value leaves
				// whatever image the layout or an earlier load set.
				switch (orderByIdExtBean.getOrder().getRefund_status()) {
				case "0":
					statusIv.setImageResource(R.drawable.tuikuan_001);
					break;
				case "1":
					statusIv.setImageResource(R.drawable.tuikuan_002);
					break;
				case "2":
					statusIv.setImageResource(R.drawable.tuikuan_003);
					break;
				case "3":
					statusIv.setImageResource(R.drawable.tuikuan_004);
					break;
				default:
					break;
				}
     		   setDataToDes();
			}
			break;
		// This reply follows the confirm button in the agree dialog. On success the screen closes,
		// so the new status is never drawn here.
		case 63://处理退款
			if(pubBean.isSuccess()){
				showToast("处理成功！");
				finish();
			} else {
				showToast(pubBean.getErrorMsg());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The agree button needs only order_id, which onResume already set, so it stays usable
		// before the order arrives. Every other view is ignored until then.
		if(orderByIdExtBean == null && v.getId() != R.id.agree_refundLl) {
			return;
		}
		switch (v.getId()) {
		// These handlers read orderByIdExtBean, which is set only when action 32 arrives, so a tap
		// before that is ignored. The avatar and the chat button both open the other party: the
		// buyer when the user is the seller, otherwise the seller.
		case R.id.seller_icon_iv:
			Intent taProfileIntent = new Intent(this,TaProfileActivity.class);
			if(login_user.equals(orderByIdExtBean.getOrder().getSeller_id())) {
				taProfileIntent.putExtra("member_id", orderByIdExtBean.getOrder().getBuyer_id());
			} else {
				taProfileIntent.putExtra("member_id", orderByIdExtBean.getOrder().getSeller_id());
			}
			ActivityUtils.jump(this, taProfileIntent);
			break;
		case R.id.siliao:
			if(login_user.equals(orderByIdExtBean.getOrder().getSeller_id())) {
				CCPAppManager.startChattingAction(this, orderByIdExtBean.getOrder().getBuyer_id(), orderByIdExtBean.getOrder().getBuyer_name());
			} else {
				CCPAppManager.startChattingAction(this, orderByIdExtBean.getOrder().getSeller_id(), orderByIdExtBean.getOrder().getSeller_name());
			}
			break;
		case R.id.good_details://商品详情
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("product_id", orderByIdExtBean.getMerchandise().getMer_id());
			intent.putExtra("source", "0");
			startActivity(intent);
			break;
		case R.id.agree_refundLl:
			// A new dialog is built on each tap and replaces the field, so the two button
			// listeners always cancel the dialog currently shown.
			dialog = new SureOrCancelDialog(this, R.style.mystyle, R.layout.dialog_sure_cancel,"提示","您确定同意该订单的退款申请？");
			dialog.show();
	        Button confirm_btn=(Button) dialog.findViewById(R.id.confirm_btn);
	        confirm_btn.setText("确定");
	        confirm_btn.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View v) {
	            	// The dialog is closed before the request is sent. The reply comes back
	            	// through callBack as action 63.
	            	dialog.cancel(); 
	            	new HttpManager(ApplyRefundActivity.this, ApplyRefundActivity.this).handleOrderRefund(order_id);
	            } 
	        });
	        Button cancel_btn=(Button) dialog.findViewById(R.id.cancel_btn); 
	        cancel_btn.setOnClickListener(new View.OnClickListener() { 
	            @Override 
	            public void onClick(View arg0) { 
	            	dialog.cancel(); 
	            } 
	        });
			break;
		default:
			break;
		}
	}
	/**
	 * Fills the screen from orderByIdExtBean. The counterpart's name and avatar, the chat label,
	 * the red-packet row and the amount all switch on whether the current user is the seller.
	 */
	private void setDataToDes() {
		if(orderByIdExtBean != null){
    		refund_time_tv.setText(orderByIdExtBean.getOrder().getRefund_time());
    		if(login_user.equals(orderByIdExtBean.getOrder().getSeller_id())) {
    			seller_name_tv.setText(orderByIdExtBean.getOrder().getBuyer_name());
    			ImageLoader.getInstance().displayImage(orderByIdExtBean.getOrder().getBuyer_head(), seller_icon_iv, OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
    			siliao.setText("私聊买家");
    			hongbao_layout.setVisibility(View.GONE);
    			// The seller sees the order amount and the red-packet row is hidden. The buyer
    			// sees amount_payable with the row shown, which also holds the order amount and
    			// the denomination deduction filled in below.
    			amount_payable_tv.setText("￥"+orderByIdExtBean.getOrder().getOrder_amount());
    		} else {
    			seller_name_tv.setText(orderByIdExtBean.getOrder().getSeller_name());
    			ImageLoader.getInstance().displayImage(orderByIdExtBean.getOrder().getSeller_head(), seller_icon_iv, OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
    			siliao.setText("私聊卖家");
    			hongbao_layout.setVisibility(View.VISIBLE);
    			amount_payable_tv.setText("￥"+orderByIdExtBean.getOrder().getAmount_payable());
    		}
    		// The suffix "-big" is appended to the first image URL before loading, and the zero-dp
    		// value is passed where the avatar calls pass 25 dp.
    		ImageLoader.getInstance().displayImage(orderByIdExtBean.getMerchandise().getFirst_img()+"-big", merch_icon_iv, OptionUtils.getImageOptions(R.drawable.releasing_default_icon,Util.dp2px(this, 0), 1));
    		address_detail_info_tv.setText(orderByIdExtBean.getAddress().getRec_name()+"  "+orderByIdExtBean.getAddress().getTelephone()+"\n"+
    				orderByIdExtBean.getAddress().getArea()+orderByIdExtBean.getAddress().getAddress());
    		merc_title_tv.setText(orderByIdExtBean.getMerchandise().getTitle());
    		merc_salePriTv.setText("￥"+orderByIdExtBean.getMerchandise().getSale_price());
    		merc_originPriTv.setText("￥"+orderByIdExtBean.getMerchandise().getOri_price());
    		// Strike-through is added to the paint's existing flags, which are kept.
    		merc_originPriTv.getPaint().setFlags(merc_originPriTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    		// An express type of "1" shows fixed text. Any other type puts express_price into the
    		// express_price_promt format string.
    		if(orderByIdExtBean.getOrder().getExpress_type().equals("1")) {
    			collectionTv.setText("包运费");
    		} else {
				collectionTv.setText(String.format(getResources().getString(R.string.express_price_promt), orderByIdExtBean.getOrder().getExpress_price()));
    		}
    		// Each label comes from resources, and the order value is concatenated directly after
    		// it.
    		order_id_tv.setText(getResources().getString(R.string.order_id)+orderByIdExtBean.getOrder().getOrder_code());
    		refund_id_tv.setText(getResources().getString(R.string.refund_id)+orderByIdExtBean.getOrder().getRefund_code());
    		refund_type_tv.setText(getResources().getString(R.string.refund_type)+orderByIdExtBean.getOrder().getRefund_type());
    		refund_reason_tv.setText(getResources().getString(R.string.refund_reason)+orderByIdExtBean.getOrder().getRefund_reason());
    		// The apply-time line shows the same refund_time value that refund_time_tv already
    		// shows without a label.
    		refund_apply_time_tv.setText(getResources().getString(R.string.refund_apply_time)+orderByIdExtBean.getOrder().getRefund_time());
    		order_amount_tv1.setText("￥"+orderByIdExtBean.getOrder().getOrder_amount());
    		// The denomination is shown with a leading minus as a deduction. For example, a
    		// denomination of 5 reads "-￥5".
    		denomination_tv.setText("-￥"+orderByIdExtBean.getOrder().getDenomination());
		}
	}
	
}
