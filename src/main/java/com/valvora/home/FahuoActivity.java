/*
 * Records the shipment of an order by taking a tracking number and a courier, confirming both in a
 * dialog, and posting them to the server. A scan result fills the number and starts a lookup whose
 * reply fills the courier name and express_id. A pick from ExpressServiceActivity sets the same
 * two values instead, so the courier last set wins. The confirm dialog sends either an order
 * shipment or a share shipment, chosen by the "sources" extra. Every server reply comes back
 * through one Handler to handleMessage, keyed by message id.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvora.R;
import com.valvora.entity.Express;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.ExpressOnlyParser;
import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;
import com.valvora.util.CustomProgressDialog;
import com.valvora.util.StringUtils;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.valvora.view.Custom_fahuoDialog;
import com.lidroid.xutils.http.RequestParams;

/**
 * 提交发货物流信息
 * 
 */
public class FahuoActivity extends Activity implements Handler.Callback,
		View.OnClickListener {
	// 点击返回
	private LinearLayout back_layout;
	// 快递单号
	private TextView kddh_tv;
	// 扫描二维码
	ImageView kddh_right_iv;
	// 物流公司
	private TextView wlgs_tv;
	// 物流公司
	RelativeLayout wlgs_layout;

	Activity mActivity;

	// 确认发货
	Button qrfh_bt;

	/**
	 * Request code for the scanner screen; onActivityResult reads "scan_code" from its reply.
	 */
	public final int SCAN_REQUEST_CODE = 10001;

	/**
	 * Extra key under which the courier picker returns the courier's display name.
	 */
	public static final String EXPRESS_NO_KEY = "express_no_key";

	/**
	 * Request code for the courier picker; its reply carries EXPRESS_NO_KEY and EXPRESS_ID_KEY.
	 */
	private static final int EXPRESS_NO_REQ_CODE = 0x100;
	public static final String EXPRESS_ID_KEY = "express_id_key";

	String scan_code = "";

	/**
	 * Sent as order_id for an order shipment and as share_id for a share shipment.
	 */
	private String order_id = "";

	/** 发货 */
	private static final int ORDER_SHIPMENTS_MSGID = 51534;
	/** 填写物流单号，自动获取物流公司信息 */
	private static final int GETEXPRESSBYCODE_MSGID = 51554;

	/**
	 * null selects orderShipments and "1" selects shareShipments; any other value makes the
	 * confirm button send nothing.
	 */
	private String sources;

	/**
	 * Read from kddh_tv only when the confirm button is pressed, so it always matches what is on
	 * screen at that moment.
	 */
	String express_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fahuo);
		mActivity = this;

		// Null when the caller passes no extra.
		order_id = getIntent().getStringExtra("order_id");

		sources = getIntent().getStringExtra("sources");

		init();
	}

	private void init() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		kddh_tv = (TextView) findViewById(R.id.kddh_tv);
		kddh_right_iv = (ImageView) findViewById(R.id.kddh_right_iv);
		wlgs_tv = (TextView) findViewById(R.id.wlgs_tv);
		wlgs_layout = (RelativeLayout) findViewById(R.id.wlgs_layout);
		qrfh_bt = (Button) findViewById(R.id.qrfh_bt);

		back_layout.setOnClickListener(this);
		kddh_right_iv.setOnClickListener(this);
		wlgs_layout.setOnClickListener(this);
		qrfh_bt.setOnClickListener(this);

	}

	/**
	 * 发货弹框
	 */
	Custom_fahuoDialog fahuoDiakog;// 发货

	@Override
	public void onClick(View v) {
		// A second tap within the fast-double-click window is dropped, so a double tap cannot open
		// two dialogs or two screens.
		if (TimeCommonUtils.isFastDoubleClick()) {
		} else {
			switch (v.getId()) {
			// 返回事件
			case R.id.back_layout:
				finish();
				break;
			// 扫描事件
			case R.id.kddh_right_iv:
				Intent scanIntent = new Intent(mActivity, ScanRetureActivity.class);
				startActivityForResult(scanIntent, SCAN_REQUEST_CODE);

				break;
			// 物流公司
			case R.id.wlgs_layout:
				startActivityForResult(new Intent(this,
						ExpressServiceActivity.class), EXPRESS_NO_REQ_CODE);
				break;
			// 确认发货
			case R.id.qrfh_bt:
				// Trimmed, so a number of only spaces counts as empty and is refused.
				express_no = kddh_tv.getText().toString().trim();
				if (StringUtils.isEmpty(express_no)) {
					ToastUtil.show(mActivity, "请扫描快递单号");
					break;
				}
				// express_id is null until a scan lookup succeeds or the courier picker returns
				// one.
				if (StringUtils.isEmpty(express_id)) {
					ToastUtil.show(mActivity, "请选择快递公司");
					break;
				}

				// The dialog shows the courier name and number exactly as they will be sent, so
				// the user can catch a wrong auto-matched courier.
				fahuoDiakog = new Custom_fahuoDialog(mActivity,
						R.style.mystyle, R.layout.dialog_fahuo,
						"亲、请确认发货物流信息是否正确？", "物流公司：" + wlgs_tv.getText()
								.toString().trim(), "快递单号：" + express_no);
				fahuoDiakog.show();
				Button confirm_btn = (Button) fahuoDiakog
						.findViewById(R.id.confirm_btn);
				confirm_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the request, so its buttons cannot be
						// pressed again while the request runs.
						fahuoDiakog.cancel();
						if (null == sources) {
							orderShipments(order_id, express_id, express_no);
						} else if (sources.equals("1")) {
							shareShipments(order_id, express_id, express_no);
						}

					}
				});
				Button cancel_btn = (Button) fahuoDiakog
						.findViewById(R.id.cancel_btn);
				cancel_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						fahuoDiakog.cancel();
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 提交发货信息
	 */
	public void orderShipments(String order_id, String exp_id,
			String express_no) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("order_id", order_id);
		params.addQueryStringParameter("exp_id", exp_id);
		params.addQueryStringParameter("express_no", express_no);

		NetWorkUtils.request(mActivity, params, new JsonParser() {
			@Override
			public void parseData(PubBean pubBean) {
				// The parsed data is not kept; handleMessage only needs the success flag and the
				// error message in PubBean.
				if (pubBean.getData() instanceof JSONObject) {

				}
			}
		}, handler, "orderApi/orderShipments", ORDER_SHIPMENTS_MSGID);
	}

	/**
	 * 提交分享发货信息
	 */
	public void shareShipments(String share_id, String exp_id,
			String express_no) {
		// Unlike orderShipments, this path shows the progress dialog. cancelProgress in
		// handleMessage clears it.
		showProgress();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("share_id", share_id);
		params.addQueryStringParameter("exp_id", exp_id);
		params.addQueryStringParameter("express_no", express_no);

		// Uses the same message id as orderShipments, so both endpoints share one reply handler: a
		// toast, then finish on success.
		NetWorkUtils.request(mActivity, params, new JsonParser() {
			@Override
			public void parseData(PubBean pubBean) {
			}
		}, handler, "merchandiseApi/shareShipments", ORDER_SHIPMENTS_MSGID);
	}

	/**
	 * 填写物流单号，自动获取物流公司信息
	 */
	public void getExpressByCode(String express_no) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("express_no", express_no);

		// ExpressOnlyParser turns the reply into the ResultReturn that the GETEXPRESSBYCODE_MSGID
		// branch casts to.
		NetWorkUtils.request(mActivity, params, new ExpressOnlyParser(),
				handler, "orderApi/getExpressByCode", GETEXPRESSBYCODE_MSGID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent means the child screen closed without a result, and nothing is changed.
		if (data != null) {
			if (SCAN_REQUEST_CODE == requestCode) {
				Bundle bundle = data.getExtras();
				// A missing key gives "", which still clears the number field but starts no
				// lookup.
				scan_code = bundle.getString("scan_code", "");
				kddh_tv.setText(scan_code);
				if (!"".equals(scan_code)) {
					getExpressByCode(scan_code);// 根据物流编码获取物流
				}

			}
			// Not an else-if, but the two request codes are different, so only one branch runs for
			// any reply.
			if (requestCode == EXPRESS_NO_REQ_CODE) {
				wlgs_tv.setText(data.getStringExtra(EXPRESS_NO_KEY));
				// Replaces any id set earlier by the scan lookup.
				express_id = data.getStringExtra(EXPRESS_ID_KEY);
			}
		}
	}

	/**
	 * The id sent as exp_id. Both the scan lookup and the courier picker write it.
	 */
	private String express_id;

	/**
	 * Created with this activity as its callback, so replies from NetWorkUtils run handleMessage
	 * on the main thread.
	 */
	protected Handler handler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ORDER_SHIPMENTS_MSGID: {
			// Has no effect when no progress dialog is showing, as on the orderShipments path.
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					ToastUtil.show(mActivity, "发货成功！");
					finish();
				} else {
					ToastUtil.show(mActivity, pubBean.getErrorMsg());
				}
			}
		}
			break;

		case GETEXPRESSBYCODE_MSGID: {
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					// The cast holds because getExpressByCode always pairs this message id with
					// ExpressOnlyParser.
					ExpressOnlyParser.ResultReturn data = (ExpressOnlyParser.ResultReturn) pubBean
							.getData();
					Express express = data.expressOnlyExtBean.getExpress();
					wlgs_tv.setText(express.getExp_name());
					express_id = express.getExp_id();
				} else {
					ToastUtil.show(mActivity, pubBean.getErrorMsg());
				}
			} else {
				// With no reply object, the user is asked to pick the courier by hand through
				// wlgs_layout.
				ToastUtil.show(mActivity, "自动匹配物流公司失败！请手动选择录入~");

			}
		}

			break;

		default:
			break;
		}

		// Returning true marks every message as handled, including unknown ids.
		return true;
	}

	/**
	 * Created lazily by showProgress and set back to null by cancelProgress.
	 */
	private CustomProgressDialog progressDialog = null;

	/**
	 * 显示进度动画 (显示加载中。。。动画)
	 */
	public void showProgress() {

		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mActivity);
		}

		// A second call while the dialog is already showing does nothing, so overlapping requests
		// do not stack dialogs.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("努力加载中");
			progressDialog.show();
		}
	}

	/**
	 * 取消进度动画 (取消显示加载中。。。动画)
	 */
	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Dropping the reference makes the next showProgress build a new dialog.
			progressDialog = null;
		}
	}

}
