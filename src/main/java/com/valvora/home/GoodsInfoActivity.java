/*
 * Shows the owner's own listing. It offers buttons to edit, take the item down, re-list it or
 * delete it, and to share it through four channels. The item arrives as a ProductBean or a
 * ShareMerchandiseBean extra. Take-down, re-list and delete each open a confirmation dialog that
 * reports its id back to okClick, which sends the matching HttpManager request; success then swaps
 * the take-down and re-list buttons by action id. Share buttons call the execute helper, which
 * builds text from whichever bean is present, passes it to ShareUtils and finishes the activity.
 * Weibo share replies arrive in onResponse.
 */
package com.valvora.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.entity.ProductBean;
import com.valvora.entity.ShareMerchandiseBean;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.ShareUtils;
import com.valvora.util.ToastUtil;
import com.valvora.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 描述：商品的详情，自己的商品
 */
public class GoodsInfoActivity extends BaseInitActivity implements CustomDialog.OnCustomDialogClick, IWeiboHandler.Response {
	private static final String TAG = GoodsInfoActivity.class.getSimpleName();
	@ViewInject(R.id.goods_editTv)
	private TextView goods_editTv;
	@ViewInject(R.id.goods_undercarriageTv)
	private TextView goods_undercarriageTv;
	@ViewInject(R.id.goods_upcarriageTv)
	private TextView goods_upcarriageTv;
	@ViewInject(R.id.goods_deleteTv)
	private TextView goods_deleteTv;
	@ViewInject(R.id.friends_tv)
	private TextView friends_tv;
	@ViewInject(R.id.qq_tv)
	private TextView qq_tv;
	@ViewInject(R.id.sina_tv)
	private TextView sina_tv;
	@ViewInject(R.id.weixin_tv)
	private TextView weixin_tv;
	/**
	 * okClick and the share actions use this bean when it is non-null and fall back to
	 * shareMerchandiseBean otherwise. initData and the edit action read it with no fallback.
	 */
	private ProductBean productBean;
	private ShareMerchandiseBean shareMerchandiseBean;
	/**
	 * Created in initData and handed to ShareUtils only by the Sina share action.
	 */
	public IWeiboShareAPI mWeiboShareAPI; // 微博分享
	public SsoHandler mSsoHandler;
	public WeiboAuth mWeiboAuth;
	public static final String SHAREMERCHANDISE_KEY = "shareMerchandise_key";
	/**
	 * These three ids are given to each CustomDialog and come back in okClick to tell which
	 * confirmation was accepted.
	 */
	public static final int UNDERCARRIAGE_CLICK = 1;// 下架
	public static final int DELETE_CLICK = 2;
	public static final int UPCARRIAGE_CLICK = 3;// 重新上架
	public static final String PRODUCTBEAN_KEY = "productbean_key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);
		setTitleText(getResources().getString(R.string.goods_info));
		productBean = (ProductBean) getIntent().getSerializableExtra(PRODUCTBEAN_KEY);
		shareMerchandiseBean = (ShareMerchandiseBean) getIntent().getSerializableExtra(SHAREMERCHANDISE_KEY);
		// Status "3" shows re-list and hides take-down; every other status does the opposite. The
		// two buttons are never visible together, and success keeps that pairing after each
		// request.
		if (productBean.getStatus().equals("3")) {
			goods_upcarriageTv.setVisibility(View.VISIBLE);
			goods_undercarriageTv.setVisibility(View.GONE);
		} else {
			goods_upcarriageTv.setVisibility(View.GONE);
			goods_undercarriageTv.setVisibility(View.VISIBLE);
		}
		goods_editTv.setClickable(true);
		goods_editTv.setOnClickListener(this);
		goods_undercarriageTv.setClickable(true);
		goods_undercarriageTv.setOnClickListener(this);
		goods_upcarriageTv.setClickable(true);
		goods_upcarriageTv.setOnClickListener(this);
		goods_deleteTv.setClickable(true);
		goods_deleteTv.setOnClickListener(this);
		// 分享
		weixin_tv.setOnClickListener(this);
		friends_tv.setOnClickListener(this);
		sina_tv.setOnClickListener(this);
		qq_tv.setOnClickListener(this);

