/*
 * Shows a paged list of ParticipateMerchandiseBean rows, fetched 30 at a time through HttpManager
 * and appended to a ParticipateAdapter. Pull-to-refresh, the retry text and onResume set
 * currentPage to 1, and the load-more callback advances it. Each of these paths ends in loadData,
 * and replies are handled in success, which callBack also calls for refused replies with action
 * 48. The isRefresh flag set by a refresh is consumed by the next reply, so the old rows are
 * cleared only then. Empty and failed pages switch between the list, an empty view and a
 * network-error overlay, and a failed page steps currentPage back so the same page is asked for
 * again.
 */
package com.valvora.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.ParticipateAdapter;
import com.valvora.entity.ParticipateMerchandiseBean;
import com.valvora.home.HomeActivity;
import com.valvora.home.ProductDetailActivity;
import com.valvora.home.ShareDetailActivity;
import com.valvora.parser.ParticipateMerchandiseParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.HttpManager;
import com.valvora.view.UpDownRefreshListView;

import java.util.ArrayList;

public class ParticipateFragment extends BaseInitFragment implements View.OnClickListener{
	
	private static final String TAG = ParticipateFragment.class.getSimpleName();
	
	private UpDownRefreshListView mListView;
	/**
	 * Rows that the item click reads by index; this list is handed to the adapter when the adapter
	 * is first built.
	 */
	private ArrayList<ParticipateMerchandiseBean> data = null; 
	private boolean isRefresh;
	private RelativeLayout good_home_net_null;
	private TextView onLoadReset;
	private ParticipateAdapter mAdapter;
	private LinearLayout no_nana_data;
	private Button go_nana;
	/**
	 * 1-based page number; it moves up on load-more and back down when that page fails, and never
	 * goes below 1.
	 */
	private int currentPage = 1;
	
	private int totalCount;
	
	public static ParticipateFragment newInstance() {
		return new ParticipateFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String name) {
		return inflater.inflate(R.layout.fragment_my_share, container, false);
	}

	@Override
	protected void findView() {
		mListView = (UpDownRefreshListView) findViewById(R.id.list_view);
		good_home_net_null = (RelativeLayout) findViewById(R.id.good_home_net_null);
		onLoadReset = (TextView) findViewById(R.id.onloading);
		no_nana_data = (LinearLayout) findViewById(R.id.no_nana_data);
		go_nana = (Button) findViewById(R.id.go_nana);
		go_nana.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The null checks keep one list and one adapter across calls to initialize; each call
		// still clears the adapter and attaches it again.
		if(null==data){
			data = new ArrayList<ParticipateMerchandiseBean>();
		}
		onLoadReset.setOnClickListener(this);
		if(null==mAdapter){
			mAdapter =new ParticipateAdapter(mContext,data);
		}
		mAdapter.clear();
		mListView.setAdapter(mAdapter);

		mListView.setRefreshEnable(true);
		mListView.setonRefreshListener(new UpDownRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Old rows stay visible until the reply arrives; success clears them when it sees
				// isRefresh.
				isRefresh = true;
				// Load-more is switched back on here, because an empty page turns it off.
				mListView.setMoreEnable(true);
				currentPage = 1;
				loadData();
			}
		});
		mListView.setMoreEnable(true);
		
		mListView.setMoreListener(new UpDownRefreshListView.OnMoreListener() {

			@Override
			public void onMore() {
				// The page is incremented before the request. If that page fails, success or
				// loadData step it back, so a failure at page 3 returns to 2 and the next pull
				// asks for page 3 again.
				currentPage ++;
				loadData();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The data index is position minus one, so a tap at position 3 opens data.get(2).
				// Rows with isSendToWP true and selected "1" open the share screen keyed by
				// mer_id; all others open the product screen with source "1".
				if(data.get(position-1).isSendToWP() && data.get(position-1).getSelected().equals("1")){
					Intent intent = new Intent(getActivity(),ShareDetailActivity.class);
					intent.putExtra("mer_id",data.get(position-1).getMer_id());
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
					intent.putExtra("product_id",data.get(position-1).getMer_id());
					intent.putExtra("source","1");
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1 with load-more enabled, so the list is rebuilt whenever
		// the fragment comes back into view.
		currentPage = 1;
		mListView.setMoreEnable(true);
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_nana:
			// Sets the static HomeActivity.main flag before finishing the host activity.
			HomeActivity.main=true;
			getActivity().finish();
			break;
		case R.id.onloading:
			isRefresh = true;
			currentPage = 1;
			loadData();
			break;

		default:
			break;
		}
	}


	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 48:
			// A pending refresh clears the adapter here, so the fresh page replaces the old rows
			// instead of following them.
			if(isRefresh){
				mAdapter.clear();
				mListView.onRefreshComplete();
				isRefresh = false;
			}
				if(pubBean!=null&&pubBean.isSuccess()){
					ParticipateMerchandiseParser.Result result = (ParticipateMerchandiseParser.Result) pubBean.getData();
					if(null!=result&&null!=result.participateMerchandiseExtBean){
						// A page 1 with rows shows the list again in case an earlier empty page
						// hid it; later pages only append.
						if(result.participateMerchandiseExtBean.merchandiseListIsNotZero()){
							if(currentPage == 1){
								mAdapter.clear();
								mListView.setVisibility(View.VISIBLE);
								no_nana_data.setVisibility(View.GONE);
							}
							totalCount = result.participateMerchandiseExtBean.getTotal();
							Log.e(TAG, "===participateMerchandiseExtBean===size:"+result.participateMerchandiseExtBean.getMerchandiseList().size());
							mAdapter.addData(result.participateMerchandiseExtBean.getMerchandiseList());
						}else{
							// An empty page 1 swaps in the empty view, and an empty page of any
							// number turns load-more off.
							if(currentPage ==1){
								mListView.setVisibility(View.GONE);
								no_nana_data.setVisibility(View.VISIBLE);
								
							}
							mListView.setMoreEnable(false);
						}
						
						// Both indicators are ended because the reply may answer either a refresh
						// or a load-more.
						mListView.onRefreshComplete();
						mListView.onMoreComplete();
					}
				}else{
					// A null or refused reply shows the network overlay and undoes the page step
					// taken by onMore.
					good_home_net_null.setVisibility(View.VISIBLE);
					mListView.onRefreshComplete();
					mListView.onMoreComplete();
					if (currentPage > 1) {
						currentPage--;
					}
				}
			break;

		default:
			break;
		}
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		super.callBack(pubBean, actionId);
		// The base callback passes only successful replies on; a refused page goes to success()
		// as well, so the list is released.
		if (actionId == 48 && !pubBean.isSuccess()) {
			success(pubBean, actionId);
		}
	}

	public void loadData() {

		// Without a network no request is made: the overlay is shown, any running indicator is
		// ended and the page step is undone, as on a failed reply.
		if (!ActivityUtils.isNetWorkAvailable(mContext)) {
			good_home_net_null.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
			mListView.onMoreComplete();
			if (currentPage > 1) {
				currentPage--;
			}
		} else {
			good_home_net_null.setVisibility(View.GONE);
			// Requests page currentPage with 30 rows.
			new HttpManager(getActivity(), this).getParticipateMerchandiseList(currentPage,30);
		}
	}
}
