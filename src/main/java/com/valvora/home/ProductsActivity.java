/*
 * Shows a paged grid of products from the merchandise list service. The grid can be narrowed by a
 * search keyword, a crowd type, a listing source, and filter, brand and sort choices kept in
 * fields. Every list request is built by loadData from whichever of those fields are non-empty.
 * Each network reply is handled in dealWithMessage by its message id. Scrolling to the end asks
 * for the next page, while search, tab, sort and filter actions restart from page 1. Search
 * keywords are kept in shared preferences as one "&"-joined string, and tapping an item's heart
 * adds the product to or removes it from the member's collection.
 */
package com.valvora.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.HomeAdapter;
import com.valvora.adapter.ProductSortAdapter;
import com.valvora.adapter.SearchAdapter;
import com.valvora.custom.GiftBrandPopup;
import com.valvora.custom.GiftPopup;
import com.valvora.entity.BrandBean;
import com.valvora.entity.CategoryChildBean;
import com.valvora.entity.ConditionBean;
import com.valvora.entity.PriceBean;
import com.valvora.entity.ProductBean;
import com.valvora.entity.SizeBean;
import com.valvora.externalBean.KeywordBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.ProductListParser;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DensityUtil;
import com.valvora.util.HomeItemClickListener;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.valvora.view.FloatHeadListView;
import com.valvora.view.ProductsShareTabBar;
import com.valvora.view.ProductsTabBar;
import com.valvora.view.SearchRootLayout;
import com.valvora.widget.pulltorefresh.PullToRefreshBase;
import com.valvora.widget.pulltorefresh.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品主页
 */
