/*
 * Shows another member's profile. Each resume requests that member's info and fills in the counts,
 * nickname, follow state and head image, and the head image is downloaded on a worker thread and
 * handed back through mHandler. A two-page ViewPager holds a release list and a share list, and
 * both fragments get the member id from the launching intent. Tab clicks and page changes slide a
 * bottom indicator line, and a page's data is loaded when its fragment reports a false flag.
 * Selecting the share page opens a popup menu that switches the share fragment's crowd type and
 * reloads it, while follow and unfollow replies come back through handleMessage.
 */
package com.valvora.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MyFragmentPagerAdapter;
import com.valvora.common.CCPAppManager;
import com.valvora.externalBean.GetMemberInfoExtBean;
import com.valvora.fragment.GirlShareFragment;
import com.valvora.fragment.NewReleFragment;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.GetMemberInfoParser;
import com.valvora.parser.PubParser;
import com.valvora.pub.PubBean;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.BitmapUtils;
import com.valvora.util.DensityUtil;
import com.valvora.util.DialogUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.ToastUtil;
import com.valvora.view.RoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class TaProfileActivity extends BaseInitActivity implements Handler.Callback {

	/**
	 * These two ids tag the follow and unfollow replies that reach handleMessage through the
	 * Handler(this) passed to each request; they must stay distinct from each other.
	 */
	private static final int ATTEND_MSGID = 3459;
	private static final int CANCEL_ATTEND_MSGID = 3460;
	/**
	 * Only mHandler uses this value, to signal that mNewBitmap is ready to be shown.
	 */
	private static final int HEAD_MSG = 256;
	/**
	 * The member id is passed under this key to both fragments and to the follow, fans and like
	 * screens.
	 */
	public static final String MEMBER_ID_KEY = "member_id_key";
	public static final int num = 2;
	@ViewInject(R.id.ta_profile_home_iv)
	private ImageView ta_profile_home_iv;
	@ViewInject(R.id.ta_profile_back_iv)
	private ImageView ta_profile_back_iv;
	@ViewInject(R.id.ta_profile_follow_iv)
	private ImageView ta_profile_follow_iv;
	@ViewInject(R.id.ta_profile_follow_tv)
	private TextView ta_profile_follow_tv;
	@ViewInject(R.id.ta_profile_like_tv)
	private TextView ta_profile_like_tv;
	@ViewInject(R.id.ta_profile_fan_tv)
	private TextView ta_profile_fan_tv;
	@ViewInject(R.id.app_head)
	private LinearLayout app_head;
	@ViewInject(R.id.ta_profile_icon_iv)
	private RoundedImageView ta_profile_icon_iv;
	@ViewInject(R.id.ta_profile_nickname_tv)
	private TextView ta_profile_nickname_tv;
	@ViewInject(R.id.ta_profile_private_chat_iv)
	private ImageView ta_profile_private_chat_iv;
	/**
	 * The share fragment's crowd type, either "女性" or "婴幼儿", decides which share tab icon is
	 * drawn.
	 */
	private GirlShareFragment friShareFragment;
	private NewReleFragment newReleFragment;
	private LinearLayout  share_linear;
	private ImageView shareimage;
	/**
	 * Created lazily by showTopNavigation, so it stays null until the share page is selected or
	 * the share tab is tapped while already on it.
	 */
	private PopupWindow topNavigationMenu;
	/**
	 * Stays null until the first member info reply arrives, and the head image viewer checks for
	 * that.
	 */
	public GetMemberInfoExtBean memberInfoExtBean;
	/**
	 * A worker thread writes this field, and it is read on the main thread only after HEAD_MSG is
	 * handled.
	 */
	private Bitmap mNewBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta_profile);

	}

	/**
	 * Only actionId 3 is handled here, and its data is cast to the member info parser result; any
	 * other id is ignored.
	 */
	@Override
	protected void success(PubBean result, int actionId) {
		switch (actionId) {
		case 3:
			GetMemberInfoParser.Result getMemberInfoParserResult = (GetMemberInfoParser.Result) result.getData();
			memberInfoExtBean = getMemberInfoParserResult.getMemberInfoExtBean;
			setThreeTvText(getMemberInfoParserResult);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ta_profile_home_iv:// home
			Intent i = new Intent("com.valvora.home.HomeActivity");
			startActivity(i);
			break;
		case R.id.ta_profile_back_iv:// 返回
			finish();
			break;

		// The viewer always receives a one-element list starting at index 0, with an empty string
		// when the member has no head URL yet.
		case R.id.ta_profile_icon_iv:// 浏览头像
			ArrayList<String> lists = new ArrayList<String>();
			if (memberInfoExtBean != null && memberInfoExtBean.getMember_head() != null && !memberInfoExtBean.getMember_head().equals("")) {
				lists.add(memberInfoExtBean.getMember_head()); // 服务器返回的图片地址
			} else {
				lists.add("");
			}
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", lists);
			intent.putExtra("image_index", 0);
			startActivity(intent);
			break;
		case R.id.ta_profile_follow_iv:// 关注
			// isAttented changes only when a reply succeeds, so tapping again before the reply
			// arrives sends the same request a second time.
			if(isAttented)
			{
				cancelAttend(member_id);
			}else
			{
				attend(member_id);
			}
			break;
		case R.id.ta_profile_private_chat_iv:
			// An empty stored id is taken to mean no one is logged in. Comparing it with member_id
			// stops a user from opening a chat with themselves.
			String login_user = SharedprefUtil.get(this, "user_member_id_key", "");
			if(login_user.equals(""))
			{
				 i= new Intent("com.valvora.home.LoginActivity");
				 startActivity(i);
			}else
			{
				if(login_user.equals(member_id))
				{
					ToastUtil.show(this, "不能和自己私聊");
				}else
				{
					CCPAppManager.startChattingAction(this, TaProfileActivity.this.member_id,
							ta_profile_nickname_tv.getText().toString());
				}
			}
			break;
		case R.id.ta_profile_follow_tv: // 关注

			Intent attend = new Intent(this, FollowAndFansActivity.class);
			attend.putExtra(FollowAndFansActivity.TYPE_KEY, FollowAndFansActivity.TA_FOLLOW);
			attend.putExtra(MEMBER_ID_KEY, member_id);
			startActivity(attend);
			break;

		case R.id.ta_profile_like_tv: // 收藏

			Intent like = new Intent(this, LikeActivity.class);
			like.putExtra(LikeActivity.TYPE_KEY, LikeActivity.TA_LIKE);
			like.putExtra(MEMBER_ID_KEY, member_id);
			startActivity(like);
			break;
		case R.id.ta_profile_fan_tv: // 粉丝

			Intent fans = new Intent(this, FollowAndFansActivity.class);
			fans.putExtra(FollowAndFansActivity.TYPE_KEY, FollowAndFansActivity.TA_FANS);
			fans.putExtra(MEMBER_ID_KEY, member_id);
			startActivity(fans);
			break;
			// Both popup items follow the same steps: dismiss the menu, show the chosen icon, set
			// the crowd type, clear the old items and reload. These actions are reachable only
			// from the popup, so topNavigationMenu already exists here.
			case R.id.relative_gril:
				if (topNavigationMenu.isShowing()) {
					topNavigationMenu.dismiss();
				}
				shareimage.setBackgroundResource(R.drawable.good_girls_icon_choosed);
				friShareFragment.setCorwdType("女性");
				if (friShareFragment != null)
					friShareFragment.mAdapter.clear();

				friShareFragment.loadData();
				break;
			case R.id.relative_child:
				if (topNavigationMenu.isShowing()) {
					topNavigationMenu.dismiss();
				}
				shareimage.setBackgroundResource(R.drawable.good_share_icon_choosed);
				friShareFragment.setCorwdType("婴幼儿");
				if (friShareFragment != null)
					friShareFragment.mAdapter.clear();
				friShareFragment.loadData();
				break;
		}

	}
