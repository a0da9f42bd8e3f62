/*
 * Lists the member's saved addresses and lets the user add one, delete one, set a default, or pick
 * one to send back to the caller. The list is fetched in onResume, so it reloads each time the
 * screen returns, for example after AddAddressActivity. Results reach success by action id: 13
 * fills the list or shows the empty-state text, while 16 and 17 clear the list and fetch it again.
 * Deletion takes two steps: setAddrDelClick stores the address id and opens a confirm dialog, and
 * okClick sends the delete with that stored id.
 */
package com.valvora.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MemAddressAdapter;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.parser.MemAddressParser;
import com.valvora.pub.PubBean;
import com.valvora.util.AddressClickListListener;
import com.valvora.util.HttpManager;
import com.valvora.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ManagerAddressActivity extends BaseInitActivity implements
		CustomDialog.OnCustomDialogClick {
	private static final String TAG = ManagerAddressActivity.class
			.getSimpleName();
	/**
	 * Click id given to the dialog and checked in okClick, so only this dialog's confirm triggers
	 * a delete.
	 */
	private static final int DELETE_ADDR_CLICK = 256;
	/**
	 * Intent extra key under which a picked address goes back to the caller.
	 */
	public static final String RETURNADDRESS_INFO = "addressinfo";
	@ViewInject(R.id.no_addr_tv)
	private TextView no_addr_tv;
	@ViewInject(R.id.addr_list_view)
	private ListView addr_list_view;
	
	/**
	 * Written by setAddrDelClick and read by okClick; it carries the id across the dialog.
	 */
	private String delete_address_id;
	private MemAddressAdapter mAdapter;
	private ArrayList<MemAddressExtBean> memAddressExtBeans;
	private MemAddressExtBean addressBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_address);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(ManagerAddressActivity.this);
		setTitleText(getResources().getString(R.string.manager_addr));
		setRightTitleTvText(getResources().getString(R.string.new_add));
		setRightTitleTvVisible(View.VISIBLE);
		getRightTextView().setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a newly added address shows up without extra code.
		new HttpManager(ManagerAddressActivity.this, this).getMemAddressList();
	}

	@Override
	protected void success(PubBean pubBean, int action_id) {
		switch (action_id) {
		case 13:
			MemAddressParser.ResultReturn resultReturn = (MemAddressParser.ResultReturn) pubBean
					.getData();
			if (resultReturn != null) {
				if (null != resultReturn.memAddressExtBeans) {
					memAddressExtBeans = resultReturn.memAddressExtBeans;
					// An empty list shows no_addr_tv and hides the list; a non-empty one swaps
					// them and binds a new adapter.
					if (memAddressExtBeans.size() == 0) {
						no_addr_tv.setVisibility(View.VISIBLE);
						addr_list_view.setVisibility(View.GONE);
					}else {
						no_addr_tv.setVisibility(View.GONE);
						addr_list_view.setVisibility(View.VISIBLE);
						mAdapter = new MemAddressAdapter(this,memAddressExtBeans,clickListListener);
						addr_list_view.setAdapter(mAdapter);
					}
					
				}
				
			}
			break;
		case 16:
			// Relies on an earlier 13 result having set memAddressExtBeans and mAdapter. Clearing
			// empties the visible list until the refetched list arrives.
			memAddressExtBeans.clear();
			mAdapter.notifyDataSetChanged();
			new HttpManager(ManagerAddressActivity.this, this)
					.getMemAddressList();
			break;
		case 17:
			memAddressExtBeans.clear();
			mAdapter.notifyDataSetChanged();
			new HttpManager(ManagerAddressActivity.this, this)
					.getMemAddressList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightTitleTv:
			Intent intent = new Intent(ManagerAddressActivity.this,
					AddAddressActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设为默认
	 * @param position
	 */
	public void setAddrDefaultClick(int position){									
		// position indexes memAddressExtBeans, the same list the adapter shows.
		new HttpManager(ManagerAddressActivity.this, this).setDefaultAddress(memAddressExtBeans.get(position).getAddress_id());	
	}
	/**
	 * 点击删除
	 */
	public void setAddrDelClick(int position){					
		delete_address_id = memAddressExtBeans.get(position).getAddress_id();					
		createDelDialog();
	}
	
	private void createDelDialog() {
		CustomDialog customDialog = new CustomDialog(
				ManagerAddressActivity.this, getResources().getString(
						R.string.confirm_delete_addr),
				getResources().getString(R.string.cancel), getResources()
						.getString(R.string.comfirm), false,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {
					}
				}, ManagerAddressActivity.this, DELETE_ADDR_CLICK);
		// The dialog cannot be dismissed with back, so the user must cancel or confirm.
		customDialog.setCancelable(false);
		if (!customDialog.isShowing())
		{
			customDialog.show();
		}
	}
	
	private AddressClickListListener clickListListener=new AddressClickListListener() {
		
		@Override
		public void click(int position, int type, int fromtype) {
				addressBean = memAddressExtBeans.get(position);	
										
				// Only fromtype 2 returns the chosen address: the launching intent carries it
				// under RETURNADDRESS_INFO with RESULT_OK, and the screen closes. Other values
				// only record addressBean.
				if (fromtype == 2) {
					Intent intent = getIntent();
					intent.putExtra(RETURNADDRESS_INFO,addressBean);
					setResult(RESULT_OK,intent);
					finish();
				} 			
						
		}
	};
	
	@Override
	public void okClick(int typeClickId) {
		if (typeClickId == DELETE_ADDR_CLICK)
		{
			new HttpManager(ManagerAddressActivity.this, this)
			.deleteMemAddress(delete_address_id);
		}

	}

	@Override
	public void cancelClick(int typeClickId) {				
			
	}

}