public class ProductsActivity extends MainActivity implements ProductsTabBar.TabbarCallBack,
		ProductsShareTabBar.ShareTabbarCallBack, AbsListView.OnScrollListener {
	/**
	 * Static reference to the running screen, set in onCreate.
	 */
	public static ProductsActivity productsActivity;
	private Context mContext;
	private ProductsTabBar tabBar;
	private ProductsShareTabBar shareTabBar;
	/**
	 * Last tab position handed to operationCurrnetPage or operationShareCurrnetPage.
	 */
	private int currnetPagePostion = 0;
	private PopupWindow topNavigationMenu, topNavigationMenu1;
	private View popContentView, popContentView1;
	public final static String CATEGORY_ID = "cate_id";
	private SearchRootLayout searchRootLayout;
	private FloatHeadListView searchResultListView = null;
	private String keywordsSearch = "";
	private ArrayList<ProductBean> data = null;
	/**
	 * Passed to every NetWorkUtils.request here together with a message id, the same ids that
	 * dealWithMessage switches on.
	 */
	protected Handler handler = new Handler(this);
	/**
	 * Time in milliseconds before showCollectCount's label is hidden again by timerHandler.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;
	public static final String KEYWORD = "keyword";
	private static final int GETLIST_MSGID = 321354;
	/**
	 * 1-based page counter for scroll paging; onScroll compares currentpage * 30 with totalCount
	 * to decide whether more pages exist.
	 */
	private int currentpage = 1;
	private String cateId = "";
	private String condId = "";
	private String brandId = "";
	private String sizeId = "";
	private String pricelow = "";
	private String priceHig = "";
	private String propertyId = "";
	public static final int FILTER_REQUEST_CODE = 1;
	public static final int FILTER_RESULT_CODE = 2;
	private String pageIndex = "";
	private int sortType = 1;
	private String[] productsSort;
	private ListView popListview;
	private ProductSortAdapter mProductSortAdapter = null;
	private int count = 1;
	private boolean isMesured = false;
	/**
	 * Screen y limit summed in the global layout listener; dispatchTouchEvent swallows touches
	 * below it while the mask is visible.
	 */
	private int enableHeight;
	private String Price = "";
	private String PropIds = "";
	private String BrandIds = "";
	private ProductBean productBean;
	private String CategoryId = "";
	private boolean isFilter = false;
	private GiftPopup giftPopup = null;
	private GiftBrandPopup giftBrandPopup = null;
	private CategoryChildBean childbean = null;
	private ConditionBean condbean = null;
	private BrandBean brandbean = null;
	private SizeBean sizebean = null;
	private PriceBean pricebean = null;
	/**
	 * Keyword sent as searchStr; null or empty sends no keyword.
	 */
	private String serachKey = null;
	/**
	 * Crowd from the launching intent or from a search; sent as crowd_type unless it is the sale
	 * crowd "售卖".
	 */
	private String crowdType = null;
	private View mask_view;
	private int sort_property = 0;
	private int sort_direction = 0;
	/**
	 * "0" after any tap on the sale tab bar, "1" after any tap on the share tab bar; sent with
	 * every list request.
	 */
	private String source = "0";
	private String type;
	private TextView saletextview, loveCount;
	private View searchLayout;
	private EditText keyword_edittext;
	private ImageView collectImage, search_book_img;
	private ListView mListView;
	private ArrayList<KeywordBean> keywordlist;
	private SearchAdapter searchAdapter;
	/**
	 * Crowd picked in the top popup; it only reaches crowdType and source when a search is started
	 * with Enter.
	 */
	private String text = null;
	private LinearLayout clear_linear, productsLinear;
	private ViewStub emptyView;
	public HomeAdapter mAdapter;
	private PullToRefreshGridView mPullToRefreshGridView;
	private MainActivity activity;
	private boolean jumpflag = false;
	/**
	 * True while a next-page request is outstanding; cleared by the list reply so onScroll can ask
	 * again.
	 */
	private boolean mHasRequestedMore;
	private RotateAnimation upToDownAnimation;
	private RotateAnimation downToUpAnimation;
	private RelativeLayout cancelLayout;
	/**
	 * Total item count from the last non-empty list reply, the upper bound for scroll paging.
	 */
	private int totalCount;
	/**
	 * 收藏
	 */
	private static final int COLLECT_MSGID = 3457;
	/**
	 * 取消收藏
	 */
	private static final int CANCEL_COLLECT_MSGID = 3458;
	private static final int BFD_RECOMMEND_SUCCESS = 5342;

	private static final int FILTER_MSGID = 321355;

	private View rootView;
	/**
	 * Message id that makes timerHandler hide the collect count label.
	 */
	private static final int CANCEL_SHOW = 0X3E9;

	/**
	 * A heart tap calls collect for an uncollected product and cancelCollect for a collected one,
	 * so the same tap toggles the state.
	 */
	private HomeItemClickListener clickListener = new HomeItemClickListener() {
		public void itemClick(ProductBean data, ImageView view,
				TextView loveCount) {
			// The heart, count label and product are kept in fields because the reply handled
			// later in dealWithMessage updates them; a second tap before that reply replaces them.
			collectImage = view;
			ProductsActivity.this.loveCount = loveCount;
			productBean = data;

			if (!productBean.isCollected()) {

				collect(data.getMer_id());
			} else {

				cancelCollect(data.getMer_id());
			}
		}
	};
	/**
	 * Hides the collect count label when CANCEL_SHOW arrives, SPLASH_DELAY_MILLIS after
	 * showCollectCount posted it.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CANCEL_SHOW:
				loveCount.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Handles a heart tap exactly as clickListener does.
	 */
	private HomeItemClickListener loveItemClickListener = new HomeItemClickListener() {
		public void itemClick(ProductBean data, ImageView view,
				TextView loveCount) {
			collectImage = view;
			ProductsActivity.this.loveCount = loveCount;
			productBean = data;

			if (!productBean.isCollected()) {

				collect(data.getMer_id());
			} else {

				cancelCollect(data.getMer_id());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		productsActivity = this;
		// 获取配置信息
		productsSort = ProductsActivity.this.getResources().getStringArray(
				R.array.product_sort);
		// initIntent must run before initView, because initView picks the tab bar from crowdType.
		initIntent();
		initView();
		// Without a network connection the first page is not requested; the grid stays empty until
		// a refresh or another action.
		if (ActivityUtils.isNetWorkAvailable(mContext)) {
			showProgress();
			loadData(currentPage, true);
		}
		// A type of "0" opens the keyword history panel straight away instead of leaving the
		// product grid in front.
		if (type != null && type.equals("0")) {
			showKeyword();
		}
	}

	private void initIntent() {
		cateId = getIntent().getStringExtra(CATEGORY_ID);
		serachKey = getIntent().getStringExtra("searchKey");
		crowdType = getIntent().getStringExtra("crowd_type");
		// Default sort, property 1 with direction 1, the same pair the first tab restores.
		sort_property = 1;
		sort_direction = 1;
		type = getIntent().getStringExtra("type");
	}

	@Override
	public int setLayoutId() {

		return R.layout.products;
	}

	@Override
	protected int setTitleLayoutId() {
		return -1;
	}

	@SuppressLint("NewApi")
	private void initView() {
		data = new ArrayList<ProductBean>();
		activity = this;
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		searchRootLayout = (SearchRootLayout) findViewById(R.id.list_panel);
		productsLinear = (LinearLayout) findViewById(R.id.productsLinear);
		clear_linear = (LinearLayout) findViewById(R.id.clear_linear);
		mListView = (ListView) findViewById(R.id.type_keyword_listview);
		cancelLayout = (RelativeLayout) findViewById(R.id.cancel_relative);
		mask_view = findViewById(R.id.mask_view);
		searchLayout = findViewById(R.id.cate_scroll_search_layout);
		saletextview = (TextView) findViewById(R.id.saletextview);
		keyword_edittext = (EditText) findViewById(R.id.keyword_edittext);
		search_book_img = (ImageView) findViewById(R.id.search_book_img);
		search_book_img.setOnClickListener(this);
		tabBar = (ProductsTabBar) findViewById(R.id.products_tabbar);
		tabBar.setCallBack(this);
		shareTabBar = (ProductsShareTabBar) findViewById(R.id.products_sharetabbar);
		shareTabBar.setCallBack(this);
		// The sale crowd or no crowd shows the sale tab bar, and the two give-away crowds show the
		// share tab bar with a matching label.
		if ("售卖".equals(crowdType)) {
			tabBar.setVisibility(View.VISIBLE);
			shareTabBar.setVisibility(View.GONE);
			saletextview.setText("售卖的");
		} else if ("女性".equals(crowdType)) {
			tabBar.setVisibility(View.GONE);
			shareTabBar.setVisibility(View.VISIBLE);
			saletextview.setText("白送的-女性");
		} else if ("婴幼儿".equals(crowdType)) {
			tabBar.setVisibility(View.GONE);
			shareTabBar.setVisibility(View.VISIBLE);
			saletextview.setText("白送的-婴幼儿");
		} else {
			tabBar.setVisibility(View.VISIBLE);
			shareTabBar.setVisibility(View.GONE);
		}

		// 8 and 0 are View.GONE and View.VISIBLE, so the search panel starts hidden and the
		// product panel shown.
		searchRootLayout.setVisibility(8);
		productsLinear.setVisibility(0);
		emptyView = (ViewStub) findViewById(R.id.empty);
		saletextview.setOnClickListener(this);
		clear_linear.setOnClickListener(this);
		// The adapter and listeners are built only once, around the shared data list.
		if (mAdapter == null) {
			// Only pull-down refresh is enabled; onPullUpToRefresh is empty, and further pages
			// come from onScroll.
			mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshGridView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {

							// Resets the scroll counter, then reloads the page held in the
							// inherited currentPage, which is a separate field from currentpage.
							currentpage = 1;

							loadData(currentPage, true);
						}

						@Override
						public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						}
					});
			mAdapter = new HomeAdapter(mContext, clickListener, data);
			mPullToRefreshGridView.setAdapter(mAdapter);
			mPullToRefreshGridView.setOnScrollListener(this);
		}

		mPullToRefreshGridView.setVisibility(0);
		popListview = (ListView) findViewById(R.id.add_manager_listview_id);
		// 排序title
		TextView menu_address_titleText = (TextView) findViewById(R.id.menu_address_titleText);
		menu_address_titleText.setText("");
		LinearLayout lindar_title = (LinearLayout) findViewById(R.id.lindar_title);
		ViewGroup.LayoutParams linear = lindar_title.getLayoutParams();
		// A height of 0 dp collapses the sort menu's title row.
		linear.height = Util.dp2px(this, 0f);
		LinearLayout linear_menu_download = (LinearLayout) findViewById(R.id.linear_menu_download);
		linear_menu_download.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		linear_menu_download.setGravity(Gravity.TOP);
		ViewGroup.LayoutParams params = linear_menu_download.getLayoutParams();
		((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		LinearLayout menu_address_contentLayout = (LinearLayout) findViewById(R.id.menu_address_contentLayout);
		menu_address_contentLayout
				.setBackgroundResource(R.drawable.products_pop_bg);
		cancelLayout.setOnClickListener(this);
		lindar_title.setBackgroundResource(R.drawable.filter_pop_title);
		mProductSortAdapter = new ProductSortAdapter(ProductsActivity.this,
				productsSort);
		popListview.setAdapter(mProductSortAdapter);
		popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hides the mask first, so dispatchTouchEvent stops swallowing touches.
				setAlpha(1);
				switch (position) {
				// Positions 0 and 1 both set sortType to 1, clear the grid and reload from the
				// first page; any other position does nothing.
				case 0:
					sortType = 1;
					listReset();
					currentpage = 1;
					mAdapter.clear();
					showProgress();

					loadData(currentPage, true);

					break;
				case 1:
					sortType = 1;

					listReset();
					currentpage = 1;
					mAdapter.clear();
					showProgress();

					loadData(currentPage, true);

					break;

				default:
					break;
				}

			}
		});
		// enableHeight is the sum of the status bar, search layout, tab bar and sort list heights.
		// For example, 50 + 100 + 80 + 120 gives 350 pixels. The sum is recomputed on every layout
		// pass, because isMesured stays false.
		popListview.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!isMesured) {
							isMesured = false;
							int statusBarHeight = Util
									.getStateHeight(getApplicationContext());
							int searchHeight = searchLayout.getHeight();
							int tabbarHeight = tabBar.getHeight();
							int titleHeight = popListview.getHeight();
							enableHeight = statusBarHeight + searchHeight
									+ tabbarHeight + titleHeight;
						}

					}
				});
		keyword_edittext.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Enter can arrive more than once, for example on key down and key up. The
					// flag lets only the first one start a search until GETLIST_MSGID clears it,
					// or until the keyword is found empty or too long.
					if (!jumpflag) {
						jumpflag = true;
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						// The trimmed keyword is checked only after crowdType and source have been
						// updated from the popup pick.
						String keyword = keyword_edittext.getText().toString()
								.trim();

						crowdType = text;
						// The give-away crowds list give-aways (source 1), as the share tab bar shown
						// below does; the sale crowd and no choice list items for sale.
						source = "女性".equals(text) || "婴幼儿".equals(text) ? "1" : "0";
						serachKey = keyword;
						if (keyword.equals("")) {
							showToast(R.string.search_keyword_null);
							jumpflag = false;
							return false;
						} else if (keyword.length() > 50) {
							showToast(R.string.search_keyword_more);
							jumpflag = false;
							return false;
						}
						// The tab bar is chosen from the picked crowd with the same rules initView
						// applies to the intent's crowd.
						if ("售卖".equals(text)) {

							tabBar.setVisibility(View.VISIBLE);
							shareTabBar.setVisibility(View.GONE);
						} else if ("女性".equals(text)) {

							tabBar.setVisibility(View.GONE);
							shareTabBar.setVisibility(View.VISIBLE);
						} else if ("婴幼儿".equals(text)) {

							tabBar.setVisibility(View.GONE);
							shareTabBar.setVisibility(View.VISIBLE);
						} else {
							tabBar.setVisibility(View.VISIBLE);
							shareTabBar.setVisibility(View.GONE);
						}

						searchRootLayout.setVisibility(View.GONE);
						productsLinear.setVisibility(View.VISIBLE);
						// The keyword is saved to history before the search; handleSearchBtn then
						// repeats the empty and length checks.
						addKeyword(keyword);
						handleSearchBtn(keyword);
					}

				}
				return false;
			}
		});
		keywordlist = new ArrayList<KeywordBean>();
		searchAdapter = new SearchAdapter(ProductsActivity.this, keywordlist,
				keyword_edittext);
		mListView.setAdapter(searchAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				// Tapping a history entry hides the keyboard and searches it directly, without the
				// Enter key flag; addKeyword leaves the history unchanged because the entry is
				// already stored.
				imm.hideSoftInputFromWindow(keyword_edittext.getWindowToken(),
						0);
				addKeyword(keywordlist.get(position).getName());
				handleSearchBtn(keywordlist.get(position).getName());
			}
		});

	}

	public void handleSearchBtn(final String keyword) {
		// A null keyword does nothing. An empty keyword or one longer than 50 characters only
		// shows a toast. Any other keyword clears the grid and requests the first page.
		if (keyword != null) {
			if (keyword.equals("")) {
				showToast(R.string.search_keyword_null);
			} else if (keyword.length() > 50) {
				showToast(R.string.search_keyword_more);
			} else {
				// A new keyword starts again at page 1 of the scroll-paging counter loadData is given.
				currentpage = 1;
				mAdapter.clear();

				serachKey = keyword;
				searchRootLayout.setVisibility(View.GONE);
				productsLinear.setVisibility(View.VISIBLE);
				showProgress();
				loadData(currentpage, false);
			}
		}
	}

	/**
	 * 保存检索词
	 * 
	 * @param keyword
	 */
	public void addKeyword(String keyword) {
		// The new keyword is put in front of the stored string: "hat" added to "shoes&bag" is
		// saved as "hat&shoes&bag".
		String temp = keyword;
		String storedKeywords = SharedprefUtil.get(mContext,
				"cache_keyword_list", null);
		if (storedKeywords != null) {
			// contains is a substring test, so a keyword found anywhere inside the stored string,
			// "bag" inside "handbag" for example, is not added again.
			if (storedKeywords.contains(temp)) {
				return;
			} else {
				if (storedKeywords != null) {
					temp += "&" + storedKeywords;
				}
			}
		}
		SharedprefUtil.save(mContext, "cache_keyword_list",
				temp);
	}

	/**
	 * 删除检索词
	 * 
	 * @param keyword
	 */
	public void deleteKeyword(String keyword) {
		// Removes every exact match from the "&"-joined history. For example, deleting "a" from
		// "a&b&a" saves "b".
		String temp = keyword;
		String storedKeywords = SharedprefUtil.get(mContext,
				"cache_keyword_list", null);
		StringBuffer buffer = new StringBuffer();
		// Only a history with several entries is split; a single entry is handled by the
		// exact-match test further down.
		if (storedKeywords != null && storedKeywords.contains("&")) {
			List<String> al = new ArrayList<String>();
			String[] arr = storedKeywords.split("&");
			for (int i = 0; i < arr.length; i++) {
				if (!arr[i].equals(temp)) {
					al.add(arr[i]);
				}
			}
			if (al.size() > 0) {
				for (int j = 0; j < al.size(); j++) {
					buffer.append(al.get(j) + "&");
				}
			}
			// If every entry matched, the buffer is empty and the history is saved as null.
			if (buffer.length() > 0
					&& buffer.toString().endsWith("&")) {
				buffer = buffer.deleteCharAt(buffer.length() - 1);
				SharedprefUtil.save(mContext,
						"cache_keyword_list", buffer.toString());
			} else {
				SharedprefUtil.save(mContext,
						"cache_keyword_list", null);
			}
		}
		// A one-entry history equal to the keyword is cleared; a one-entry history that differs,
		// such as "c" when deleting "b", is left unchanged.
		if (storedKeywords != null && storedKeywords.equals(temp)) {
			SharedprefUtil.save(mContext,
					"cache_keyword_list", null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// A first Back press while the mask is visible only hides the mask; otherwise Back is
		// handled by the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (mask_view != null && mask_view.getVisibility() == 0) {
				setAlpha(1);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When the window's focus changes and the crowd popup exists but is closed, the arrow is
		// reset through dismissTopMenu.
		if (topNavigationMenu != null) {
			if (topNavigationMenu.isShowing()) {

			} else {
				ImageView arraw = (ImageView) findViewById(R.id.title_menu_arrow);
				dismissTopMenu(arraw);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The crowd label and the search icon both toggle the crowd popup and show the keyword
		// history.
		case R.id.saletextview:
			showTopNavigation(saletextview);
			showKeyword();
			break;
		case R.id.search_book_img:
			showTopNavigation(saletextview);
			showKeyword();
			break;
		// Each crowd choice closes the popup and sets text and the label; the list is not reloaded
		// until a search is started.
		case R.id.relative_sale:
			if (topNavigationMenu.isShowing()) {
				topNavigationMenu.dismiss();
			}
			text = "售卖";
			saletextview.setText("售卖的");
			break;
		case R.id.relative_gril:
			if (topNavigationMenu.isShowing()) {
				topNavigationMenu.dismiss();
			}
			text = "女性";
			saletextview.setText("白送的-女性");
			break;
		case R.id.relative_child:
			if (topNavigationMenu.isShowing()) {
				topNavigationMenu.dismiss();
			}
			text = "婴幼儿";
			saletextview.setText("白送的-婴幼儿");
			break;
		// Sets a static flag on HomeActivity and closes this screen; the relative_home case does
		// the same with a different flag.
		case R.id.relative_msg:
			HomeActivity.tomsg=true;
			finish();

			break;
		case R.id.relative_home:
			HomeActivity.main=true;
			finish();
			break;
		case R.id.cancel_relative:
			onBackPressed();
			break;
			
		// Clears the whole history, then rebuilds the list, which comes out empty.
		case R.id.clear_linear:
			SharedprefUtil.save(mContext,
					"cache_keyword_list", null);
			showKeyword();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void showKeyword() {
		// Fills the history list from preferences and brings the search panel in front of the
		// product grid.
		String temp = SharedprefUtil.get(mContext,
				"cache_keyword_list", null);

		prepareKeywordData(temp);
		searchRootLayout.setVisibility(View.VISIBLE);
		productsLinear.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		searchAdapter.notifyDataSetChanged();
	}

	private void prepareKeywordData(String keyword) {
		// The list is emptied first, so a cleared history shows no keywords.
		keywordlist.clear();
		if (keyword != null && !"".equals(keyword)) {
			// A stored "hat&shoes" becomes two KeywordBean entries, in stored order, so the newest
			// keyword comes first.
			String[] arr = keyword.split("&");
			int length = arr.length;
			for (int i = 0; i < length; i++) {
				keywordlist.add(new KeywordBean(arr[i], true));
			}
		}
	}

	public void showTopNavigation(View v) {
		// The crowd popup is inflated and wired only on first use; later calls just toggle it.
		if (topNavigationMenu == null) {
			popContentView = LayoutInflater.from(this).inflate(
					R.layout.good_catepop_menu, null);

			popContentView.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);

			topNavigationMenu = new PopupWindow(popContentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			topNavigationMenu.setContentView(popContentView);

			// A background drawable together with focusable lets the popup be closed with the Back
			// key.
			topNavigationMenu.setBackgroundDrawable(new BitmapDrawable());
			topNavigationMenu.setFocusable(true);
			topNavigationMenu.setOutsideTouchable(false);

			popContentView.findViewById(R.id.relative_sale).setOnClickListener(
					this);
			popContentView.findViewById(R.id.relative_gril).setOnClickListener(
					this);
			popContentView.findViewById(R.id.relative_child)
					.setOnClickListener(this);

		}
		// A second call while the popup is showing closes it.
		if (topNavigationMenu.isShowing()) {
			topNavigationMenu.dismiss();
		} else {

			topNavigationMenu.showAsDropDown(v, -10,
					DensityUtil.dip2px(this, 0));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void loadData(int pageNumberToQuery, boolean flag) {
		// Only non-empty filter fields become body parameters, so a cleared filter is left out of
		// the request rather than sent blank; the flag argument is not read.
		RequestParams params = new RequestParams();
		if (serachKey != null && !"".equals(serachKey)) {
			params.addBodyParameter("searchStr", serachKey);
		}
		if (source != null && !"".equals(source)) {
			params.addBodyParameter("source", source);
		}
		if (cateId != null && !"".equals(cateId)) {
			params.addBodyParameter("cate_id", cateId);
		}
		if (condId != null && !"".equals(condId)) {
			params.addBodyParameter("qua_id", condId);
		}
		if (brandId != null && !"".equals(brandId)) {
			params.addBodyParameter("brand_id", brandId);
		}
		if (sizeId != null && !"".equals(sizeId)) {
			params.addBodyParameter("size_id", sizeId);
		}
		if (pricelow != null && !"".equals(pricelow)) {
			params.addBodyParameter("price_low", pricelow);
		}
		if (priceHig != null && !"".equals(priceHig)) {
			params.addBodyParameter("price_high", priceHig);
		}
		// The sort is sent only when both the property and the direction are set.
		if (sort_property != 0 && sort_direction != 0) {
			params.addBodyParameter("sort_property", sort_property + "");
			params.addBodyParameter("sort_direction", sort_direction + "");
		}
		// The sale crowd is never sent as crowd_type; leaving it out has the same effect as no
		// crowd.
		if (crowdType != null && !"售卖".equals(crowdType)) {
			params.addBodyParameter("crowd_type", crowdType);
		}
		// For example, keyword "coat" on the sale tab, sorted 1/1, page 2 sends searchStr=coat,
		// source=0, sort_property=1, sort_direction=1, page=2 and rows=30.
		params.addBodyParameter("page", pageNumberToQuery + "");
		params.addBodyParameter("rows", 30 + "");

		NetWorkUtils.request(mContext, params, new ProductListParser(), handler,
				"merchandiseApi/getMerchandiseList", GETLIST_MSGID);

	}
/**
 * 收藏
 * @param productId
 */
	public void collect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		// The reply comes back with COLLECT_MSGID and, on success, fills the heart of the item
		// last tapped.
		params.addBodyParameter("mer_id", productId);
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/saveMemCollect", COLLECT_MSGID);
	}

	public void cancelCollect(String productId) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mer_id", productId);
		// The reply comes back with CANCEL_COLLECT_MSGID and, on success, empties the heart of the
		// item last tapped.
		NetWorkUtils.request(mContext, params, new PubParser(), handler,
				"memberApi/deleteMemCollect", CANCEL_COLLECT_MSGID);
	}

	public void dealWithMessage(android.os.Message msg) {
		switch (msg.what) {
		case COLLECT_MSGID:
			// Only a successful reply changes the icon and the adapter's state; on failure the
			// heart keeps its old look.
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					collectImage.setBackgroundResource(R.drawable.good_love_pressed);
					updateCollectState(productBean, true);
				}
			}

			break;
		case CANCEL_COLLECT_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					collectImage.setBackgroundResource(R.drawable.good_love_noumal);
					updateCollectState(productBean, false);
				}
			}

			break;

		case GETLIST_MSGID:
			// Clearing both flags lets Enter start another search and lets onScroll request
			// another page.
			jumpflag = false;
			mHasRequestedMore = false;
			cancelProgress();
			mPullToRefreshGridView.onRefreshComplete();
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;

				if (pubBean.isSuccess()) {

					ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) pubBean.getData();
					if (result != null && result.productExtBean != null
							&& result.productExtBean.getMerchandiseList().size() > 0) {
						// A reply for page 1 replaces the grid contents; any later page is
						// appended.
						if (result.productExtBean.getPage() == 1) {
							mPullToRefreshGridView.onRefreshComplete();
							mAdapter.clear();
						}
						mPullToRefreshGridView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						totalCount = result.productExtBean.getTotal();
						mAdapter.addData(result.productExtBean.getMerchandiseList());
						mAdapter.notifyDataSetChanged();

					} else {

						// An empty first page, or a reply without a result, shows the empty view;
						// an empty later page leaves the grid as it is.
						if (result == null || result.productExtBean == null
								|| result.productExtBean.getPage() == 1) {
							emptyView.setVisibility(View.VISIBLE);
							mPullToRefreshGridView.setVisibility(View.GONE);

						} else {
							mAdapter.notifyDataSetChanged();
						}
					}

				} else {
					// 错误暂不显示
					emptyView.setVisibility(View.VISIBLE);
					mPullToRefreshGridView.setVisibility(View.GONE);
				}

			} else {
				emptyView.setVisibility(View.VISIBLE);
				mPullToRefreshGridView.setVisibility(View.GONE);
			}
			// The first list reply builds both popups, using the root view's size at that moment;
			// later replies only dismiss them.
			initFilterPopup();
			initBrandPopup();
			break;
		default:
			break;
		}
	}

	private void showCollectCount(long count) {
		// Shows the count, and timerHandler hides it again after SPLASH_DELAY_MILLIS.
		loveCount.setVisibility(View.VISIBLE);
		loveCount.setText(count + "");
		timerHandler.sendEmptyMessageDelayed(CANCEL_SHOW, SPLASH_DELAY_MILLIS);
	}

	private void updateCollectState(ProductBean data, boolean collected) {

		// Marks only the first adapter item with the same mer_id, so the state survives when views
		// are redrawn.
		if (mAdapter.getData() != null) {
			for (int i = 0; i < mAdapter.getData().size(); i++) {
				if (mAdapter.getData().get(i).getMer_id()
						.equals(data.getMer_id())) {
					mAdapter.getData().get(i).setCollected(collected);
					break;
				}
			}
		}
	}

	private void initAnimation() {
		// Both rotations turn half a turn about the view's centre in 500 ms, and setFillAfter
		// keeps the final angle after the animation ends.
		upToDownAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		upToDownAnimation.setFillAfter(true);
		upToDownAnimation.setDuration(500);

		downToUpAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		downToUpAnimation.setFillAfter(true);
		downToUpAnimation.setDuration(500);
	}

	public void operationCurrnetPage(int currnetPagePostion, boolean flag) {
		this.currnetPagePostion = currnetPagePostion;
		// Any tap on the sale tab bar sets source to "0" before acting. Position 0 restores the
		// default sort and reloads, 2 sorts by property 2, 4 opens the filter popup, and 6 opens
		// the navigation popup.
		source = "0";
		switch (this.currnetPagePostion) {
		case 0:
			isFilter = false;
			sort_property = 1;
			sort_direction = 1;
			listReset();
			mAdapter.clear();
			showProgress();
			currentPage = 1;
			currentpage = 1;
			loadData(currentPage, true);
			break;
		case 2:
			isFilter = false;
			setAlpha(1);
			sort_property = 2;
			// flag false sorts with direction 1 and true with direction 2, so repeated taps on the
			// tab can switch the direction.
			if (!flag) {
				sort_direction = 1;
			} else {
				sort_direction = 2;
			}
			currentPage = 1;
			currentpage = 1;
			listReset();
			mAdapter.clear();
			showProgress();
			loadData(currentPage, true);

			break;
		case 4:

			showFilterPopup();
			break;
		case 6:
			showTopNavigation1(tabBar.tabbar_four_tab_linear);
			break;
		default:
			break;
		}
	}

	public void operationShareCurrnetPage(int currnetPagePostion, boolean flag) {
		this.currnetPagePostion = currnetPagePostion;
		// Any tap on the share tab bar sets source to "1". Position 0 reloads with the default
		// sort, 2 opens the brand popup, and 4 opens the navigation popup.
		source = "1";
		switch (this.currnetPagePostion) {
		case 0:
			isFilter = false;
			sort_property = 1;
			sort_direction = 1;
			listReset();
			currentpage = 1;
			mAdapter.clear();
			showProgress();
			loadData(currentPage, true);
			break;
		case 2:
			showBrandPopup();
			break;
		case 4:

			showTopNavigation1(shareTabBar.tabbar_three_tab_linear);
			break;
		default:
			break;
		}
	}

	public void showTopNavigation1(View v) {
		// Built lazily and toggled in the same way as showTopNavigation, with the message and home
		// entries wired to onClick.
		if (topNavigationMenu1 == null) {
			popContentView1 = LayoutInflater.from(this).inflate(
					R.layout.good_prodpop_menu, null);

			popContentView1.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);

			topNavigationMenu1 = new PopupWindow(popContentView1,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			topNavigationMenu1.setContentView(popContentView1);

			topNavigationMenu1.setBackgroundDrawable(new BitmapDrawable());
			topNavigationMenu1.setFocusable(true);
			topNavigationMenu1.setOutsideTouchable(false);

			popContentView1.findViewById(R.id.relative_msg).setOnClickListener(
					this);
			popContentView1.findViewById(R.id.relative_home)
					.setOnClickListener(this);

		}
		if (topNavigationMenu1.isShowing()) {
			topNavigationMenu1.dismiss();
		} else {

			topNavigationMenu1.showAsDropDown(v, 0,
					DensityUtil.dip2px(this, 0));
		}
	}

	/**
	 * 设置menu透明度
	 * 
	 * @param dismiss
	 */
	private void setAlpha(int dismiss) {
		// 0 shows the mask and any other value hides it; despite the name, no alpha is changed.
		if (dismiss == 0) {
			mask_view.setVisibility(View.VISIBLE);
		} else {
			mask_view.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mask_view.getVisibility() == View.VISIBLE) {

			// With enableHeight at 350, a touch at y = 400 is consumed while a touch at y = 300
			// reaches the menu.
			final int actionY = (int) ev.getY();
			// swallow touches below the visible menu area while the mask is shown
			if (actionY > enableHeight) {
				return true;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	private void buildAreaMenu() {
		// Shows the mask and plays the pop-up animation on it.
		setAlpha(0);
		if (mask_view.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.pop_menu_up);
			mask_view.startAnimation(anim);
		}
	}

	private void initFilterPopup() {
		// Calls after the first one only dismiss the existing popup, so filter choices persist
		// between list replies.
		if (giftPopup != null) {
			giftPopup.dismiss();
		} else {
			rootView = getRootView();
			int popWidth = rootView.getWidth();
			int popHeight = rootView.getHeight();
			giftPopup = new GiftPopup(this, activity, rootView, popWidth,
					popHeight, new GiftPopup.Callback() {
						public void onConfirm(CategoryChildBean chbean,
								ConditionBean cbean, BrandBean brbean,
								SizeBean sbean, PriceBean pbean) {
							childbean = chbean;
							condbean = cbean;
							brandbean = brbean;
							sizebean = sbean;
							pricebean = pbean;
							// Each choice that is cleared resets its id to "", so loadData leaves
							// that parameter out.
							if (childbean != null) {
								cateId = childbean.getCate_id();
							} else {
								cateId = "";
							}
							if (condbean != null) {
								condId = condbean.getQua_id();
							} else {
								condId = "";
							}
							if (brandbean != null) {
								brandId = brandbean.getBrand_id();
							} else {
								brandId = "";
							}
							if (sizebean != null) {
								sizeId = sizebean.getSize_id();
							} else {
								sizeId = "";
							}
							System.out.println("size:" + sizeId);
							if (pricebean != null) {
								// A price name such as "100-300" gives a low of "100" and a high
								// of "300". A name containing "以上" sets a low of "1000" and no
								// high. Any other name leaves both prices unchanged.
								if (pricebean.getPrice_name().contains("-")) {
									String[] strArr = pricebean.getPrice_name()
											.split("-");
									pricelow = strArr[0];
									priceHig = strArr[1];
								} else if (pricebean.getPrice_name().contains(
										"以上")) {
									pricelow = "1000";
									priceHig = "";
								}
							} else {
								pricelow = "";
								priceHig = "";
							}
							// Clears the grid and requests the first page with the new filters.
							mAdapter.clear();
							currentPage = 1;
							currentpage = 1;
							loadData(currentPage, flag);

						}

						@Override
						public void onClose() {
						}
					});
		}

	}

	private void initBrandPopup() {
		if (giftBrandPopup != null) {
			giftBrandPopup.dismiss();
		} else {
			rootView = getRootView();
			int popWidth = rootView.getWidth();
			int popHeight = rootView.getHeight();
			giftBrandPopup = new GiftBrandPopup(mContext, activity, rootView,
					popWidth, popHeight, new GiftBrandPopup.Callback() {
						public void onConfirm(
								com.valvora.entity.BrandBean brbean) {
							brandbean = brbean;

							// A null brand leaves the previous brandId in place.
							if (brandbean != null) {
								brandId = brandbean.getBrand_id();
							}

							// The grid is not cleared here; a reply reporting page 1 clears it in
							// dealWithMessage.
							currentPage = 1;
							currentpage = 1;
							loadData(currentPage, flag);

						}

						@Override
						public void onClose() {
						}
					});
		}

	}

	private void showFilterPopup() {
		// Does nothing until the first list reply has built the popup.
		if (giftPopup != null) {

			giftPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
		}
	}

	private void showBrandPopup() {

		// Like showFilterPopup, this does nothing before the first list reply has built the popup.
		if (giftBrandPopup != null) {

			giftBrandPopup.showAtLocation(true, Gravity.RIGHT, 0, 0);
		}
	}

	private View getRootView() {
		// The first child of the content frame is the root of the layout set through setLayoutId.
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		return content.getChildAt(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		System.out.println("1111111111111111111");
		if (mHasRequestedMore) {
			return;
		}

		// Paging starts when the last item is visible and earlier pages have not covered the
		// total. For example, with totalCount 75, page 2 checks 60 < 75 and loads page 3, and page
		// 3 checks 90 < 75 and stops.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		System.out.println("lastInScreen:" + lastInScreen);
		System.out.println("lastInScreen:" + totalItemCount);
		System.out.println("currentpage:" + currentpage);
		System.out.println(currentpage * 30 < totalCount);
		if (!mHasRequestedMore
				&& (lastInScreen >= totalItemCount && currentpage * 30 < totalCount)) {
			mHasRequestedMore = true;
			onLoadMoreItems();
		}

	}

	private void onLoadMoreItems() {
		// The counter is raised before the request, so loadData asks for the next page.
		currentpage++;

		loadData(currentpage, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking is paired across onPause and onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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