/**
 * The handler is built when the activity is constructed, so it runs on the main thread.
 * loadHeadIcon needs that because its worker thread cannot touch the image view directly.
 */
private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEAD_MSG:
                    ta_profile_icon_iv.setImageBitmap(mNewBitmap);
                    break;

                default:
                    break;
            }
        };
    };
	@Override
	protected void initData() {
		// The views marked with ViewInject are null until this inject call, so every listener
		// below depends on it running first.
		ViewUtils.inject(this);
		app_head.setVisibility(View.GONE);
		ta_profile_home_iv.setOnClickListener(this);
		ta_profile_back_iv.setOnClickListener(this);
		ta_profile_follow_iv.setOnClickListener(this);
		ta_profile_follow_tv.setOnClickListener(this);
		ta_profile_like_tv.setOnClickListener(this);
		ta_profile_fan_tv.setOnClickListener(this);
		ta_profile_private_chat_iv.setOnClickListener(this);
		ta_profile_icon_iv.setOnClickListener(this);
		shareimage = (ImageView) findViewById(R.id.shareimage);
		mPager = (ViewPager) findViewById(R.id.vPager);
		share_linear = (LinearLayout) findViewById(R.id.share_linear);
		/* 初始化 */
		tabNewRelease = (TextView) findViewById(R.id.tab_newrelease);
		tabFriShare = (TextView) findViewById(R.id.tab_firshare);
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		tabNewRelease.setOnClickListener(new MyOnClickListener(0));
		 share_linear.setOnClickListener(new MyOnClickListener(1));
		// initWidth must run before the pager and the animation, because both read offset,
		// position_one and screenW.
		initWidth();
		initViewPager();
		// With screenW 1080 and a line width of 200, position_one is 710, so this runs from
		// 710-540=170 to offset 170. That places the line under the first tab without visible
		// motion.
		Animation animation = new TranslateAnimation(position_one - screenW / 2, offset, 0, 0);
		tabNewRelease.setTextColor(this.getResources().getColor(R.color.red_c7));
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);

	}
	private int bottomLineWidth;
	private int position_one;
	private ViewPager mPager;
	private TextView tabNewRelease;
	private TextView tabFriShare;
	private ImageView ivBottomLine;
	private int currIndex = 0;
	private int screenW;
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Left edge of the indicator under tab 0. position_one is the matching edge under tab 1, half
	 * a screen further right.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Overwritten in initViewPager from the "member_id" extra, which differs from MEMBER_ID_KEY.
	 * If that extra is absent, getStringExtra returns null and replaces this empty default.
	 */
	String member_id = "";
	/**
	 * Both fragments get attend_page_key true and the member id before being added to the adapter.
	 * The share fragment starts with the "女性" crowd type, which the share icons rely on.
	 */
	private void initViewPager() {

		member_id = getIntent().getStringExtra("member_id");

		fragmentsList = new ArrayList<Fragment>();
		newReleFragment = new NewReleFragment();
		friShareFragment = new GirlShareFragment();
		friShareFragment.setCorwdType("女性");

		Bundle bundle = new Bundle();
		bundle.putBoolean("attend_page_key", true);
		bundle.putString(MEMBER_ID_KEY, member_id);
		newReleFragment.setArguments(bundle);
		Bundle fribundle = new Bundle();
		fribundle.putBoolean("attend_page_key", true);
		fribundle.putString(MEMBER_ID_KEY, member_id);
		friShareFragment.setArguments(fribundle);
		fragmentsList.add(newReleFragment);
		fragmentsList.add(friShareFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so counts and follow state refresh after returning from the
		// follow, fans or like screens.
		new HttpManager(this, this).getMemberInfo(member_id);

	}

	private void initWidth() {

		// This is the declared layout width, not a measured width, so it must be a fixed size in
		// the layout for the centring maths to hold.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		// This centres the line inside half the screen. For example, (1080/2 - 200)/2 = 170, and
		// position_one = 170 + 540 = 710.
		offset = (screenW / 2 - bottomLineWidth) / 2;
		position_one = offset + screenW / 2;

	}

	private View popContentView;
	/**
	 * The menu is built and wired once, and later calls only toggle it. The relative_gril and
	 * relative_child items route back to this activity's onClick.
	 */
	public void showTopNavigation(View view) {
		if (topNavigationMenu == null) {
			// 加载弹出菜单的布局文件

			popContentView = LayoutInflater.from(this).inflate(R.layout.good_pop_menu, null);
			// Measuring with UNSPECIFIED lets the content take its natural size, which the -2
			// (wrap content) popup sizes then follow.
			popContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

			// 创建弹出菜单
			topNavigationMenu = new PopupWindow(popContentView, -2, -2);

			topNavigationMenu.setContentView(popContentView);
			// 设置空白背景
			topNavigationMenu.setBackgroundDrawable(new BitmapDrawable());
			topNavigationMenu.setFocusable(true);
			topNavigationMenu.setOutsideTouchable(false);
			// 设置点击时间触发
			popContentView.findViewById(R.id.relative_gril).setOnClickListener(this);
			popContentView.findViewById(R.id.relative_child).setOnClickListener(this);

		}

		if (topNavigationMenu.isShowing()) {
			topNavigationMenu.dismiss();
		} else {
			// The menu drops below the given view, shifted right by position_one so it sits under
			// the share tab, with no vertical offset.
			topNavigationMenu.showAsDropDown(view, position_one, DensityUtil.dip2px(this, 0));
		}

	}

	private boolean isAttented;
    String is_attention = "";
	/**
	 * Fills the header from a member info result. A null result or a missing bean shows "--"
	 * placeholders and leaves the follow icon, nickname and head image as they were.
	 */
	private void setThreeTvText(GetMemberInfoParser.Result result) {
		
		if (result != null && result.getMemberInfoExtBean!=null) {
			is_attention = result.getMemberInfoExtBean.getIs_attention();
			// Only "2" means not followed (1 followed, 2 not). Any other value is taken as followed.
			if(is_attention.equals("2"))
			{
				isAttented = false;
			}else
			{
				isAttented = true;
			}
			// Shows the follow icon for the state just derived, so a later follow or unfollow tap
			// sends the right request.
			ta_profile_follow_iv.setImageResource(isAttented?R.drawable.ta_profile_followed:R.drawable.ta_profile_unfollow);
			ta_profile_like_tv.setText(result.getMemberInfoExtBean.getCollect_count() + " " + getResources().getString(R.string.like));
			ta_profile_follow_tv.setText(result.getMemberInfoExtBean.getAttention_count() + " " + getResources().getString(R.string.follow));
			ta_profile_fan_tv.setText(result.getMemberInfoExtBean.getFans_count() + " " + getResources().getString(R.string.fan));
			ta_profile_nickname_tv.setText(result.getMemberInfoExtBean.getMember_name());
			loadHeadIcon(result.getMemberInfoExtBean.getMember_head());
		} else {
			ta_profile_like_tv.setText("-- " + getResources().getString(R.string.like));
			ta_profile_follow_tv.setText("-- " + getResources().getString(R.string.follow));
			ta_profile_fan_tv.setText("-- " + getResources().getString(R.string.fan));
		}
		
		// Stores the member's id, nickname and head URL in the local contact table, but only when
		// info was received.
		if (result != null && result.getMemberInfoExtBean != null) {
			ECContacts ecContacts = new ECContacts();
			ecContacts.setContactid(member_id);
			ecContacts.setNickname(result.getMemberInfoExtBean.getMember_name());
			ecContacts.setHead_img(result.getMemberInfoExtBean.getMember_head());
			ContactSqlManager.insertContact(ecContacts);
		}
	}

	/**
	 * Index 0 belongs to the release tab and index 1 to the share tab area. Data loads only when
	 * the fragment's flag is false.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				if (!newReleFragment.isFlag()) {
					newReleFragment.loadData();
				}
			} else {
				if (!friShareFragment.isFlag()) {
					friShareFragment.loadData();
				}
				// Tapping the share tab while already on page 1 fires no page change, so the menu
				// is toggled here instead.
				if (currIndex == 1) {
					showTopNavigation(ivBottomLine);
				}
			}
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			Animation animation = null;
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, offset, 0, 0);
					tabNewRelease.setTextColor(TaProfileActivity.this.getResources().getColor(R.color.red_c7));
				}
				tabFriShare.setTextColor(TaProfileActivity.this.getResources().getColor(R.color.gray_99));

				// Leaving the share page shows the "_nol" icon that matches the current crowd
				// type, and entering it shows the "_choosed" icon.
				if (friShareFragment.getCorwdType().equals("婴幼儿")) {
				shareimage.setBackgroundResource(R.drawable.good_share_icon_nol);
			} else {
				shareimage.setBackgroundResource(R.drawable.good_girls_icon_nol);
			}
				if (!newReleFragment.isFlag()) {
					newReleFragment.loadData();
				}
				break;
			case 1:

				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0, 0);
					tabFriShare.setTextColor(TaProfileActivity.this.getResources().getColor(R.color.red_c7));
					if (friShareFragment.getCorwdType().equals("婴幼儿")) {
					shareimage.setBackgroundResource(R.drawable.good_share_icon_choosed);
				} else {
					shareimage.setBackgroundResource(R.drawable.good_girls_icon_choosed);
				}
				}
				tabNewRelease.setTextColor(TaProfileActivity.this.getResources().getColor(R.color.gray_99));
				if (!friShareFragment.isFlag()) {
					friShareFragment.loadData();
				}
				// This is a toggle, so selecting the share page opens the menu if it is closed.
				showTopNavigation(ivBottomLine);
				break;
			}
			currIndex = index;
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
	/**
	 * Shows progress and posts the member id as sec_member_id. The reply is handled in
	 * handleMessage under ATTEND_MSGID, which hides the progress again.
	 */
	public void attend(String mem_id) {
		showProgress();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("sec_member_id", mem_id);
		NetWorkUtils.request(this, parms, new PubParser(), new Handler(this), "memberApi/saveMemAttention", ATTEND_MSGID);
	}

	/**
	 * Same as attend but posts to the delete endpoint, and the reply comes back under
	 * CANCEL_ATTEND_MSGID.
	 */
	public void cancelAttend(String mem_id) {
		showProgress();
		RequestParams parms = new RequestParams();
		parms.addBodyParameter("sec_member_id", mem_id);
		NetWorkUtils.request(this, parms, new PubParser(), new Handler(this), "memberApi/deleteMemAttention", CANCEL_ATTEND_MSGID);
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ATTEND_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean bean = (PubBean) msg.obj;
				if (bean.isSuccess()) {
					DialogUtils.showToast(this, "关注成功");
					isAttented = true;
					ta_profile_follow_iv.setImageResource(R.drawable.ta_profile_followed);
				} else {
					DialogUtils.showToast(this, bean.getErrorMsg());
				}
			} else {
				DialogUtils.showToast(this, "关注失败");
			}
			break;
		case CANCEL_ATTEND_MSGID:
			cancelProgress();
			if (msg.obj != null) {
				PubBean bean = (PubBean) msg.obj;
				if (bean.isSuccess()) {
					DialogUtils.showToast(this, "关注已取消");
					isAttented = false;
					ta_profile_follow_iv.setImageResource(R.drawable.ta_profile_unfollow);
				} else {
					DialogUtils.showToast(this, bean.getErrorMsg());
				}
			} else {
				DialogUtils.showToast(this, "取消关注失败");
			}
			break;
		}
		return false;
	}
	/**
	 * Starts a new thread for each call, which means one per successful info reply. An exception
	 * is only printed and leaves the current icon in place.
	 */
	private void loadHeadIcon(final String imageUrl) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					mNewBitmap = BitmapUtils.getImageFromNet(imageUrl);
					mHandler.sendEmptyMessage(HEAD_MSG);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
