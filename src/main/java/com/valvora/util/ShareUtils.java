/*
 * Builds share payloads as a three-slot array of summary text, target URL and image URL, and sends
 * them to WeChat chats or moments, Sina Weibo, or Qzone. Each public share entry point first
 * stores the caller's context in a static field. Most entry points then check that the client or
 * network is ready before building a platform message. Appending Const.SHARE_URL_PREFIX to the
 * target URL uses ampersands when that URL already has a query. WeChat sends go through
 * HomeActivity.mIWXAPI, Qzone through HomeActivity.mTencent, and Weibo only after reading or
 * obtaining an OAuth token.
 */
package com.valvora.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.custom.BaseExecuteable;
import com.valvora.entity.ProductBean;
import com.valvora.entity.ShareMerchandiseBean;
import com.valvora.home.HomeActivity;
import com.valvora.net.image.ImageLoaderUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 分享内容工具类
 */

public class ShareUtils {

	/**
	 * FAIL and OK are the message codes that sendMessage posts to the handler, which picks the
	 * toast text from them.
	 */
	public static final int FAIL = 0;
	public static final int OK = 1;
	//分享好友
	public static final int SHARE_TO_WX = 2;
	//分享朋友圈
	public static final int SHARE_TO_WX_FRIEND = 3;
	//商品
	public static final int PRODUCT_TYPE = 4;
	//活动
	public static final int ACTIVITY_TYPE = 5;
	//微信朋友圈
	public static final int WEIXIN_MOMENTS = 6;
	//微信朋友
	public static final int WEIXIN_FRIENDS = 7;
	//登陆微信
	public static final int WEIXIN_LOGIN = 8;

	public static final int SINA_SHARE_BBS = 9;

	public static final int SINA_SHARE_NORMAL = 10;

	/**
	 * Overwritten by every share entry point, so handler toasts use the context of the most recent
	 * share call.
	 */
	private static Context context;

