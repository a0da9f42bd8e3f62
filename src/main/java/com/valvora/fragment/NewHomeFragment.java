/*
 * Builds the home screen: a pull-to-refresh, load-more product grid whose header holds a banner
 * carousel, a category grid and special-subject rows. Each refresh, started automatically just
 * after setup or by pulling down, first requests the main category data. When that reply succeeds,
 * the handler resets to page 1 and requests the product list. The page-1 list reply then rebuilds
 * the grid adapter, the category grid, the subject rows and the banner from the stored category
 * data. Later pages come from the load-more handler, which bumps currentpage and appends the
 * results; both replies reach handleMessage as Messages told apart by their ids.
 */
package com.valvora.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.HomeAdapter;
import com.valvora.adapter.HomeGridAdapter;
import com.valvora.adapter.SpecialSubjectAdapter;
import com.valvora.base.BaseFragment;
import com.valvora.entity.AdPlace;
import com.valvora.entity.CategoryBean;
import com.valvora.entity.SpecialSubject;
import com.valvora.entity.SpecialSubjectItem;
import com.valvora.externalBean.MainExtBean;
import com.valvora.home.ProductDetailActivity;
import com.valvora.home.ShareActivity;
import com.valvora.home.SpecialSubjectActivity;
import com.valvora.home.WebHomeActivity;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.HomeParser;
import com.valvora.parser.HomeParser.ResultReturn;
import com.valvora.parser.ProductListParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ActivityUtils;
import com.valvora.util.Config;
import com.valvora.util.HttpManager.CallBack;
import com.valvora.util.Options;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.valvora.util.ViewFactory;
import com.valvora.view.BannerView;
import com.valvora.view.CustomPtrHeader;
import com.valvora.view.CycleViewPager;
import com.valvora.view.IconCenterEditText;
import com.valvora.view.MyGridView;
import com.valvora.view.MyListView;
import com.valvora.view.SelectableRoundedImageView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements OnClickListener,
		Callback, CallBack {
	/**
	 * Built with this fragment as its Callback, so NetWorkUtils replies posted to it are handled
	 * in handleMessage on the Looper of the thread that constructs the fragment.
	 */
	protected Handler handler = new Handler(this);
	private View view;
	private LayoutInflater mInflater;
	private IconCenterEditText icet_search;
	private ImageButton toTopBtn;
	private ImageView song_image;
	private LinearLayout subject_l;
	private Context mContext;
	private View headerView;
	private CycleViewPager carouselView;
	private FrameLayout banner_layout;
	private List<AdPlace> adPlaces;
	private List<ImageView> views;
	private HomeGridAdapter homeGridAdapter;
	private SpecialSubjectAdapter specialSubjectAdapter;
	private MyGridView gridView;
	private MyListView subject_list;
	private PtrFrameLayout mPtrFrameLayout;
	private LoadMoreGridViewContainer loadMoreContainer;
	private CustomPtrHeader customPtrHeader;
	private GridViewWithHeaderAndFooter myGridView;
	private HomeAdapter mAdapter;
	/**
	 * Used as Message.what so handleMessage can tell the category reply from the product-list
	 * reply.
	 */
	private static final int GETCATEGORY_MSGID = 23;
	private static final int GETLIST_MSGID = 3456;
	/**
	 * One-based page number sent as "page"; set to 1 on each category reply, raised by
	 * onLoadMoreItems, and lowered again when a later page fails.
	 */
	private int currentpage =1;
	/**
	 * Total item count from the last list reply; compared with currentpage in onLoadMore and with
	 * currentpage * 30 when finishing a load.
	 */
	private int totalCount;
	/**
	 * Kept from the category reply so the page-1 list reply can fill the header's category grid,
	 * subject rows and banner.
	 */
	private MainExtBean mainExtBean;
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_fragment, container, false);
		mInflater = LayoutInflater.from(getActivity());
		mContext = getActivity();
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	protected void setFindViewById(View view) {
		// Inflated without a parent because it is attached later as the grid's header view; the
		// catch retries with an inflater built from mContext.
		try {
			headerView = mInflater.inflate(R.layout.home_fragment_head, null);
		} catch (Exception e) {
			headerView = LayoutInflater.from(mContext).inflate(
					R.layout.home_fragment_head, null);
			e.printStackTrace();
		}
		FragmentManager fm = getActivity().getFragmentManager();
		carouselView = (CycleViewPager) fm
				.findFragmentByTag("banner");
		// support-v4's FragmentActivity takes every <fragment> tag as one of its own, so the native
		// banner fragment is added here and its view put into the header's banner frame.
		if (carouselView == null) {
			carouselView = new CycleViewPager();
			fm.beginTransaction().add(carouselView, "banner").commit();
			// commit only schedules the add; running it now lets the fragment create its view so
			// that getView below has a view to return.
			fm.executePendingTransactions();
		}
		banner_layout = (FrameLayout) headerView.findViewById(R.id.banner);
		View bannerView = carouselView.getView();
		// A reused banner fragment may still have its view in an earlier header, and a View can
		// have only one parent, so it is detached before addView.
		if (bannerView.getParent() != null) {
			((ViewGroup) bannerView.getParent()).removeView(bannerView);
		}
		banner_layout.addView(bannerView);
		subject_l = (LinearLayout) headerView.findViewById(R.id.subject_l);
		gridView = (MyGridView) headerView.findViewById(R.id.home_gridview);
		subject_list = (MyListView) headerView.findViewById(R.id.subject_list);
		song_image = (ImageView) headerView.findViewById(R.id.song_image);
		icet_search = (IconCenterEditText) view
				.findViewById(R.id.icet_search);

		mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreContainer = (LoadMoreGridViewContainer) view.findViewById(R.id.load_more_grid_view_container);
		myGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view);
		// Added here, before any setAdapter call, since the grid first gets an adapter only in the
		// page-1 list reply.
		myGridView.addHeaderView(headerView);

		toTopBtn = (ImageButton) view.findViewById(R.id.toTopBtn);

	}

	@Override
	protected void setListener() {
		this.toTopBtn.setOnClickListener(this);
		// TYPE_NULL keeps the keyboard from opening, so the search field works as a button that
		// opens the products screen.
		icet_search.setInputType(InputType.TYPE_NULL);
		icet_search.setOnClickListener(this);
		song_image.setOnClickListener(this);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// homeGridAdapter is only set once a page-1 list reply arrives; the chosen
				// category's name is passed as the search key.
				CategoryBean categoryBean = (CategoryBean)homeGridAdapter.getItem(position);
				Intent intent = new Intent("com.valvora.home.ProductsActivity");
				intent.putExtra("searchKey", categoryBean.getCate_name());
				intent.putExtra("crowd_type", "售卖");
				ActivityUtils.jump(mContext, intent);
			}
		});


		customPtrHeader = new CustomPtrHeader(getActivity());
		mPtrFrameLayout.setHeaderView(customPtrHeader);
		mPtrFrameLayout.addPtrUIHandler(customPtrHeader);
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pulling is allowed only when myGridView is scrolled to its top, checked against
				// the grid rather than the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, myGridView, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Every refresh starts with the category request; the list request follows from
				// handleMessage once categories arrive.
				requestCateData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toTopBtn:
			// Position 0 is the first row, which holds the header, so this scrolls back to the
			// banner.
			myGridView.setSelection(0);
			break;
		case R.id.icet_search:
			Intent intent = new Intent("com.valvora.home.ProductsActivity");
			intent.putExtra("type", "0");
			intent.putExtra("crowd_type", "售卖");
			startActivity(intent);
			break;
		case R.id.song_image:
			Intent intent2 = new Intent(getActivity(),
					ShareActivity.class);
			ActivityUtils.jump(mContext, intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setControl() {
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Compares the total item count with the page number. With totalCount 95 and
				// currentpage 3, 95 > 3, so page 4 is requested.
				if (totalCount > currentpage) {
					onLoadMoreItems();
				}
			}
		});
		// Posted so it runs after setup returns; the refresh calls onRefreshBegin, which starts
		// the category request.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrameLayout.autoRefresh(false);
			}
		}, 150);

	}

	/**
	 * Sends no parameters; the reply comes back to handler with what set to GETCATEGORY_MSGID.
	 */
	private void requestCateData() {
		RequestParams params = new RequestParams();
		NetWorkUtils.request(mContext, params, new HomeParser(), handler,
				"baseInfoApi/getMainCategoryList", GETCATEGORY_MSGID);
	}

	/**
	 * Requests page currentpage with 30 rows; the 30 matches the currentpage * 30 test used to
	 * decide whether more pages remain.
	 */
	public void loadData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("source", "0");
		params.addQueryStringParameter("sort_property", "1");
		params.addQueryStringParameter("sort_direction", "1");
		params.addQueryStringParameter("type", "0");
		params.addQueryStringParameter("page", String.valueOf(currentpage));
		params.addQueryStringParameter("rows", "30");
		NetWorkUtils.request(mContext, params, new ProductListParser(), handler,
				"merchandiseApi/getMerchandiseList", GETLIST_MSGID);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case GETCATEGORY_MSGID:
				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						ResultReturn resultReturn = (ResultReturn) pubBean.getData();
						if (resultReturn != null && resultReturn.mainExtBean != null) {
							mainExtBean = resultReturn.mainExtBean;
							// Resetting to page 1 makes every refresh reload the list from its
							// start, which the page == 1 branch below then rebuilds.
							currentpage=1;
							loadData();
						} else {
							// Each path that does not go on to the list request ends the refresh
							// here, so the pull header closes.
							mPtrFrameLayout.refreshComplete();
						}
					} else {
						mPtrFrameLayout.refreshComplete();
						ToastUtil.show(mContext, pubBean.getErrorMsg());
					}
				}
				break;
			case GETLIST_MSGID:
				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						com.valvora.parser.ProductListParser.ResultReturn resultReturn = (com.valvora.parser.ProductListParser.ResultReturn) pubBean.getData();
						if (resultReturn != null && resultReturn.productExtBean != null) {
							totalCount = resultReturn.productExtBean.getTotal();
							// A page-1 reply replaces the adapter and rebuilds all header
							// sections; any other page is appended to the existing mAdapter.
							if (resultReturn.productExtBean.getPage() == 1) {
								mAdapter = new HomeAdapter(mContext, null, resultReturn.productExtBean.getMerchandiseList());
								myGridView.setAdapter(mAdapter);

							homeGridAdapter = new HomeGridAdapter(mContext, mainExtBean.getMainCategory());
							gridView.setAdapter(homeGridAdapter);
								// Cleared first so that repeated refreshes do not stack duplicate
								// subject rows.
								subject_l.removeAllViews();
							for (SpecialSubject specialSubject : mainExtBean.getSpecialSubjectList()) {
								addSubject(specialSubject);
							}

								adPlaces = mainExtBean.getAdPlaces();
								initBanner();
							} else {
								mAdapter.addData(resultReturn.productExtBean.getMerchandiseList());
								mAdapter.notifyDataSetChanged();
							}
							mPtrFrameLayout.refreshComplete();
							// Arguments are (no items returned, more remain). With totalCount 95:
							// page 3 gives 90 < 95, so more remain; page 4 gives 120 < 95 false,
							// so loading stops.
							loadMoreContainer.loadMoreFinish(resultReturn.productExtBean.getMerchandiseList().size() == 0, currentpage * 30 < totalCount ? true : false);
						}
					} else {
						mPtrFrameLayout.refreshComplete();
						// A failed later page steps currentpage back so the next load-more asks
						// for the same page again; a failed page 1 leaves it at 1.
						if (currentpage > 1) {
							currentpage--;
							loadMoreContainer.loadMoreFinish(false, true);
						}
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void onLoadMoreItems() {
		// Raised before the request; handleMessage lowers it again if this page fails.
		currentpage++;
		loadData();
	}

	@Override
	public void callBack(PubBean bean, int taskId) {

	}

	public void initBanner() {
		// Padded at both ends for cycling. With ads A, B, C the views are C, A, B, C, A, five
		// views for three ads.
		views = new ArrayList<ImageView>();	
		// 将最后一个ImageView添加进来
		if(adPlaces.size()>0){
			views.add(ViewFactory.getImageView(getActivity(),
					adPlaces.get(adPlaces.size()-1).getImage_url()));	
		}
		for (int i = 0; i < adPlaces.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(),
						adPlaces.get(i).getImage_url()));
		}
				
		// 将第一个ImageView添加进来
		if(adPlaces.size()>0){
			views.add(ViewFactory.getImageView(getActivity(),
					adPlaces.get(0).getImage_url()));	
		}
			
		// 设置循环，在调用setData方法前调用
		carouselView.setCycle(true);		
		// Receives views together with adPlaces, so when ads exist views holds two more entries
		// than adPlaces.
		carouselView.setData(views, adPlaces, mAdCycleViewListener);
		//设置轮播
		carouselView.setWheel(true);	
		// 设置轮播时间
		carouselView.setTime(5000);
		//设置圆点指示图标组居中显示
		carouselView.setIndicatorCenter();	
				
	}
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(AdPlace info, int position, View imageView) {
			if (carouselView.isCycle()) {
				// The position counts the padded views, so subtracting 1 maps it back to adPlaces.
				// Clicking A at view 1 gives index 0.
				position = position - 1;
				// A non-empty H5 URL is opened as is; otherwise the page URL is built from
				// Config.SERVER_IP, "h5Api/h5" and the ad's image_details as imageName.
				if(adPlaces.get(position).getH5_url()!=null&& !adPlaces.get(position).getH5_url().equals("")){
					Intent intent = new Intent(getActivity(),WebHomeActivity.class);
					intent.putExtra("title", adPlaces.get(position).getName());
					intent.putExtra("url", adPlaces.get(position).getH5_url());
					ActivityUtils.jump(mContext, intent);
				}else{
					Intent intent = new Intent(getActivity(),WebHomeActivity.class);
					intent.putExtra("title", adPlaces.get(position).getName());
					intent.putExtra("url", Config.SERVER_IP+"h5Api/h5"+"?"+"imageName="+adPlaces.get(position).getImage_details());
					ActivityUtils.jump(mContext, intent);
				}
		
            }
		}
	};
	/**
	 * BannerView.Adapter over adPlaces: each page shows the ad image and opens the image-details
	 * page when tapped.
	 */
	private class MyAdapter implements BannerView.Adapter {
		@Override
		public boolean isEmpty() {
			return adPlaces.size() <= 0;
		}

		@Override
		public View getView(final int position) {
			// Inflates a new view on each call; nothing is reused between pages.
			View view = mInflater.inflate(R.layout.view_banner, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			ImageLoader.getInstance().displayImage(
					adPlaces.get(position).getImage_url(), imageView,
					OptionUtils.getImageOptions(
							R.drawable.default_downloading_500x380,
							Util.dp2px(getActivity(), 0), 1));
			// position is final and captured, so each page's click opens the ad it was built for.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(),WebHomeActivity.class);
					intent.putExtra("title", adPlaces.get(position).getName());
					intent.putExtra("url", Config.SERVER_IP+"h5Api/h5"+"?"+"imageName="+adPlaces.get(position).getImage_details());
					ActivityUtils.jump(mContext, intent);
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			return adPlaces.size();
		}

	}

	/**
	 * Builds one subject row: the theme image opens the subject screen, and when is_show_window is
	 * "1" a horizontal strip lists the subject's products followed by a "see more" tile.
	 */
	public void addSubject(SpecialSubject specialSubject){
		View view = mInflater.inflate(R.layout.special_subject_item, null);
		ImageView theme_image = (ImageView)view.findViewById(R.id.theme_image);
		HorizontalScrollView scrollView = (HorizontalScrollView)view.findViewById(R.id.scrollView);
		LinearLayout linearLayout1 = (LinearLayout)view.findViewById(R.id.linearLayout1);
		if(specialSubject!=null){
			ImageLoader.getInstance().displayImage(specialSubject.getTheme_image_url(),
					theme_image,Options.getListOptions());
			theme_image.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, SpecialSubjectActivity.class);
					intent.putExtra("ss_id", specialSubject.getSs_id());
					intent.putExtra("title", specialSubject.getTitle());
					ActivityUtils.jump(mContext, intent);
				}
			});
			// Only the value "1" shows the product strip; any other value hides the scroll view.
			if(specialSubject.getIs_show_window().equals("1")){
				scrollView.setVisibility(View.VISIBLE);
				linearLayout1.removeAllViews();
				for (final SpecialSubjectItem subjectItem : specialSubject.getSpecialSubjectItems()) {
					View window = LayoutInflater.from(mContext).inflate(
							R.layout.special_subject_window, null);
					SelectableRoundedImageView pro_image = (SelectableRoundedImageView)window.findViewById(R.id.pro_image);
					ImageView over_imager = (ImageView)window.findViewById(R.id.over_imager);
					TextView titleText = (TextView)window.findViewById(R.id.titleText);
					TextView curPriceText = (TextView)window.findViewById(R.id.curPriceText);
					TextView oriPriceText = (TextView)window.findViewById(R.id.oriPriceText);
					// OR-ing in the strike-through flag keeps the paint's other flags and crosses
					// out the original price.
					oriPriceText.getPaint().setFlags(oriPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

					ImageLoader.getInstance().displayImage(subjectItem.getWindow_image_url(), pro_image,Options.getListOptions());
					// Status "0" or "1" hides the overlay image; any other status shows it over
					// the product.
					if(subjectItem.getMer_status().equals("0")||subjectItem.getMer_status().equals("1")){
						over_imager.setVisibility(View.GONE);
					}else {
						over_imager.setVisibility(View.VISIBLE);
					}
					pro_image.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext,ProductDetailActivity.class);
							// mer_id is joined with "" so the extra is stored as a String.
							intent.putExtra("product_id", subjectItem.getMer_id()+"");
							intent.putExtra("source", "0");
							ActivityUtils.jump(mContext, intent);
						}
					});
					titleText.setText(subjectItem.getMer_title());
					curPriceText.setText(("¥"+subjectItem.getSale_price()));
					oriPriceText.setText(("¥"+subjectItem.getOri_price()));
					linearLayout1.addView(window);
				}

				// The trailing tile reuses the product window layout, hiding image_r and showing
				// see_more_image, which opens the same screen as the theme image.
				View window1 = LayoutInflater.from(mContext).inflate(
						R.layout.special_subject_window, null);
				RelativeLayout image_r = (RelativeLayout)window1.findViewById(R.id.image_r);
				ImageView see_more_image = (ImageView)window1.findViewById(R.id.see_more_image);
				image_r.setVisibility(View.GONE);
				see_more_image.setVisibility(View.VISIBLE);
				see_more_image.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent1 = new Intent(mContext, SpecialSubjectActivity.class);
						intent1.putExtra("ss_id", specialSubject.getSs_id());
						intent1.putExtra("title", specialSubject.getTitle());
						ActivityUtils.jump(mContext, intent1);
					}
				});
				linearLayout1.addView(window1);


			}else{
				scrollView.setVisibility(View.GONE);
			}
		}
		// The row is added even when specialSubject is null, in which case it shows the inflated
		// layout without data.
		subject_l.addView(view);
	}
}
