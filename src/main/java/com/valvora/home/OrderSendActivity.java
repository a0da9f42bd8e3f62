/*
 * Shows the details of a sold order that has been shipped: express company and number, seller,
 * item image, delivery address, order id, deal time, prices and remark. Each time the screen
 * resumes it reads order_id from the intent and asks HttpManager for that order. The reply comes
 * back through success with action id 32, the result is stored in orderByIdExtBean, and
 * setDataToDes copies it into the views.
 */
package com.valvora.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.OrderByIdExtBean;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.GetOrderByIdParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我卖出的商品(已发货)
 */
public class OrderSendActivity extends BaseInitActivity {

	private static final String TAG = OrderSendActivity.class.getSimpleName();

	/**
	 * Holds the last order fetched; it is replaced by each resume's reply and read only by
	 * setDataToDes.
	 */
	private OrderByIdExtBean orderByIdExtBean;

	@ViewInject(R.id.expressCompanyTv)
	private TextView expressCompanyTv;

	@ViewInject(R.id.expressIdTv)
	private TextView expressIdTv;

	@ViewInject(R.id.seller_icon_iv)
	private ImageView seller_icon_iv;
	@ViewInject(R.id.seller_name_tv)
	private TextView seller_name_tv;

	@ViewInject(R.id.merch_icon_iv)
	private ImageView merch_icon_iv;

	@ViewInject(R.id.merc_title_tv)
	private TextView merc_title_tv;

	@ViewInject(R.id.address_detail_info_tv)
	private TextView address_detail_info_tv;

	@ViewInject(R.id.order_id_tv)
	private TextView order_id_tv;

	@ViewInject(R.id.order_deal_time_tv)
	private TextView order_deal_time_tv;

	@ViewInject(R.id.salePriTv)
	private TextView salePriTv;

	@ViewInject(R.id.originPriTv)
	private TextView originPriTv;

	@ViewInject(R.id.express_fee_tv)
	private TextView express_fee_tv;

	@ViewInject(R.id.order_sell_price_tv)
	private TextView order_sell_price_tv;

	@ViewInject(R.id.order_pure_in_tv)
	private TextView order_pure_in_tv;

	@ViewInject(R.id.ordre_remark_tv)
	private TextView ordre_remark_tv;

	private String order_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_send);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.selling));

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Read on every resume, so the order is fetched again whenever the screen returns to the
		// front.
		order_id = getIntent().getStringExtra("order_id");

		new HttpManager(this, this).getOrderById(order_id);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {

		// Action id of the getOrderById reply; a null result leaves the views as they were.
		case 32:

			GetOrderByIdParser.Result result = (GetOrderByIdParser.Result) pubBean.getData();

			if (result != null) {

				orderByIdExtBean = result.orderByIdExtBean;

				setDataToDes();

			}
			break;

		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 将数据放入对应的Tv中
	 */
	private void setDataToDes() {

		// Assumes the order, merchandise and address parts of the reply are all non-null; the
		// order part supplies the express fields, seller and totals.
		expressCompanyTv.setText(orderByIdExtBean.getOrder().getExpress_name());

		expressIdTv.setText(orderByIdExtBean.getOrder().getExpress_no());

		// The seller image slot shows the order's first image with order_icon as the placeholder,
		// while the item image below uses the merchandise's first image.
		ImageLoader.getInstance().displayImage(orderByIdExtBean.getOrder().getFirst_img(), seller_icon_iv, OptionUtils.getImageOptions(R.drawable.order_icon, Util.dp2px(this, 0), 1));

		seller_name_tv.setText(orderByIdExtBean.getOrder().getSeller_name());

		ImageLoader.getInstance().displayImage(orderByIdExtBean.getMerchandise().getFirst_img(), merch_icon_iv, OptionUtils.getImageOptions(R.drawable.releasing_default_icon, Util.dp2px(this, 0), 1));

		// Builds two lines: for a name N and phone P it gives the receiver label, N, two spaces
		// and P, then a line break, then the area followed by the street address with no gap
		// between them.
		address_detail_info_tv.setText(new StringBuilder(getResources().getString(R.string.order_receiver)).append(orderByIdExtBean.getAddress().getRec_name()).append("  ").append(orderByIdExtBean.getAddress().getTelephone()).append("\n").append(orderByIdExtBean.getAddress().getArea())
				.append(orderByIdExtBean.getAddress().getAddress()).toString());

		order_id_tv.setText(new StringBuilder(getResources().getString(R.string.order_id)).append(orderByIdExtBean.getOrder().getOrder_id()).toString());

		order_deal_time_tv.setText(new StringBuilder(getResources().getString(R.string.order_done_deal_time)).append(orderByIdExtBean.getOrder().getSuccess_time()).toString());

		salePriTv.setText("￥" + orderByIdExtBean.getMerchandise().getSale_price());

		originPriTv.setText("￥" + orderByIdExtBean.getMerchandise().getNeg_price());

		// The fee is placed into the express_price_promt template with String.format, so that
		// template must hold one placeholder that matches the fee's type.
		express_fee_tv.setText(String.format(getResources().getString(R.string.express_price_promt), orderByIdExtBean.getOrder().getExpress_price()));

		// The order amount and the merchant price are shown as plain numbers, without the ￥ sign
		// used for the item prices above.
		order_sell_price_tv.setText(String.valueOf(orderByIdExtBean.getOrder().getOrder_amount()));

		order_pure_in_tv.setText(String.valueOf(orderByIdExtBean.getOrder().getMer_price()));

		ordre_remark_tv.setText(orderByIdExtBean.getOrder().getRemark());

	}

}
