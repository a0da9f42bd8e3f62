/*
 * Shows a user home screen: a header with avatar, nickname and like, follow and fan counts, a set
 * of entry points, a coupon badge and the app version. Login state comes from shared preferences.
 * onActivityCreated and onResume read the stored flag, fill the header, request member info
 * through HttpManager and start avatar downloads, while success and onActivityResult update the
 * same header views from server replies or a returned login bean. Most entry points open their
 * screen only when a stored user exists, and otherwise start login with MYHOME_REQUESTCODE. Two
 * handlers bring replies back to the fragment's thread: one shows the downloaded avatar, the other
 * shows or hides the coupon badge.
 */
package com.valvora.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.externalBean.GetMemCouponCountExtBean;
import com.valvora.externalBean.MemberAndTokenBean;
import com.valvora.home.ExpressServiceActivity;
import com.valvora.home.FollowAndFansActivity;
import com.valvora.home.FriendShareActivity;
import com.valvora.home.HelpAndFeedBackActivity;
import com.valvora.home.HomeActivity;
import com.valvora.home.IntegralActivity;
import com.valvora.home.LikeActivity;
import com.valvora.home.LoginActivity;
import com.valvora.home.MyProfileActivity;
import com.valvora.home.MyQuanActivity;
import com.valvora.home.MyWalletActivity;
import com.valvora.home.ReleaseSaleActivity;
import com.valvora.home.SettingsActivity;
import com.valvora.home.TuijianyoujiangActivity;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.GetMemCouponCountListParser;
import com.valvora.parser.GetMemberInfoParser;
import com.valvora.parser.MemberInfoParser;
import com.valvora.pub.PubBean;
import com.valvora.util.BitmapUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.HttpManager;
import com.valvora.util.MLog;
import com.valvora.util.ShareUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 我的个人信息的主页
 */