	/**
	 * Created without an explicit Looper, so it is bound to the looper of the thread on which the
	 * class is first initialized.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == OK) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * Expects the pattern yyyy-MM-dd HH:mm:ss; on a ParseException the stack trace is printed and
	 * the Calendar keeps the current time, so the caller cannot tell a failed parse from a
	 * successful one.
	 */
	public static Calendar ParseStrToCalendar(String str){
		 // 将字符串形式的时间转化为Date类型的时间
	    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
	    Calendar calid=Calendar.getInstance();              
	    try {
			calid.setTime(sdf.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calid;		
	}

	/**
	 * 获取分享内容
	 * 
	 * @param product
	 *            商品实体
	 * 
	 * @return [summary,url,imageurl]
	 */
	public static String[] getShareContent(Context context, ProductBean product) {
		// The summary and URL are the same whether or not a product is given; only the image slot
		// depends on it.
		String[] content = new String[] { "", "", "" };

		if (product != null) {
			String contentBrief = "时尚女性专属闲置交易平台，快速转让变现～好货免费拿～美妞必备！";
			String shareUrl = "http://api.share.example/shareIndex.html";

			content[0] = contentBrief;
			content[1] = shareUrl;
			// A null or empty first image leaves slot 2 as an empty string, which later makes the
			// image-on-SD-card checks fall back to text or icon sharing.
			if (product.getFirst_img() != null
					&& !"".equals(product.getFirst_img())) {
				content[2] = product.getFirst_img();
			} else {
				content[2] = "";
			}

		} else {
			String contentBrief = "时尚女性专属闲置交易平台，快速转让变现～好货免费拿～美妞必备！";
			String shareUrl = "http://api.share.example/shareIndex.html";
			content[0] = contentBrief;
			content[1] = shareUrl;
			content[2] = "";
		}
		return content;
	}

	public static String[] getShareContentTuijian(Context context) {
		String[] content = new String[] {
				"时尚女性专属闲置交易平台，快速转让变现～好货免费拿～美妞必备！",
				"http://api.share.example/shareIndex.html", "" };
		return content;
	}

	public static void shareToWeixin(Context context, String[] share_content,
			String title, int type) {
		ShareUtils.context = context;
		// If WeChat is not ready the method returns silently, apart from any toast isWeixinReady
		// itself shows.
		if (isWeixinReady(context, SHARE_TO_WX)) {

			String iconUrl = share_content[2];
			// Only a cached image for PRODUCT_TYPE yields a product thumbnail; every other case
			// uses the launcher icon through getShareActivityContent.
			if (ImageLoaderUtil.isExistOnSdcard(iconUrl)) {
				Bitmap bitmap = null;
				if (type == PRODUCT_TYPE) {
					MLog.i("shareToWeixin PRODUCT_TYPE=" + PRODUCT_TYPE);
					bitmap = ImageLoaderUtil.getScaledBitmap(context, iconUrl,
							30 * 1024);
				}

				WXMediaMessage msg = null;
				if (bitmap != null) {
					String filePath = ImageLoaderUtil.CACHE_ROOT_DIR1 + "/"
							+ iconUrl.hashCode();
					if (bitmap.getByteCount() > 31 * 1024) {
						BitmapFactory.Options optsQuality = new BitmapFactory.Options();
						optsQuality.inJustDecodeBounds = false;
						// The sample size is the square root of how many 30 KB blocks the bitmap
						// holds, using integer division. For example, 120 KB gives 120/30 = 4 and
						// sqrt(4) = 2, so width and height are halved. Between 31 KB and 60 KB the
						// division gives 1, so the sample size is 1.
						optsQuality.inSampleSize = (int) Math.sqrt(bitmap
								.getByteCount() / (30 * 1024));
						bitmap = BitmapFactory.decodeFile(filePath, optsQuality);
					}
					msg = getShareWebContent(share_content, title, bitmap);
				} else {
					msg = getShareActivityContent(context, share_content, title);
				}
				// Both branches target a one-to-one chat; shareToWeixinFriendcircle differs mainly
				// by sending with WEIXIN_MOMENTS.
				iWeiXinShare(msg, WEIXIN_FRIENDS);
			} else {
				WXMediaMessage msg = getShareActivityContent(context,
						share_content, title);
				iWeiXinShare(msg, WEIXIN_FRIENDS);
			}

		}
	}

	/**
	 * Only WEIXIN_FRIENDS and WEIXIN_MOMENTS set a scene; any other type leaves the request's
	 * default scene.
	 */
	private static void iWeiXinShare(WXMediaMessage msg, int type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		if (type == WEIXIN_FRIENDS) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (type == WEIXIN_MOMENTS) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// Requires HomeActivity.mIWXAPI to be non-null, which callers ensure by passing
		// isWeixinReady first.
		HomeActivity.mIWXAPI.sendReq(req);
	}

	/**
	 * 当图片为空时使用他
	 * 
	 * @param context
	 * @param share_content
	 * @param title
	 * @return
	 */
	private static WXMediaMessage getShareActivityContent(Context context,
			String[] share_content, String title) {
		if (title == null) {
			// Stripping the colon gives a default WeChat title without a trailing colon, unlike
			// the Weibo and QQ defaults.
			title = "好闲置分享:".replaceAll(":", "");
		}

		WXWebpageObject webpage = new WXWebpageObject();
		// When the URL already carries a query, every run of question marks in the prefix becomes
		// a single ampersand so the prefix extends the existing query instead of starting a second
		// one.
		if (share_content[1].contains("?")) {
			webpage.webpageUrl = share_content[1]
					+ Const.SHARE_URL_PREFIX.replaceAll("\\?+", "&");
		} else {
			webpage.webpageUrl = share_content[1] + Const.SHARE_URL_PREFIX;
		}

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.description = share_content[0];
		msg.title = title;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		msg.thumbData = Util.bmpToByteArray(bmp, true);
		return msg;
	}

	/**
	 * 使用给定缩略图构建网页分享消息
	 * 
	 * @param share_content
	 * @param title
	 * @param bmp
	 * @return
	 */
	private static WXMediaMessage getShareWebContent(String[] share_content,
			String title, Bitmap bmp) {
		if (title == null) {
			title = "好闲置分享:".replaceAll(":", "");
		}

		WXWebpageObject webpage = new WXWebpageObject();
		if (share_content[1].contains("?")) {
			webpage.webpageUrl = share_content[1]
					+ Const.SHARE_URL_PREFIX.replaceAll("\\?+", "&");
		} else {
			webpage.webpageUrl = share_content[1] + Const.SHARE_URL_PREFIX;
		}

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.description = share_content[0];
		msg.title = title;
		msg.thumbData = Util.bmpToByteArray(bmp, true);
		return msg;
	}

	/**
	 * 微信朋友圈分享
	 * 
	 * @param context
	 * @param share_content
	 */
	public static void shareToWeixinFriendcircle(Context context,
			String[] share_content, String title, int type) {
		ShareUtils.context = context;
		if (isWeixinReady(context, SHARE_TO_WX_FRIEND)) {
			String iconUrl = share_content[2];
			if (ImageLoaderUtil.isExistOnSdcard(iconUrl)) {
				Bitmap bitmap = null;
				// Unlike shareToWeixin, the bitmap returned by getScaledBitmap is used as is,
				// without a second resampling pass.
				if (type == PRODUCT_TYPE) {
					bitmap = ImageLoaderUtil.getScaledBitmap(context, iconUrl,
							30 * 1024);
				}
				WXMediaMessage msg = null;
				if (bitmap != null) {
					msg = getShareWebContent(share_content, title, bitmap);
				} else {
					msg = getShareActivityContent(context, share_content, title);
				}
				iWeiXinShare(msg, WEIXIN_MOMENTS);
			} else {
				WXMediaMessage msg = getShareActivityContent(context,
						share_content, title);
				iWeiXinShare(msg, WEIXIN_MOMENTS);
			}
		}
	}

	private static String buildTransaction(final String type) {
		// Produces the type followed by the current milliseconds, or the milliseconds alone for a
		// null type, so each request gets a distinct transaction id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static void shareToSinaWeibo(final Context context,
			String[] share_content, IWeiboShareAPI mWeiboShareAPI,
			SsoHandler mSsoHandler, WeiboAuth mWeiboAuth, String title,
			int type, final int shareType) {
		ShareUtils.context = context;
		if (title == null) {
			title = "好闲置分享:";
		}

		// Without a network connection nothing is sent and only the network toast appears.
		if (Util.isNetWorkOk(context)) {
			sendWeiboByUrl(context, title, share_content, mWeiboShareAPI,
					mSsoHandler, mWeiboAuth, type, shareType);
		} else {
			Toast.makeText(context, R.string.networkbad, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void shareToSinaWeibo(final Context context,
			String[] share_content, IWeiboShareAPI mWeiboShareAPI,
			SsoHandler mSsoHandler, WeiboAuth mWeiboAuth, String title,
			int type) {
		// Defaults to SINA_SHARE_NORMAL, which appends the share prefix to the URL.
		shareToSinaWeibo(context, share_content, mWeiboShareAPI, mSsoHandler,
				mWeiboAuth, title, type, SINA_SHARE_NORMAL);
	}

	private static void sendWeiboByUrl(final Context context,
			final String title, final String[] shareContent,
			final IWeiboShareAPI mWeiboShareAPI, final SsoHandler mSsoHandler,
			final WeiboAuth mWeiboAuth, final int type, final int shareType) {

		Oauth2AccessToken accessToken = SinaAccessTokenKeeper
				.readAccessToken(context);
		// With no valid stored token, OAuth runs first and its callback re-enters this method,
		// which then finds the freshly saved token and shares.
		if (accessToken.isSessionValid()) {
			sinaShare(context, title, shareContent, type, shareType);
		} else {
			Util.sinaOauth(context, mSsoHandler, mWeiboAuth,
					new BaseExecuteable() {
						public void executeSina(String openid) {
							super.executeSina(openid);
							sendWeiboByUrl(context, title, shareContent,
									mWeiboShareAPI, mSsoHandler, mWeiboAuth,
									type, shareType);
						}
					}, true);
		}

	}

	private static void sinaShare(final Context context, final String title,
			String[] share_content, int type, int shareType) {
		String shareContent = "";
		// BBS shares concatenate summary and URL only; NORMAL also appends the prefix; any other
		// shareType leaves the text empty.
		switch (shareType) {
		case SINA_SHARE_BBS:
			shareContent = share_content[0] + share_content[1];
			break;
		case SINA_SHARE_NORMAL:
			if (share_content[1].contains("?")) {
				shareContent = share_content[0] + share_content[1]
						+ Const.SHARE_URL_PREFIX.replaceAll("\\?+", "&");
			} else {
				shareContent = share_content[0] + share_content[1]
						+ Const.SHARE_URL_PREFIX;
			}
			break;
		}

		// Creates its own API instance from the app key instead of using the passed-in one.
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context,
				"YOUR_SINA_APP_KEY");

		// 监听取消下载
		if (mWeiboShareAPI.isWeiboAppInstalled() == false) {
			mWeiboShareAPI
					.registerWeiboDownloadListener(new IWeiboDownloadListener() {
						@Override
						public void onCancel() {

							Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT)
									.show();
						}
					});
		}
		// 监听分享结果
		IWeiboHandler.Response mResponse = new IWeiboHandler.Response() {
			@Override
			public void onResponse(BaseResponse baseResp) {
				// Codes 0, 1 and 2 map to success, cancel and failure toasts; any other code shows
				// nothing.
				switch (baseResp.errCode) {
				case 0:
					Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		// The context must be an Activity; any other Context throws ClassCastException at this
		// cast.
		mWeiboShareAPI.handleWeiboResponse(((Activity) context).getIntent(),
				mResponse);

		// 检查微博客户端环境是否正常，如果未安装微博，弹出对话框询问用户下载微博客户端程序
		if (mWeiboShareAPI.checkEnvironment(true)) {
			mWeiboShareAPI.registerApp(); // 将应用注册到微博客客户端
			// 如果微博客户端版本支持 SDK
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				// Above this support level a multi-message with text and optional image is sent;
				// at or below it a plain text message is sent and type is ignored.
				if (supportApi > 10351) {
					// 客户端支持多消息分享
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					// Only PRODUCT_TYPE and ACTIVITY_TYPE send anything here; activity shares
					// prepend the title to the text.
					if (type == PRODUCT_TYPE) {
						weiboMessage.textObject = getTextObj(title,
								shareContent);
						sendWeiboShare(weiboMessage, share_content[2],
								mWeiboShareAPI);
					} else if (type == ACTIVITY_TYPE) {
						weiboMessage.textObject = getTextObj(title, title
								+ shareContent);
						sendWeiboShare(weiboMessage, share_content[2],
								mWeiboShareAPI);
					}
				} else {
					WeiboMessage weiboMessage = new WeiboMessage();
					weiboMessage.mediaObject = getTextObj(title, shareContent);
					SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
					request.transaction = String
							.valueOf(System.currentTimeMillis());
					request.message = weiboMessage;
					mWeiboShareAPI.sendRequest(request);
				}
			} else {
				Toast.makeText(context, "微博客户端不支持分享", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static void sendWeiboShare(WeiboMultiMessage weiboMessage,
			String iconUrl, IWeiboShareAPI mWeiboShareAPI) {
		// The image is attached only when it is already cached on the SD card; otherwise the
		// text-only multi-message is sent.
		if (ImageLoaderUtil.isExistOnSdcard(iconUrl)) {
			Bitmap bitmap = ImageLoaderUtil
					.loadImageFromSDCard(iconUrl, null);
			weiboMessage.imageObject = getImageObj(bitmap);
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			mWeiboShareAPI.sendRequest(request);
		} else {
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			mWeiboShareAPI.sendRequest(request);
		}
	}

	// 创建文本消息对象。
	private static TextObject getTextObj(String title, String content) {

		TextObject textObject = new TextObject();
		textObject.text = content;
		// The title must not be null; an empty title leaves the text object's title unset.
		if (!title.equals("")) {
			textObject.title = title;
		}
		return textObject;
	}

	// 创建ImageObject对象
	private static ImageObject getImageObj(Bitmap bmp) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	/** 腾讯分享 */

	public static void shareToTencent(Context context, String[] share_content,
			String title, int type) {
		ShareUtils.context = context;
		// Unlike the WeChat defaults, this default title keeps its colon.
		if (title == null) {
			title = "好闲置分享:";
		}

		qqShare(context, share_content, title, type);

	}

	/**
	 * 
	 * @param context
	 * @param params
	 */
	private static void doShareToQzone(Context context, final Bundle params) {
		// The context must be an Activity, and HomeActivity.mTencent must already hold a QQ token.
		Activity activity = (Activity) context;
		QzoneShare mQzoneShare = new QzoneShare(activity,
				HomeActivity.mTencent.getQQToken());
		// Cancelling shows no toast; errors and completion reach the handler through sendMessage.
		mQzoneShare.shareToQzone(activity, params, new IUiListener() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(UiError e) {
				sendMessage(FAIL, "");
			}

			@Override
			public void onComplete(Object response) {
				sendMessage(OK, "");
			}
		});
	}

	/**
	 * Only the status reaches the handler, which toasts via the static context.
	 */
	private static void sendMessage(int status, String data) {
		Message msg = handler.obtainMessage();
		msg.what = status;
		msg.sendToTarget();
	}

	private static void qqShare(Context context, String[] share_content,
			String title, int type) {
		final Bundle params = new Bundle();
		// Builds the Qzone parameters with the same URL-prefix rule as the other platforms; the
		// image list always has one entry, which may be an empty string.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", share_content[0]);
		if (share_content[1].contains("?")) {
			params.putString("targetUrl", share_content[1]
					+ Const.SHARE_URL_PREFIX.replaceAll("\\?+", "&"));
		} else {
			params.putString("targetUrl", share_content[1]
					+ Const.SHARE_URL_PREFIX);
		}
		final ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(share_content[2]);
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(context, params);
	}

	/**
	 * token[0] is used as the open id and token[1] and token[2] as the access-token arguments. All
	 * three must be non-empty and mTencent must exist before the session is checked, otherwise the
	 * result is false.
	 */
	public static boolean isQQReady(Context context) {
		boolean isQQReady = true;
		final String[] token = QQAccessTokenKeeper.getInstance(context)
				.readAccessToken(context);
		Tencent mTencent = HomeActivity.mTencent;
		if (mTencent != null && !token[0].equals("") && !token[1].equals("")
				&& !token[2].equals("")) {
			mTencent.setAccessToken(token[1], token[2]);
			mTencent.setOpenId(token[0]);
			if (mTencent == null || !mTencent.isSessionValid()
					|| mTencent.getOpenId() == null) {
				isQQReady = false;
			}
		} else {
			isQQReady = false;
		}

		return isQQReady;

	}

	/**
	 * 判断微信是否准备好
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeixinReady(Context context, int type) {
		// Returns false when the API object is missing, when WeChat is not installed, or when a
		// moments share meets a client below the support threshold; login needs only an installed
		// client.
		boolean isWeixinReady = false;

		if (HomeActivity.mIWXAPI == null) {
			System.out.println("ppppppppppppp");
		} else {
			if (!HomeActivity.mIWXAPI.isWXAppInstalled()) {
				Toast.makeText(context, "亲，您的手机上没有微信的客户端", Toast.LENGTH_SHORT)
						.show();
			} else if (type == WEIXIN_LOGIN) {
				isWeixinReady = true;
			} else if (type == SHARE_TO_WX_FRIEND
					&& HomeActivity.mIWXAPI.getWXAppSupportAPI() < 0x21020001) {
				Toast.makeText(context, "当前微信版本不支持分享到朋友圈！", Toast.LENGTH_SHORT)
						.show();
			} else {
				isWeixinReady = true;
			}

		}
		return isWeixinReady;
	}

	/** 商品分享 */
	public static String[] getShareMerContent(Context context,
			ShareMerchandiseBean product) {
		// A null product shows a toast and returns null instead of an array, so callers must check
		// the result before sharing.
		String[] content = new String[] { "", "", "" };
		if (product != null) {

			String contentBrief;
			String bm = product.getMer_id() + "";
			String shareUrl = "http://m.shop.example/Goods/" + bm + ".html";
			if (product != null) {
				String productName = product.getMember_name();
				// Names longer than 85 characters keep their first 82 plus three dots. For
				// example, a 100-character name becomes 85 characters.
				if (productName.length() > (85)) {
					productName = productName
							.substring(0, (86 - 4)) + "...";
				}

				contentBrief = "我在“好闲置——一个二手物品交易平台”发现一个不错的商品："
						+ productName
						+ "，点击查看:"
						+ shareUrl
						+ "， 下载好闲置APP：http://www.baidu.com。@好闲置官网";

			} else {
				contentBrief = "好闲置——一个二手物品交易平台,下载好闲置APP：http://www.baidu.com。@好闲置官网";
			}

			content[0] = contentBrief;
			content[1] = shareUrl;
			if (product.getFirst_img() != null
					&& !"".equals(product.getFirst_img())) {
				content[2] = product.getFirst_img();
			} else {
				content[2] = "";
			}
		} else {
			Toast.makeText(context, "请在商品信息加载完后分享", Toast.LENGTH_SHORT).show();
			content = null;
		}
		return content;
	}

}
