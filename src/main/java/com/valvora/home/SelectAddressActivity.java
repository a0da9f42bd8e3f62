/*
 * Lists the member's saved addresses so one can be picked and handed back to the caller. onResume
 * re-reads the "address_id" extra and requests the list each time the screen comes to the front,
 * so edits made in ManagerAddressActivity, opened from the right title button, show up on return.
 * success shows an empty-state text or builds an AddressAdapter with clickListListener, and that
 * listener returns the chosen address as the activity result.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.AddressAdapter;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.parser.MemAddressParser;
import com.valvora.pub.PubBean;
import com.valvora.util.AddressClickListListener;
import com.valvora.util.HttpManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 选择地址页面
 */
public class SelectAddressActivity extends BaseInitActivity {
	private MemAddressExtBean addressBean;
	private ArrayList<MemAddressExtBean> memAddressExtBeans;
	private AddressAdapter mAdapter;
	private String address_id;
	// 删除地址
	private final static int DELETE_ADDR_CLICK = 0x100;
	@ViewInject(R.id.addr_list_view)
	private ListView addr_list_view;
	@ViewInject(R.id.no_addr_tv)
	private TextView no_addr_tv;
	private static final String TAG = SelectAddressActivity.class
			.getSimpleName();
	/**
	 * Extra key under which the chosen MemAddressExtBean is returned to the caller.
	 */
	public static final String RETURNADDRESS_INFO = "addressinfo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_address);

	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText("选择收货地址");
		setRightTitleTvText("管理");
		setRightTitleTvVisible(View.VISIBLE);
		getRightTextView().setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		address_id = getIntent().getStringExtra("address_id");
		new HttpManager(this, this).getMemAddressList();
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		// Address list reply; a null result or list changes nothing, and an empty list swaps the
		// list view for no_addr_tv.
		case 13:
			MemAddressParser.ResultReturn result = (MemAddressParser.ResultReturn) pubBean
					.getData();
			if (result != null && result.memAddressExtBeans != null) {
				memAddressExtBeans = result.memAddressExtBeans;
				if (memAddressExtBeans.size() == 0) {
					no_addr_tv.setVisibility(View.VISIBLE);
					addr_list_view.setVisibility(View.GONE);
				} else {
					no_addr_tv.setVisibility(View.GONE);
					addr_list_view.setVisibility(View.VISIBLE);
					// A new adapter is built on every reply, and the address_id from the launching
					// intent is passed along with the listener.
					mAdapter = new AddressAdapter(this, memAddressExtBeans,
							clickListListener, address_id);
					addr_list_view.setAdapter(mAdapter);

				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTitleTv:
			Intent intent = new Intent(this, ManagerAddressActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private AddressClickListListener clickListListener = new AddressClickListListener() {

		@Override
		public void click(int position, int temType, int fromtype) {
			addressBean = memAddressExtBeans.get(position);
			// Only fromtype 2 returns a result; other values just record the clicked address. The
			// launching intent is reused as the result, so its extras go back too.
			if (fromtype == 2) {
				Intent intent = getIntent();
				intent.putExtra(RETURNADDRESS_INFO, addressBean);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
}