public class MyHomeFragment extends BaseInitFragment implements Handler.Callback,
        View.OnClickListener, IWeiboHandler.Response {

    private static final String TAG = MyHomeFragment.class.getSimpleName();
    /**
     * Written by the download thread in loadHeadIcon and read by mHandler when HEAD_MSG arrives.
     * If two downloads overlap, the bitmap written last is the one shown.
     */
    private Bitmap mNewBitmap;
    /**
     * Message code sent by the download thread after mNewBitmap is set; mHandler reacts to no
     * other code.
     */
    private static final int HEAD_MSG = 0x100;
    private String telephone;
    private String password;
    @ViewInject(R.id.loginRegistBtn)
    private ImageButton loginRegistBtn;//登录注册
    /**
     * Extra key under which a returning activity is expected to put a serializable
     * MemberAndTokenBean; onActivityResult reads it with this key.
     */
    public static final String MEMBER_TOKEN_KEY = "menber_token_key";
    /**
     * Holds the member from the latest login result or from a case 1 reply in success; the header
     * nickname and avatar are taken from it at those points.
     */
    private MemberAndTokenBean memberAndTokenBean;
    //自定义标题栏
    @ViewInject(R.id.shareTv)
    private TextView shareTv;//分享

    @ViewInject(R.id.tuijian_iv)
    private ImageView tuijian_iv;     //推荐有奖


    //功能图片
    @ViewInject(R.id.i_sale_tv)
    private TextView i_sale_tv;//我要卖
    @ViewInject(R.id.i_buy_tv)
    private TextView i_buy_tv; //我要买
    @ViewInject(R.id.i_sell_tv)
    private TextView i_sell_tv;//我要换
    @ViewInject(R.id.i_free_send_tv)
    private TextView i_free_send_tv;//免费送
    @ViewInject(R.id.i_free_get_tv)
    private TextView i_free_get_tv;//免费拿
    
    @ViewInject(R.id.yhqFl)
    private RelativeLayout yhqFl;//优惠券
    @ViewInject(R.id.ipointsFl)
    private FrameLayout ipointsFl; //积分
    @ViewInject(R.id.iwalletFl)
    private FrameLayout iwalletFl;//钱包
    
    

    //常用信息
    @ViewInject(R.id.express_serviceFl)
    private FrameLayout express_serviceFl; //快递查询
    @ViewInject(R.id.settingFl)
    private FrameLayout settingFl;//设置
    @ViewInject(R.id.help_feedbackFl)
    private FrameLayout help_feedbackFl;// 帮助反馈

    
    @ViewInject(R.id.i_icon_framelayout)
    private FrameLayout i_icon_framelayout; //头像
    @ViewInject(R.id.head_icon_iv)
    private ImageView head_icon_iv;
    @ViewInject(R.id.nickNameTv)
    private TextView nickNameTv;
    
    @ViewInject(R.id.myhome_version_tv)
    private TextView myhome_version_tv;
    
    @ViewInject(R.id.likeTv)
    private TextView likeTv;
    @ViewInject(R.id.followTv)
    private TextView followTv;
    @ViewInject(R.id.fanTv)
    private TextView fanTv;
    
    @ViewInject(R.id.youhuiquan_point_iv)
    private ImageView youhuiquan_point_iv;

    /**
     * The request code of the login and settings launches; onActivityResult handles only this
     * code.
     */
    public static final int MYHOME_REQUESTCODE = 256;

    /**
     * Built with no explicit looper, so it binds to the looper of the thread that creates the
     * fragment, and the ImageView is touched on that thread rather than on the download thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEAD_MSG:
                    head_icon_iv.setImageBitmap(mNewBitmap);
                    break;
            }
        }
    };

    /**
     * Cached copy of the stored login flag, refreshed in onActivityCreated and onResume; only the
     * avatar click reads it, while the other entry points query SharedprefUtil.userExists
     * directly.
     */
    boolean isLogin;
    
    // 微博分享部分
	public IWeiboShareAPI mWeiboShareAPI;
	public WeiboAuth mWeiboAuth;
	public SsoHandler mSsoHandler;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getVersion, setThreeTvText and the share callbacks all read mContext, so they depend on
        // this assignment having run.
        mContext = getActivity();
        
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(),
				"YOUR_SINA_APP_KEY");
		// Passes the host activity's launch intent so that a share reply carried in it is
		// delivered to onResponse on this fragment.
		mWeiboShareAPI.handleWeiboResponse(getActivity().getIntent(), this);
		// The scope string is a comma-separated list of permissions requested during
		// authorization, and the URL is the redirect target; both go to WeiboAuth unchanged.
		mWeiboAuth = new WeiboAuth(getActivity(), "YOUR_SINA_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// The SSO handler keeps this auth object; onActivityResult later forwards results to it so
		// that an authorization started from the share dialog can finish.
		mSsoHandler = new SsoHandler(getActivity(), mWeiboAuth);

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // machinery attaches the returned view.
        return inflater.inflate(R.layout.good_myhome_fragment, container, false);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // Default false, so a missing preference counts as logged out and the coupon badge is
        // hidden.
        isLogin = SharedprefUtil.getBoolean(getActivity(), "user_member_islogin_key", false);//如果登陆则为true， 未登录则为false
        if (isLogin) {
            nickNameTv.setVisibility(View.VISIBLE);
            // A null default means a logged-in user with no stored nickname gets setText(null),
            // which shows empty text.
            nickNameTv.setText(SharedprefUtil.get(getActivity(), "user_nickname_key", null));
            loginRegistBtn.setVisibility(View.GONE);
            MLog.i("nickname=" + SharedprefUtil.get(getActivity(), "user_nickname_key", null));
            MLog.i("touxiang=" + SharedprefUtil.get(getActivity(), "user_member_image_key", ""));
            // Only logged-in users trigger the coupon count request; its reply reaches
            // handleMessage through the handler field.
            getCouponNumber();//获取优惠券数量
        }else {
            youhuiquan_point_iv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void findView() {
        // Fields marked with ViewInject stay null until this call binds them to views in the
        // inflated layout, so every listener line below depends on it running first.
        ViewUtils.inject(this, getView());

        //点击事件
        shareTv.setOnClickListener(this);
        tuijian_iv.setOnClickListener(this);
        loginRegistBtn.setOnClickListener(this);

        i_sale_tv.setOnClickListener(this);
        i_buy_tv.setOnClickListener(this);
        i_sell_tv.setOnClickListener(this);
        i_free_send_tv.setOnClickListener(this);
        i_free_get_tv.setOnClickListener(this);
        yhqFl.setOnClickListener(this);
        ipointsFl.setOnClickListener(this);
        iwalletFl.setOnClickListener(this);

        express_serviceFl.setOnClickListener(this);
        settingFl.setOnClickListener(this);
        help_feedbackFl.setOnClickListener(this);

        i_icon_framelayout.setOnClickListener(this);
        //显示版本号
        myhome_version_tv.setText(this.getVersion());

		followTv.setOnClickListener(this);
		likeTv.setOnClickListener(this);
		fanTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    	// Starts all three counters at the zero text until a member info reply supplies real
    	// numbers.
    	setThreeTvText(null);
    }

    @Override
    public void onClick(View v) {
        // Most branches replace this instance; only the settings branch reuses it through
        // setClass.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 自定义标题栏
            case R.id.shareTv: // 分享
            	// Opens the share dialog whether or not a user is logged in.
            	showSharePop();
                break;

            //功能图片
            case R.id.tuijian_iv:
            	// The only function entry that opens without any login check.
            	Intent tuijian = new Intent(mContext,TuijianyoujiangActivity.class);
            	startActivity(tuijian);
                break;

            case R.id.i_sale_tv:			//我要卖
                // Without a stored user, every entry opens login with MYHOME_REQUESTCODE, so the
                // returned member is picked up in onActivityResult.
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), ReleaseSaleActivity.class);
                    // optional_key picks the mode of ReleaseSaleActivity: 0 here for selling, 1
                    // for buying, 2 for exchanging in the next two cases.
                    intent.putExtra("optional_key", 0);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.i_buy_tv:		// 我要买
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), ReleaseSaleActivity.class);
                    intent.putExtra("optional_key", 1);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.i_sell_tv:		// 我要换
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), ReleaseSaleActivity.class);
                    intent.putExtra("optional_key", 2);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.i_free_send_tv:		// 免费送
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), FriendShareActivity.class);
                    // FriendShareActivity uses the same key: 0 here for giving away, 1 in the next
                    // case for taking.
                    intent.putExtra("optional_key", 0);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.i_free_get_tv: 	// 免费拿
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), FriendShareActivity.class);
                    intent.putExtra("optional_key", 1);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;

            case R.id.yhqFl:  				//优惠券
                if (SharedprefUtil.userExists(getActivity())) {
                    startActivity(new Intent(getActivity(), MyQuanActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.ipointsFl:      //积分
                if (SharedprefUtil.userExists(getActivity())) {
                    startActivity(new Intent(getActivity(), IntegralActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.iwalletFl:   			//钱包
                if (SharedprefUtil.userExists(getActivity())) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            
            // 常用
            case R.id.express_serviceFl: 		//快递查询
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), ExpressServiceActivity.class);
                    // is_my set to true is the only extra this launch carries.
                    intent.putExtra("is_my", true);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.settingFl:            //设置
                if (SharedprefUtil.userExists(getActivity())) {
                    intent.setClass(getActivity(), SettingsActivity.class);
                    // Started for result with MYHOME_REQUESTCODE, so what SettingsActivity returns
                    // is handled by the same branch as a login result.
                    startActivityForResult(intent, MYHOME_REQUESTCODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;
            case R.id.help_feedbackFl:        //帮助反馈
                if (SharedprefUtil.userExists(getActivity())) {
                    startActivity(new Intent(getActivity(), HelpAndFeedBackActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                }
                break;

            // 个人信息部分
            case R.id.i_icon_framelayout: // 头像
                MLog.i("点击了   i_icon_framelayout");

                //跳转到用户信息界面
                if (isLogin) {
                    Intent intent2 = new Intent(getActivity(), MyProfileActivity.class);

                    //传递昵称和用户头像地址
                    intent2.putExtra("nickname_key", SharedprefUtil.get(mContext, "user_nickname_key", "散客"));
                    intent2.putExtra("image_url_key", SharedprefUtil.get(mContext, "user_member_image_key", ""));
                    startActivity(intent2);
                }

                break;
            case R.id.loginRegistBtn:        //登录注册
                // Always opens login, even if a user is already stored; the result comes back
                // through onActivityResult.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                break;
            case R.id.followTv: 
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), FollowAndFansActivity.class);
                    // type_key tells FollowAndFansActivity which list to show: WO_FOLLOW here for
                    // follows, WO_FANS for fans. An empty member id is passed when none is stored.
                    intent.putExtra(FollowAndFansActivity.TYPE_KEY, FollowAndFansActivity.WO_FOLLOW);
                    // Same member id lookup as the fans case below.
                    intent.putExtra("member_id_key",SharedprefUtil.get(getActivity(), "user_member_id_key", ""));

                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                    
                }
                break;
            case R.id.likeTv: 
                if (SharedprefUtil.userExists(getActivity())) {
                	Intent i = new Intent(getActivity(),LikeActivity.class);
                    startActivity(i);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                    
                }
                break;
            case R.id.fanTv: 
                if (SharedprefUtil.userExists(getActivity())) {
                    intent = new Intent(getActivity(), FollowAndFansActivity.class);
                    // Same launch as the follow case except for the list type.
                    intent.putExtra(FollowAndFansActivity.TYPE_KEY, FollowAndFansActivity.WO_FANS);
                    intent.putExtra("member_id_key",SharedprefUtil.get(getActivity(), "user_member_id_key", ""));

                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), MYHOME_REQUESTCODE);
                    
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The field is refreshed here, so the avatar case in onClick sees a login made after
        // onActivityCreated.
        isLogin = SharedprefUtil.getBoolean(getActivity(), "user_member_islogin_key", false);
        if(isLogin){
        		
        	// The fragment is passed as the callback, so the member info reply comes back through
        	// success.
        	HttpManager httpManager = new HttpManager(getActivity(), this);
        	httpManager.getMemberInfo(SharedprefUtil.get(getActivity(), "user_member_id_key", ""));
        	
        	// Downloads the avatar on a new thread; with an empty stored URL the download attempt
        	// is still made and any exception leaves the current image as it is.
        	loadHeadIcon(SharedprefUtil.get(getActivity(), "user_member_image_key", ""));
            nickNameTv.setText(SharedprefUtil.get(getActivity(), "user_nickname_key", ""));
            nickNameTv.setVisibility(View.VISIBLE);
            loginRegistBtn.setVisibility(View.GONE);
        }else{
            nickNameTv.setText("");
            // Logged-out state restores the bundled default avatar and zero counters.
            head_icon_iv.setImageResource(R.drawable.i_head_icon);
            nickNameTv.setVisibility(View.GONE);
            loginRegistBtn.setVisibility(View.VISIBLE);
            setThreeTvText(null);
        }
    }

    @Override
    public void success(PubBean pubBean, int actionId) {
        switch (actionId) {
            // A case 1 reply carries a MemberInfoParser.Result: its member fills the nickname and
            // avatar, then member info is requested again by the stored member id.
            case 1: {
                MemberInfoParser.Result memberInfoParserResult = (MemberInfoParser.Result) pubBean.getData();
                memberAndTokenBean = memberInfoParserResult.memberAndTokenBean;//memberInfoParserResult中的一个实体类

                nickNameTv.setVisibility(View.VISIBLE);
                nickNameTv.setText(memberAndTokenBean.getMember().getNickname());//从新登陆后的成员信息中得到昵称
                loginRegistBtn.setVisibility(View.GONE);
                loadHeadIcon(memberAndTokenBean.getMember().getImage_url());


                //获取成员信息
                HttpManager httpManager = new HttpManager(getActivity(), this);
                httpManager.getMemberInfo(SharedprefUtil.get(getActivity(), "user_member_id_key", ""));
                break;
            }
            case 3:
            	// A case 3 reply carries counts; setThreeTvText falls back to zeros if its bean is
            	// null.
            	GetMemberInfoParser.Result getMemberInfoParserResult = (GetMemberInfoParser.Result) pubBean.getData();
            	setThreeTvText(getMemberInfoParserResult);
            	break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only MYHOME_REQUESTCODE results are handled here. The login launches and the settings
        // launch all use it, so a settings result lands in this branch too. RESULT_OK with no data resets the header to
        // the logged-out look.
        if(resultCode == Activity.RESULT_OK&&requestCode == MYHOME_REQUESTCODE){
            // Non-null data with no bean under MEMBER_TOKEN_KEY changes nothing; only null data
            // resets the header.
            if (data != null) {
                memberAndTokenBean = (MemberAndTokenBean) data.getSerializableExtra(MEMBER_TOKEN_KEY);
                if (memberAndTokenBean != null) {

                    nickNameTv.setVisibility(View.VISIBLE);
                    nickNameTv.setText(memberAndTokenBean.getMember().getNickname());//从新登陆后的成员信息中得到昵称
                    loginRegistBtn.setVisibility(View.GONE);
                    loadHeadIcon(memberAndTokenBean.getMember().getImage_url());

                    //获取成员信息
                    HttpManager httpManager = new HttpManager(getActivity(), this);
                    // Uses the member id already stored in preferences rather than the id inside
                    // the returned bean.
                    httpManager.getMemberInfo(SharedprefUtil.get(getActivity(), "user_member_id_key", ""));
                }
            }else{
                // Logs the null-data case under TAG before resetting the header to the logged-out
                // look.
                Log.d(TAG, "onActivityResult:==data == null");
                loginRegistBtn.setVisibility(View.VISIBLE);
                nickNameTv.setVisibility(View.GONE);
                head_icon_iv.setImageResource(R.drawable.i_head_icon);
            }
        }
        // SSO 授权回调
		if (mSsoHandler!=null&&data!=null) {
			// Runs for every result that carries data, whatever the request code, so an SSO result
			// can finish authorization even when it is not a login result.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		// HomeActivity.mTencent is a static field on another activity; it receives every result
		// here, including MYHOME_REQUESTCODE ones and ones with null data.
		if(HomeActivity.mTencent != null){
			HomeActivity.mTencent.onActivityResult(requestCode, resultCode, data);
		}
    }
    
    /**
     * 设置三个TV中的数据
     * @param result
     */
    private void setThreeTvText(GetMemberInfoParser.Result result){
    	// With data, each view reads count, a space, then the label: a collect count of 12 shows
    	// as 12 followed by the like string. Without data, each view gets 0 joined directly to its
    	// label.
    	if(result != null && result.getMemberInfoExtBean != null){
    		likeTv.setText(result.getMemberInfoExtBean.getCollect_count()+" "+mContext.getResources().getString(R.string.like));
        	followTv.setText(result.getMemberInfoExtBean.getAttention_count()+" "+mContext.getResources().getString(R.string.follow));
        	fanTv.setText(result.getMemberInfoExtBean.getFans_count()+" "+mContext.getResources().getString(R.string.fan));
    	}else{
    		likeTv.setText("0"+mContext.getResources().getString(R.string.like));
        	followTv.setText("0"+mContext.getResources().getString(R.string.follow));
        	fanTv.setText("0"+mContext.getResources().getString(R.string.fan));
    	}
    	
    }

    /**
     * 加载用户头像
     * 在后台线程下载到mNewBitmap, 再通过mHandler显示
     *
     * @param imageUrl 用户头像网络地址
     */
    private void loadHeadIcon(final String imageUrl) {
        // A new thread starts on every call, so onResume, success and onActivityResult can each
        // start a download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, including a bad or empty URL, lands in the catch block, no
                    // message is sent, and the previous avatar stays on screen.
                    mNewBitmap = BitmapUtils.getImageFromNet(imageUrl);
                    // The bitmap reaches the ImageView only through mHandler, because this runs
                    // off the thread that owns the view.
                    mHandler.sendEmptyMessage(HEAD_MSG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * 获取当前版本号
     * @return 版本名
     */
    private String getVersion(){
    	// Returned unchanged if getPackageManager or getPackageInfo throws.
    	String versionName = "1.0.0";
        PackageInfo packInfo;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return versionName;
    }
    private void showSharePop() {
		// Passes the share layout, a count and a logo URL built from Config.SERVER_IP, plus a
		// callback object whose overrides run when a platform is picked in the dialog.
		DialogUtils.showDialog(getActivity(), R.layout.good_fb_share_plat,
				8, com.valvora.util.Config.SERVER_IP + "img/logo.png",
				new BaseExecuteable() {
					public void executeWeixin() {
						super.executeWeixin();
						Log.e(TAG, "executeWeixin");
						// Each platform callback builds its content the same way and shares only
						// when getShareContent returns a non-null array; the same title string and
						// the same final argument go to every helper.
						String[] share_content = ShareUtils.getShareContent(
								mContext, null);
						if (share_content != null) {
							ShareUtils.shareToWeixin(getActivity(), share_content,
									"二手集市",
									4);
						}
					}

					public void executeWeixinFriendShip() {
						super.executeWeixinFriendShip();
						Log.e(TAG, "executeWeixinFriendShip");
						String[] share_content = ShareUtils.getShareContent(
								mContext, null);
						if (share_content != null && share_content != null) {
							ShareUtils.shareToWeixinFriendcircle(getActivity(),
									share_content, "二手集市",
									4);
						}
					}

					// 分享到QQ
					public void executeQQ(String openid) {
						super.executeQQ(openid);
						Log.e(TAG, "executeQQ");
						super.executeQQ(openid);
						String[] share_content = ShareUtils.getShareContent(
								mContext, null);
						if (share_content != null) {
							ShareUtils.shareToTencent(getActivity(),
									share_content, "二手集市",
									4);
						}
					}
					

					public void executeSina(String openid) {
						super.executeSina(openid);
						Log.e(TAG, "executeSina");
						String[] share_content = ShareUtils.getShareContent(
								mContext, null);
						if (share_content != null) {
							// The Weibo helper gets the API, SSO handler and auth objects built in
							// onCreate, so it depends on onCreate having run.
							ShareUtils.shareToSinaWeibo(getActivity(),
									share_content, mWeiboShareAPI, mSsoHandler,
									mWeiboAuth, "二手集市",
									4);
						}
					}

				});
	}

    @Override
    public void onResponse(BaseResponse baseResp) {
		// Shows a long toast for error codes 0, 1 and 2 (shared, cancelled, failed, as the texts
		// say); any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
			break;
		}
    }
	
	   /**
     * 获取所有优惠券数量
     */
    public void getCouponNumber(){
    	// Sent with empty request params; the reply is parsed by GetMemCouponCountListParser and
    	// posted to the handler field with GETCOUPONNUMBER_MSGID.
    	RequestParams params = new RequestParams();
    	
    	NetWorkUtils.request(mContext, params, new GetMemCouponCountListParser(), handler, "couponApi/getCouponNumber",GETCOUPONNUMBER_MSGID);
    }
    
    /**
     * Reused as the message what value, so handleMessage can tell this reply apart from other
     * messages on the same handler.
     */
    private static final int GETCOUPONNUMBER_MSGID = 31444;
	/**
	 * Built with this fragment as its Callback, so coupon replies go to handleMessage below rather
	 * than to mHandler.
	 */
	protected Handler handler = new Handler(this);
    @Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GETCOUPONNUMBER_MSGID:					// 获取所有优惠券数量信息
			MLog.i(">>>>>+GETCOUPONNUMBER_MSGID");
			// A null msg.obj is ignored and the badge keeps its current visibility.
			if(msg.obj != null){
				PubBean pubBean = (PubBean)msg.obj;
				if(pubBean.isSuccess()){
					GetMemCouponCountListParser.ResultReturn result = (GetMemCouponCountListParser.ResultReturn)pubBean.getData();
					if(result != null && result.getMemCouponCountExtBean != null){
						GetMemCouponCountExtBean getCountExtBean = result.getMemCouponCountExtBean;
						// Shows the badge only for a positive unused count: 3 unused makes it
						// visible, 0 hides it.
						if(getCountExtBean.getUnused() > 0){
							youhuiquan_point_iv.setVisibility(View.VISIBLE);
						}else{
							youhuiquan_point_iv.setVisibility(View.GONE);
						}
					}
				}else{
					// A failed reply leaves the badge unchanged and shows the server's error text
					// instead.
					ToastUtil.show(mContext,pubBean.getErrorMsg());
				}
			}
			break;
		default:
			break;
		}
		// Returns true for every message, including unknown codes, so the handler never passes a
		// message on to its own handleMessage.
		return true;
	}
}
