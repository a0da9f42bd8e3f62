package com.valvora.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.valvora.custom.BaseExecuteable;
import com.valvora.net.NetWorkHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * 常用工具: screen sizes, prices, order status names, bitmaps and small helpers.
 */
public class Util {

	private static final String RMB = "¥";

	/**
	 * {width, height} of the screen in px.
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * dp to px, rounded: 10dp at density 3 gives 30.
	 */
	public static int dp2px(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * The bitmap as PNG bytes (for a share thumbnail); needRecycle frees the bitmap afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static boolean isNetWorkOk(Context context) {
		return NetWorkHelper.isNetworkAvailable(context);
	}

	/**
	 * 微博授权 through the SSO handler. On success the token is kept (when keepToken is true, so
	 * that SinaAccessTokenKeeper finds it) and executeable.executeSina gets the Weibo user id; a
	 * failure is shown as a toast, a cancel does nothing.
	 */
	public static void sinaOauth(final Context context, SsoHandler ssoHandler, WeiboAuth weiboAuth,
			final BaseExecuteable executeable, final boolean keepToken) {
		ssoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				Oauth2AccessToken token = new Oauth2AccessToken();
				token.setUid(values.getString("uid"));
				token.setToken(values.getString("access_token"));
				String expiresIn = values.getString("expires_in");
				if (expiresIn != null) {
					// seconds from now
					token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
				}
				if (token.isSessionValid()) {
					if (keepToken) {
						SinaAccessTokenKeeper.keepAccessToken(context, token);
					}
					executeable.executeSina(token.getUid());
				} else {
					Toast.makeText(context, "微博授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * True when the field holds nothing but blanks.
	 */
	public static boolean isEmpty(TextView textView) {
		return textView.getText().toString().trim().length() == 0;
	}

	/**
	 * 倒影: the bitmap with its mirror image below it, a gap of 4 px between, the mirror half as
	 * tall as the bitmap and fading out downwards.
	 */
	public static Bitmap createReflectedImage(Bitmap originalImage) {
		final int gap = 4;
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
		Bitmap withReflection = Bitmap.createBitmap(width, height + height / 2 + gap, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(withReflection);
		canvas.drawBitmap(originalImage, 0, 0, null);
		canvas.drawBitmap(reflectionImage, 0, height + gap, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, withReflection.getHeight(), 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, withReflection.getHeight(), paint);
		return withReflection;
	}

	/**
	 * The centred square of the bitmap.
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
	}

	/**
	 * Deletes every file in the folder and its subfolders; the folders stay.
	 */
	public static void delAllFile(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delAllFile(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}
	}

	/**
	 * 价格: "¥" and two decimals, 12.5 gives "¥12.50".
	 */
	public static String getPriceString(double price) {
		return RMB + getPriceStringNoRmb(price);
	}

	/**
	 * Two decimals without the sign, 12.5 gives "12.50".
	 */
	public static String getPriceStringNoRmb(double price) {
		return new DecimalFormat("0.00").format(price);
	}

	/**
	 * The amount rounded half up to two decimals.
	 */
	public static BigDecimal getDecimalPoint(double price) {
		return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * A time in ms as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getTimeByStamp(long time) {
		return DateUtils.timestampToPatternTime(time, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 订单状态 as the buyer sees it: 0 待付款, 1 待发货, 2 待收货, 3 交易成功, 4 退款中, 7 退款成功,
	 * 5 and 6 交易关闭; any other status gives "".
	 */
	public static String getStatusName(Context context, String status) {
		if ("0".equals(status)) {
			return "待付款";
		} else if ("1".equals(status)) {
			return "待发货";
		} else if ("2".equals(status)) {
			return "待收货";
		}
		return getCommonStatusName(status);
	}

	/**
	 * The buyer's action for the status (0 付款, 1 提醒发货, 2 确认收货), or null when there is none.
	 */
	public static String getStatusBottomName(Context context, String status) {
		if ("0".equals(status)) {
			return "付款";
		} else if ("1".equals(status)) {
			return "提醒发货";
		} else if ("2".equals(status)) {
			return "确认收货";
		}
		return null;
	}

	/**
	 * 订单状态 as the seller sees it: 0 待付款, 1 待发货, 2 已发货, and the rest as for the buyer.
	 */
	public static String getSellStatusName(Context context, String status) {
		if ("0".equals(status)) {
			return "待付款";
		} else if ("1".equals(status)) {
			return "待发货";
		} else if ("2".equals(status)) {
			return "已发货";
		}
		return getCommonStatusName(status);
	}

	/**
	 * The seller's action for the status (0 修改价格, 1 发货), or null when there is none.
	 */
	public static String getSellStatusBottomName(Context context, String status) {
		if ("0".equals(status)) {
			return "修改价格";
		} else if ("1".equals(status)) {
			return "发货";
		}
		return null;
	}

	private static String getCommonStatusName(String status) {
		if ("3".equals(status)) {
			return "交易成功";
		} else if ("4".equals(status)) {
			return "退款中";
		} else if ("7".equals(status)) {
			return "退款成功";
		} else if ("5".equals(status) || "6".equals(status)) {
			return "交易关闭";
		}
		return "";
	}

	/**
	 * length random letters and digits.
	 */
	public static String getStringRandom(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public static boolean isExistSdCard() {
		return SDCardUtils.isStorageState();
	}

	/**
	 * 状态栏高度 in px (0 when the system gives none).
	 */
	public static int getStateHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 弹出软键盘
	 */
	public static void displaySoftKeyBoard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static int getSystemVersionCode() {
		return Build.VERSION.SDK_INT;
	}
}