		// Must exist before the next line, which hands it the launch intent.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Routes any Weibo share reply carried by the launch intent to onResponse on this
		// activity.
		mWeiboShareAPI.handleWeiboResponse(getIntent(), this);// 当 Activity 被重新初始化时（该 Activity
																// 处于后台时，可能会由于内存不足被杀掉）
		mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Wraps the WeiboAuth built just above, so mWeiboAuth has to be created first.
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_editTv:// 编辑
			// Only status "0" can be edited. The bean is passed to PubSaleActivity under the
			// "productBean" key; any other status just shows a toast.
			if (productBean.getStatus().equals("0")) {
				Intent intent = new Intent(GoodsInfoActivity.this, PubSaleActivity.class);
				intent.putExtra("productBean", productBean);
				startActivity(intent);
			} else {
				ToastUtil.show(GoodsInfoActivity.this, "此商品已被拍下，不能修改");
			}
			break;
		case R.id.goods_undercarriageTv:// 创建下架对话框
			createUndercarriageDialog();
			break;
		case R.id.goods_upcarriageTv:// 创建重新上架对话框
			createUpcarriageDialog();
			break;
		case R.id.goods_deleteTv:// 创建删除对话框
			createDeleteDialog();
			break;
		case R.id.weixin_tv:
			execute.executeWeixin();
			break;
		case R.id.friends_tv:
			execute.executeWeixinFriendShip();
			break;
		case R.id.sina_tv:
			execute.executeSina(null);
			break;
		case R.id.qq_tv:
			execute.executeQQ(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 30:// 删除商品
			showToast("删除成功");
			break;
		case 29:// 下架商品
			// The buttons switch only when the server reports success. A failed reply leaves the
			// current button visible, so the user can try again.
			if (pubBean.isSuccess()) {
				showToast("下架成功");
				goods_upcarriageTv.setVisibility(View.VISIBLE);
				goods_undercarriageTv.setVisibility(View.GONE);
			}
			break;
		case 64:// 商品重新上架
			if (pubBean.isSuccess()) {
				showToast("上架成功");
				goods_upcarriageTv.setVisibility(View.GONE);
				goods_undercarriageTv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	// 创建下架对话框
	private void createUndercarriageDialog() {
		final CustomDialog customDialog = new CustomDialog(this,
				getResources().getString(R.string.goods_comfirm_undercarriage),
				getResources().getString(R.string.goods_think), getResources().getString(R.string.ok), false,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				}, this, UNDERCARRIAGE_CLICK);
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}
	// 重新上架对话框
	private void createUpcarriageDialog() {
		final CustomDialog customDialog = new CustomDialog(this,
				getResources().getString(R.string.goods_comfirm_upcarriage),
				getResources().getString(R.string.goods_think), getResources().getString(R.string.ok), false,
				new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		}, this, UPCARRIAGE_CLICK);
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}

