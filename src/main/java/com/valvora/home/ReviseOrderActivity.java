/*
 * Loads one order by the "order_id" extra, shows its buyer, address, merchandise and shipping
 * details, and lets the seller change the item price and shipping before saving. initData wires
 * the listeners and requests the order; success stores the reply in orderByIdExtBean, saves the
 * buyer as a contact and fills the views through setDataToDes. express_type_tv is the shared
 * shipping state: it holds either the literal "包运费" (free shipping) or a numeric fee, and the
 * price watcher, onActivityResult and the save click all branch on it. Choosing shipping opens
 * SendMoneyActivity for a result, whose "sendPayMoney" extra replaces that text.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.Arith;
import com.valvora.util.HttpManager;
import com.valvora.util.MLog;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.valvora.view.BaseDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReviseOrderActivity extends BaseInitActivity{
	/**
	 * Request code for the shipping chooser started from the express row; onActivityResult matches
	 * on it to read the returned shipping text.
	 */
	final public static int REQUEST_SENDMONEYINFO = 2005;

	private static final String TAG = ReviseOrderActivity.class
			.getSimpleName();
	@ViewInject(R.id.order_pure_in_tv)
	private TextView order_pure_in_tv;
	@ViewInject(R.id.merc_originPriTv)
	private TextView merc_originPriTv;
	@ViewInject(R.id.save_price)
	private TextView save_price;
	@ViewInject(R.id.old_price)
	private TextView old_price;
	@ViewInject(R.id.express_l)
	private LinearLayout express_l;
	@ViewInject(R.id.express_fee_tv)
	private TextView express_fee_tv;
	@ViewInject(R.id.express_type_tv)
	private TextView express_type_tv;
	@ViewInject(R.id.order_id_tv)
	private TextView order_id_tv;
	@ViewInject(R.id.order_create_time_tv)
	private TextView order_create_time_tv;
	@ViewInject(R.id.order_buyer_remark_tv)
	private TextView order_buyer_remark_tv;
	@ViewInject(R.id.address_detail_info1_tv)
	private TextView address_detail_info1_tv;
	@ViewInject(R.id.address_detail_info2_tv)
	private TextView address_detail_info2_tv;
	@ViewInject(R.id.seller_icon_iv)
	private ImageView seller_icon_iv;
	@ViewInject(R.id.seller_name_tv)
	private TextView seller_name_tv;
	@ViewInject(R.id.siliao)
	private TextView siliao;
	@ViewInject(R.id.merch_icon_iv)
	private ImageView merch_icon_iv;
	@ViewInject(R.id.merc_title_tv)
	private TextView merc_title_tv;
	@ViewInject(R.id.merc_salePriTv)
	private TextView merc_salePriTv;
	/**
	 * Revised total: the typed sell price alone under free shipping, otherwise that price plus the
	 * fee held in express_type_tv.
	 */
	@ViewInject(R.id.reviseOriginPriceTv)
	private TextView reviseOriginPriceTv;
	/**
	 * Editable sell price; every edit recomputes order_pure_in_tv and reviseOriginPriceTv, and its
	 * text is sent as typed when saving.
	 */
	@ViewInject(R.id.sellPriceEdt)
	private EditText sellPriceEdt;
	@ViewInject(R.id.productLL)
	private LinearLayout productLL;
	private String order_id;
	/**
	 * Holds the last dialog built by createDialog so disMissDialog can close it; each new dialog
	 * replaces the reference.
	 */
	protected BaseDialog baseDialog;
	
	/**
	 * Order from the lookup reply; it stays null until that reply arrives, which is why the click
	 * handlers that read it bail out first.
	 */
	private OrderByIdExtBean orderByIdExtBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revise_order);
	}
	@Override
	protected void initData() {
		// Views must be injected before any listener is attached below, otherwise the annotated
		// fields are still null.
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.order_detail_info));
		save_price.setOnClickListener(this);
		siliao.setOnClickListener(this);
		productLL.setOnClickListener(this);
		seller_icon_iv.setOnClickListener(this);
		express_l.setOnClickListener(this);
		order_id = getIntent().getStringExtra("order_id");
		order_pure_in_tv.setOnClickListener(this);
		// The request is asynchronous and its reply comes back through success(), so the views
		// stay empty until then.
		new HttpManager(this, this).getOrderById(order_id);
		sellPriceEdt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the setText in setDataToDes. Under free
				// shipping a price of "100" shows ￥100 as the total, and an empty field shows ￥0.
				order_pure_in_tv.setText("￥"+getPure());
				if(express_type_tv.getText().toString().equals("包运费")){
					if(sellPriceEdt.getText().toString().trim().equals("")){
						reviseOriginPriceTv.setText("￥"+0);
					}else{
						reviseOriginPriceTv.setText("￥"+sellPriceEdt.getText().toString());
					}
				}else{
					// With a fee and an empty price the total is just the fee text, so a fee of
					// "8" shows ￥8.
					if(sellPriceEdt.getText().toString().trim().equals("")){
						reviseOriginPriceTv.setText("￥"+express_type_tv.getText().toString());
					}else{
						reviseOriginPriceTv.setText("￥"+(getPure()+Double.parseDouble(express_type_tv.getText().toString())));
					}
				}					
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		// Branch whose payload is the order lookup result; a null result leaves the screen
		// unchanged.
		case 32:
			GetOrderByIdParser.Result getOrderByIdParserResult = (GetOrderByIdParser.Result) pubBean.getData();
			if(getOrderByIdParserResult != null){
				orderByIdExtBean = getOrderByIdParserResult.orderByIdExtBean;
				ECContacts ecContact = new ECContacts();
				ecContact.setContactid(orderByIdExtBean.getOrder().getBuyer_id());
				ecContact.setNickname(orderByIdExtBean.getOrder().getBuyer_name());
				ecContact.setHead_img(orderByIdExtBean.getOrder().getBuyer_head());
				// The buyer id, nickname and avatar from the order are saved as a local contact
				// record.
				ContactSqlManager.insertContact(ecContact);
				setDataToDes();
			}
			break;
		case 60:
			// Reply to the price save: on success a toast is shown and the screen closes,
			// otherwise the server's error message is shown and the user can edit again.
			if(pubBean.isSuccess()){
				ToastUtil.show(this, "改价成功！");
				this.finish();
			}else{
				ToastUtil.show(this, pubBean.getErrorMsg());
			}

			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.seller_icon_iv:
			// Ignored until the order has loaded; opens the profile keyed by the buyer id.
			if(orderByIdExtBean == null) break;
			intent = new Intent(this,TaProfileActivity.class);
			intent.putExtra("member_id", orderByIdExtBean.getOrder().getBuyer_id());
			startActivity(intent);
			break;
		case R.id.siliao:
			if(orderByIdExtBean == null) break;
			CCPAppManager.startChattingAction(this, orderByIdExtBean.getOrder().getBuyer_id(), orderByIdExtBean.getOrder().getBuyer_name());
			break;
		case R.id.order_pure_in_tv://小费提示
			priceTips(getString(R.string.csrprice_tips_text));
			break;
		case R.id.productLL:
			if(orderByIdExtBean == null) break;
			intent = new Intent(this,ProductDetailActivity.class);
			intent.putExtra("product_id",orderByIdExtBean.getMerchandise().getMer_id());
			intent.putExtra("source","0");
			startActivity(intent);
			break;
		case R.id.express_l:
			// Started by action string rather than by class; the reply arrives in onActivityResult
			// under REQUEST_SENDMONEYINFO.
			intent = new Intent("com.valvora.home.SendMoneyActivity");
			startActivityForResult(intent, REQUEST_SENDMONEYINFO);

			break;
		case R.id.save_price://保存改价
			// Shipping goes to updateOrder as type "1" with price "0" when express_type_tv reads
			// "包运费", otherwise as type "2" with the trimmed fee text; the sell price is sent as
			// typed.
			String type = "0";
			String price = "0";
			if (express_type_tv.getText().toString().equals("包运费")) {
				type = "1";
			} else {
				price = express_type_tv.getText().toString().trim();
				type = "2";
			}
			new HttpManager(this, this).updateOrder(order_id, type, price, sellPriceEdt.getText().toString());
			break;
		default:
			break;
		}
	}

	//小费提示
	private void priceTips(String content) {
		// Whether this listener is used depends on createDialog, which attaches it only when the
		// button array has two names.
		createOneBtnDialog(content, false,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		});
	}
	@Override
	protected void createOneBtnDialog(String content, boolean isCustomView,View.OnClickListener onClickListeners) {
		String[] btnNames = getResources().getStringArray(R.array.only_one_btn_dialog_def_name);
		final String title = getString(R.string.dialog_def_title);
		createDialog(title, content, btnNames, isCustomView, onClickListeners);
	}
	@Override
	protected void disMissDialog() {
		if (baseDialog != null && baseDialog.isShowing()) {
			baseDialog.dismiss();
		}
	}
	@Override
	protected void createDialog(String title, String content,String[] btns, boolean isCustomView, View.OnClickListener onClickListeners){
		// Null button names fall back to the default array. With two names, button 0 dismisses and
		// button 1 runs the caller's listener; with any other count only the dismissing listener
		// is passed.
		String[] btnNames = btns == null ? getResources().getStringArray(R.array.dialog_def_btn_name) : btns;
		View.OnClickListener[] clicks;
		if(btnNames.length == 2){
			clicks = new View.OnClickListener[2];
			clicks[1] = onClickListeners;
		}else{
			clicks = new View.OnClickListener[1];
		}
		clicks[0] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		};
		int icon = -1;
		createDialog(title, content, btnNames, icon, isCustomView, clicks);
	}
	@Override
	protected void createDialog(String title, String content,String[] btnNames, int mIcon, boolean isCustomView, View.OnClickListener... onClickListeners){
		baseDialog = new BaseDialog(this, title, content, btnNames, mIcon, isCustomView, onClickListeners);
		baseDialog.setCancelable(false);
		if(!baseDialog.isShowing() && this != null){
	 		baseDialog.show();
		}
	}
	
	
	/**
	 * Copies the loaded order into the views, so it may only run after orderByIdExtBean is set.
	 */
	private void setDataToDes() {
		old_price.setText("¥"+orderByIdExtBean.getOrder().getOrder_amount());
		address_detail_info1_tv.setText(getResources().getString(R.string.order_receiver)+orderByIdExtBean.getAddress().getRec_name()+"  "+orderByIdExtBean.getAddress().getTelephone());
		address_detail_info2_tv.setText(orderByIdExtBean.getAddress().getArea()+orderByIdExtBean.getAddress().getAddress());
		String head = orderByIdExtBean.getOrder().getBuyer_head();

		ImageLoader.getInstance().displayImage(head, seller_icon_iv,OptionUtils.getImageOptions(R.drawable.bbs_avatar_default, Util.dp2px(this, 25), 1));
		seller_name_tv.setText(orderByIdExtBean.getOrder().getBuyer_name());
		ImageLoader.getInstance().displayImage(orderByIdExtBean.getMerchandise().getFirst_img(), merch_icon_iv, OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(this, 0), 1));
		merc_title_tv.setText(orderByIdExtBean.getMerchandise().getTitle());
		merc_salePriTv.setText("￥"+orderByIdExtBean.getOrder().getOrder_amount());
		merc_originPriTv.setText("￥"+orderByIdExtBean.getMerchandise().getNeg_price());
		reviseOriginPriceTv.setText("￥"+0);
		if(orderByIdExtBean.getOrder().getExpress_type().equals("1")){
			express_fee_tv.setText("包运费");
		}else if(orderByIdExtBean.getOrder().getExpress_type().equals("2")){
			express_fee_tv.setText("(含"+orderByIdExtBean.getOrder().getExpress_price()+"元运费)");
		}	
		// express_type_tv is set before sellPriceEdt below, because setting the price fires the
		// watcher, which reads the shipping text.
		express_type_tv.setText(getExpressType());
		order_id_tv.setText(getResources().getString(R.string.order_id)+orderByIdExtBean.getOrder().getOrder_code());
		order_create_time_tv.setText(getResources().getString(R.string.order_create_time)+orderByIdExtBean.getOrder().getCreate_at());
		order_buyer_remark_tv.setText(getResources().getString(R.string.order_buyer_remark)+orderByIdExtBean.getOrder().getRemark());
		sellPriceEdt.setText(orderByIdExtBean.getOrder().getMer_price()+"");
		order_pure_in_tv.setText("￥"+getPure());
		if(express_type_tv.getText().toString().equals("包运费")){
			reviseOriginPriceTv.setText("￥"+sellPriceEdt.getText().toString());
		}else{
			// A price of "100" with a fee of "8" shows ￥108.0 here.
			reviseOriginPriceTv.setText("￥"+(Double.parseDouble(sellPriceEdt.getText().toString())+Double.parseDouble(express_type_tv.getText().toString())));
		}
	}
	/**
	 * Parses the sell price field; empty text or text that fails to parse leaves the result at 0,
	 * since the exception is caught and logged.
	 */
	private double getPure() {
		double pure = 0f;
		try {
			if(sellPriceEdt.getText()!= null && !sellPriceEdt.getText().toString().equals("")){
				Double sellPrice=  Double.parseDouble(sellPriceEdt.getText().toString());
				pure = Arith.mul(sellPrice, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return pure;
	}
	/**
	 * Type "1" maps to the "包运费" marker; every other type shows the express price as text, which
	 * the total calculations parse as a number.
	 */
	private String getExpressType() {
		if("1".equals(orderByIdExtBean.getOrder().getExpress_type())){
			return "包运费";
		}else{
			return orderByIdExtBean.getOrder().getExpress_price()+"";
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MLog.i("onActivityResult requestCode=" + requestCode + ">>>>resultCode=" + resultCode);
		switch (requestCode) {

		case REQUEST_SENDMONEYINFO:
			System.out.println("11111111111");
			// A cancelled chooser returns no data and leaves the shipping untouched; a missing
			// extra keeps the current text but still recomputes the total.
			if (data!=null) {
				
			String tableName=data.getStringExtra("sendPayMoney");
			if (tableName!=null) {
				express_type_tv.setText(tableName);
			}
			if(express_type_tv.getText().toString().equals("包运费")){
				reviseOriginPriceTv.setText("￥"+sellPriceEdt.getText().toString());
			}else if(sellPriceEdt.getText().toString().trim().equals("")){
				reviseOriginPriceTv.setText("￥"+express_type_tv.getText().toString());
			}else{
				reviseOriginPriceTv.setText("￥"+(getPure()+Double.parseDouble(express_type_tv.getText().toString())));
			}
		}
			break;

		default:
			break;
		}
	}
}
