/*
 * Lets the user report a product by picking one of five fixed reasons and optionally adding a
 * note, then posts both with the product id to the complaint endpoint. The reasons live in datas
 * as ReportExtBean entries with a selected flag. BankAdapter draws them and keeps the flags
 * single-choice, and oneTopRightClick reads the flag back when the top-right submit button is
 * pressed. The reply comes back through the inherited handler to dealWithMessage, which opens the
 * result screen on success.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ReportBean;
import com.valvora.externalBean.ReportExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 举报界面
 * 
 */
public class ReportActivity extends MainActivity {
	private ListView originalListView; // 举报内容列表控件
	private BankAdapter originalAdapter; // 适配列表项数据
	private ArrayList<ReportExtBean> datas = new ArrayList<ReportExtBean>(); // 列表数据
	private EditText content; // 补充说明内容
	private Context mContext; // 上下文
	/**
	 * getView appends each image view it binds here, so the list can hold the same view more than
	 * once. The click handler walks it to clear the mark on every other row.
	 */
	private ArrayList<ImageView> imageViews; // 选中标记
	
	private String productId; // 商品ID
	private String reason; // 举报理由
	/**
	 * Identifies this request's reply in dealWithMessage.
	 */
	private static final int REPORT_MSGID = 23153; // 新增举报商品
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setBackBtn(-1, -1, 0);
		setRightOneBtn(-1, R.string.submit_text, 0, 0);
		setTitle("举报");
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void showData(){
		ReportBean report = new ReportBean(1, "非法商品");
		// The first reason starts selected, so submitting without a tap reports it.
		ReportExtBean extbean = new ReportExtBean(report, true); 
		datas.add(extbean);
		report = new ReportBean(2, "垃圾广告");
		extbean = new ReportExtBean(report, false); 
		datas.add(extbean);
		report = new ReportBean(3, "疑似欺诈");
		extbean = new ReportExtBean(report, false); 
		datas.add(extbean);
		report = new ReportBean(4, "人身攻击");
		extbean = new ReportExtBean(report, false); 
		datas.add(extbean);
		report = new ReportBean(5, "泄露隐私");
		extbean = new ReportExtBean(report, false); 
		datas.add(extbean);
		
		// The adapter is created in initView before this call, so the refresh reaches the list.
		originalAdapter.notifyDataSetChanged();
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.good_report;
	}
	
	private void initView() {
		imageViews = new ArrayList<ImageView>();
		originalListView = (ListView) findViewById(R.id.originallist);

		content = (EditText) findViewById(R.id.content);
		originalAdapter = new BankAdapter(this);
		originalListView.setAdapter(originalAdapter);
		
		// The product id arrives as the mer_id extra and is sent back under the same key.
		productId = getIntent().getStringExtra("mer_id");
		
		showData();
	}

	@Override
	public void oneTopRightClick(View v) {
		reason = null;
		if(datas !=null && datas.size()>0) {
			// Keeps the name of the last selected entry. The click handler leaves at most one
			// selected, so this is the single choice or null.
			for (int i = 0; i < datas.size(); i++) {
				if(datas.get(i).isSelected()) {
					
					reason =  datas.get(i).getBean().getReport_name();
				}
			}
		}
		// With every flag cleared, e.g. after tapping the selected row again, reason stays null
		// and nothing is sent.
		if(reason==null || "".equals(reason)) {
			DialogUtils.showToast(mContext, "请选择/填写举报类容");
			return;
		}
		addReport();
	}
	
	/**
	 * 新增举报商品
	 */
	private void addReport(){
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);

		String reasontext = reason;
		// The note is appended only when non-empty, giving the reason, a comma, the label and the
		// note text.
		if(!"".equals(content.getText().toString())) {
			reasontext += ",补充说明："+content.getText().toString();
		}
		params.addBodyParameter("reason", reasontext);
		NetWorkUtils.request(mContext, params, new PubParser(), handler, "merchandiseApi/saveMerComplaint",REPORT_MSGID);
	}
	@Override
	public void dealWithMessage(Message msg) {
		switch (msg.what) {
		case REPORT_MSGID:
			cancelProgress();
			// A null object is treated as a connection timeout; a non-null one is read as a
			// PubBean from PubParser.
			if(msg.obj!=null){
				PubBean pubBean = (PubBean) msg.obj;

				if (pubBean.isSuccess() == true) {
					// The result screen is started by its action string, not by class.
					Intent intent = new Intent("com.valvora.home.ReportResultActivity");
					startActivity(intent);
					finish();
				}
				else{
					DialogUtils.showToast(mContext, pubBean.getErrorMsg());
				}
			}
			else{
				DialogUtils.showToast(mContext, "连接超时,请重试!");
			}
			break;
		}
	}

	/**
	 * 保存并返回
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		// The save button case finishes first, then every click still goes to the parent's
		// handler.
		super.onClick(v);
	}
	
	/**
	 * Desc: 举报类型列表适配器
	 */
	class BankAdapter extends BaseAdapter {
		private Context context;    // 上下文
		private LayoutInflater inflater; // 布局填充器
		
		public BankAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the data entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final ReportExtBean payBean =  datas.get(position);
			ItemClass item ;
			// Rows are reused. A new row gets an ItemClass holder stored as its tag; a reused row
			// takes its holder back from the tag.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.good_report_list_item, null);
				item = new ItemClass(convertView);
				convertView.setTag(item);
			} else {
				item = (ItemClass) convertView.getTag();
			}
			
			item.bankName.setText(payBean.getBean().getReport_name());
			if(payBean.isSelected()) {
				// Only the selected case sets the mark here.
				item.chooseImage.setBackgroundResource(R.drawable.good_selected);
			}
			imageViews.add(item.chooseImage);
			final ItemClass holder = item;
			final int pos = position;
			item.baseLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Tapping an unselected row marks it and clears the mark on all other recorded
					// image views. It also makes that row the only selected entry in datas.
					if(!payBean.isSelected()) {
						holder.chooseImage.setBackgroundResource(R.drawable.good_selected);
						for (int i = 0; i < imageViews.size(); i++) {
							if(imageViews.get(i) != holder.chooseImage) {
								imageViews.get(i).setBackgroundResource(0);
							} 
						}
						for (int i = 0; i < datas.size(); i++) {
							if(datas.get(i) != payBean) {
								ReportExtBean exbean = datas.get(i);
								exbean.setSelected(false);
								datas.get(i).setSelected(false);
							} else {
								ReportExtBean exbean = datas.get(i);
								exbean.setSelected(true);
								datas.get(i).setSelected(true);
							}
						}
					} else {
						// Tapping the selected row again clears it, leaving no reason chosen.
						holder.chooseImage.setBackgroundResource(0);
						ReportExtBean exbean = datas.get(pos);
						exbean.setSelected(false);
					}
				}
			});

			return convertView;
		}
		
		public class ItemClass {
			TextView bankName ;
			RelativeLayout baseLayout;
			ImageView chooseImage;
			public ItemClass(View view) {
				bankName = (TextView) view.findViewById(R.id.bank_name_tv);
				baseLayout = (RelativeLayout) view.findViewById(R.id.payment_base_layout);
				chooseImage = (ImageView)view.findViewById(R.id.chooseImage);
			}
		}
		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}
		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}
		/**
		 * Reached only through its getter and setter; getView does not read it.
		 */
		private View.OnClickListener onClickListener;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume for page-level analytics.
		MobclickAgent.onPause(this); // 友盟统计页面跳转-ON_PAGE_END
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 友盟统计页面跳转-ON_PAGE_START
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