	// 删除商品对话框
	private void createDeleteDialog() {
		final CustomDialog customDialog = new CustomDialog(this,
				getResources().getString(R.string.goods_confirm_delete), getResources().getString(R.string.goods_think),
				getResources().getString(R.string.ok), false, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				}, this, DELETE_CLICK);
		customDialog.setCancelable(false);
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}

	// 转接口
	@Override
	public void okClick(int which) {
		if (which == UNDERCARRIAGE_CLICK) {// 下架接口
			new HttpManager(this, this)
					.unShelveMerchandise(productBean != null ? productBean.getMer_id() : shareMerchandiseBean.getMer_id());
		} else if (which == UPCARRIAGE_CLICK) {// 重新上架接口
			new HttpManager(this, this)
					.RESHELVE_MERCHANDISE(productBean != null ? productBean.getMer_id() : shareMerchandiseBean.getMer_id());
		} else if (which == DELETE_CLICK) {// 删除商品接口
			new HttpManager(this, this)
					.deleteMerchandise(productBean != null ? productBean.getMer_id() : shareMerchandiseBean.getMer_id());
		}
	}

	@Override
	public void cancelClick(int which) {
	}

	/**
	 * Anonymous share helper. Each of its four methods calls the base method, builds the text from
	 * whichever bean is set, shares, and then finishes the activity.
	 */
	private BaseExecuteable execute = new BaseExecuteable() {
		@Override
		public void executeWeixin() {// 微信好友
			super.executeWeixin();
			if (productBean != null) {
				// getShareContent builds the share fields, and the first entry is then overwritten
				// with a price-and-seller line. For example, a sale price of 50 gives "仅售50元。",
				// then the member name and the fixed invitation sentence.
				String[] content = ShareUtils.getShareContent(GoodsInfoActivity.this, productBean);
				content[0] = "仅售" + productBean.getSale_price() + "元。" + productBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					// The separate text argument is the same price-and-member line without the
					// invitation sentence.
					ShareUtils.shareToWeixin(GoodsInfoActivity.this, content, "仅售" + productBean.getSale_price() + "元。"
							+ productBean.getMember_name(), 4);
				}
			} else {
				String[] content = ShareUtils.getShareMerContent(GoodsInfoActivity.this, shareMerchandiseBean);
				content[0] = "仅售" + shareMerchandiseBean.getSale_price() + "元。" + shareMerchandiseBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					ShareUtils.shareToWeixin(GoodsInfoActivity.this, content, "仅售" + shareMerchandiseBean.getSale_price() + "元。"
							+ shareMerchandiseBean.getMember_name(), 4);
				}
			}
			// Finishes as soon as the share is handed off, so the screen closes whatever the share
			// outcome turns out to be.
			GoodsInfoActivity.this.finish();
		}

		@Override
		public void executeWeixinFriendShip() {// 微信朋友圈
			super.executeWeixinFriendShip();
			if (productBean != null) {
				String[] content = ShareUtils.getShareContent(GoodsInfoActivity.this, productBean);
				content[0] = "仅售" + productBean.getSale_price() + "元。" + productBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					// The friend-circle share passes the rewritten first entry itself as the text
					// argument, unlike the friend share, which builds a shorter line.
					ShareUtils.shareToWeixinFriendcircle(GoodsInfoActivity.this, content, content[0],
							4);
				}
			} else {
				String[] content = ShareUtils.getShareMerContent(GoodsInfoActivity.this, shareMerchandiseBean);
				content[0] = "仅售" + shareMerchandiseBean.getSale_price() + "元。" + shareMerchandiseBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					ShareUtils.shareToWeixinFriendcircle(GoodsInfoActivity.this, content, content[0],
							4);
				}
			}
			GoodsInfoActivity.this.finish();
		}

		@Override
		public void executeSina(String token) {// 新浪微博
			super.executeSina(token);
			if (productBean != null) {
				String[] content = ShareUtils.getShareContent(GoodsInfoActivity.this, productBean);
				content[0] = "仅售" + productBean.getSale_price() + "元。" + productBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					// The Sina share also needs the share API, SSO handler and auth objects that
					// initData created.
					ShareUtils.shareToSinaWeibo(GoodsInfoActivity.this, content, mWeiboShareAPI, mSsoHandler,
							mWeiboAuth, "仅售" + productBean.getSale_price() + "元。" + productBean.getMember_name(),
							4);
				}
			} else {
				String[] content = ShareUtils.getShareMerContent(GoodsInfoActivity.this, shareMerchandiseBean);
				content[0] = "仅售" + shareMerchandiseBean.getSale_price() + "元。" + shareMerchandiseBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					ShareUtils.shareToSinaWeibo(GoodsInfoActivity.this, content, mWeiboShareAPI, mSsoHandler,
							mWeiboAuth, "仅售" + shareMerchandiseBean.getSale_price() + "元。" + shareMerchandiseBean.getMember_name(),
							4);
				}
			}
			GoodsInfoActivity.this.finish();
		}

		@Override
		public void executeQQ(String token) {// QQ好友
			super.executeQQ(token);
			if (productBean != null) {
				String[] content = ShareUtils.getShareContent(GoodsInfoActivity.this, productBean);
				content[0] = "仅售" + productBean.getSale_price() + "元。" + productBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					// The QQ share passes only the member name as the text argument, not the price
					// line.
					ShareUtils.shareToTencent(GoodsInfoActivity.this, content, productBean.getMember_name(),
							4);
				}
			} else {
				String[] content = ShareUtils.getShareMerContent(GoodsInfoActivity.this, shareMerchandiseBean);
				content[0] = "仅售" + shareMerchandiseBean.getSale_price() + "元。" + shareMerchandiseBean.getMember_name() + "。我在“好闲置--一个二手闲置交易平台”发布的商品" + "，大家快来看看吧。";
				if (content != null) {
					ShareUtils.shareToTencent(GoodsInfoActivity.this, content, shareMerchandiseBean.getMember_name(),
							4);
				}
			}
			GoodsInfoActivity.this.finish();
		}
	};

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any error code other than 0, 1 or 2 shows no toast. finish still runs for every
		// response.
		switch (baseResp.errCode) {
		case 0:// 成功
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 1:// 取消
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			break;
		case 2:// 失败
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			break;
		}
		finish();
	}
}
