/*
 * Builds and shows full-screen translucent dialogs and custom toasts from layout resources, wiring
 * their buttons to a caller-supplied Executable. showDialog sets the given layout as the dialog
 * content, then switches on one of the type constants to pick which view ids get click listeners;
 * most listeners call one Executable method and dismiss the dialog. The layout passed in must
 * contain every id the chosen type looks up, because the findViewById results are used without
 * null checks. The datas array carries per-type extras (an image URL for the home promotion, a
 * title and HTML text for the risk tip), and the Dialog is returned whether or not it was shown.
 */
package com.valvora.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.custom.Executable;
import com.valvora.home.PubSaleActivity;
import com.valvora.net.image.OptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogUtils {
	
	//系统公用弹出框类型
	public static final int GUIDE_MAIN_AVATAR_DIALOG_TYPE =1;
	public static final int SHARE_TYPE=2;
	public static final int BBS_COMMENT_TYPE=3;
	//首页活动弹出框
	public static final int HOME_PROM_TYPE=4;
	public static final int PRODUCT_MENU_TYPE = 5;
	//交易平台风险提示弹出框类型
	public static final int TRADE_RISK_TIP_TYPE = 6;
	// 图片拍照或相册
	public static final int CAMERA_TYPE= 7;
	//分享
	public static final int SHARE_FBTYPE=8;		//分享时弹出框,包含只分享图片
	
	
	/**
	 * The toast is never created here: with a null toast nothing is shown and null comes back, so
	 * callers must build a Toast themselves and keep reusing the one returned.
	 */
	public static Toast showCustomToastNoImg(Context context,Toast toast,final Activity activity,
			int textViewId,String str) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast1,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root1));
		// A textViewId of 0 or less skips setting text, leaving whatever the custom_toast1 layout
		// already shows.
		if (textViewId > 0) {
			TextView text = (TextView) layout.findViewById(textViewId);
			text.setText(str);
		}
		if (toast != null) {
			// The 200 y-offset is in pixels, not dp, so the gap above the bottom edge looks
			// smaller on dense screens.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}

		return toast;
	}
	
	public static void cancelToast(Toast toast) {
		// A null toast is ignored, so this can be called before any toast has been shown.
		if (toast != null) {
			toast.cancel();
		}
	}

	// 显示消息
	public static void showToast(Context context, String str) {
		// Plain system toast with the long duration, unlike the short custom toast above.
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 弹出dialog
	 * @param context
	 *            
	 * @param resId
	 *              , 弹出div layout xml
	 * @param type
	 *             , 弹出框类型
	 */
	public static Dialog showDialog(final Context context, int resId,
			int type,String img,final Executable executable) {
		
		// datas is passed as null, so HOME_PROM_TYPE and TRADE_RISK_TIP_TYPE never show anything
		// through this overload, since both require datas.
		return showDialog(context, resId, type,img, null,executable);
		
	}

	public static Dialog showDialog(final Context context, int resId,
			int type, String img,Object[] datas,final Executable executable) {
		// The translucent no-title theme lets the content layout cover the whole screen;
		// requestWindowFeature has to run before setContentView or Android throws.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(resId);
		// Loaded for every type but only started by the share-style cases; TRADE_RISK_TIP_TYPE
		// swaps in its own animation.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.share_enter);
		// A type matching no case builds the dialog but never shows it; the caller still gets it
		// back.
		switch (type) {

		// 普通弹出框
		case GUIDE_MAIN_AVATAR_DIALOG_TYPE:

			dialog.show();

			dialog.findViewById(R.id.cancel_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			// executeReport runs before dismiss, so the callback fires while the dialog is still
			// on screen; executable must be non-null for every type that binds buttons.
			dialog.findViewById(R.id.report_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						executable.executeReport();
						dialog.dismiss();
					}
				});
			break;

		case  CAMERA_TYPE:
			
			dialog.show();
			
			dialog.findViewById(R.id.cancel_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	
			// camera_button routes to executeAvatarUpload and carmeralist_button to
			// executeAvatarAlbums; both then dismiss.
			dialog.findViewById(R.id.camera_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
	
						executable.executeAvatarUpload();
						dialog.dismiss();
					}
				});
			dialog.findViewById(R.id.carmeralist_button).setOnClickListener(
				new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						executable.executeAvatarAlbums();
						dialog.dismiss();
					}
				});
			break;
			
		// 分享对话框
		case SHARE_TYPE:
			dialog.show();
  			 // The enter animation plays on sharecontentLayout, so share layouts must contain that
  			 // id.
  			 dialog.findViewById(R.id.sharecontentLayout).startAnimation(animation); 
			dialog.findViewById(R.id.a_gamedetails_weixin_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixin();
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_weixin_friendcircle_share)
					.setOnClickListener(
			 				new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixinFriendShip();
									dialog.dismiss();
								}
							}); 
			dialog.findViewById(R.id.a_gamedetails_sina_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {									
									// executeSina and executeQQ are always given null in the
									// share-style cases.
									executable.executeSina(null);									
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_tencent_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeQQ(null);
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_share_cancel)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
			  
			break;
		
		case HOME_PROM_TYPE:
			
			// Nothing is shown unless datas[0] is a non-empty String; a non-String value there
			// throws ClassCastException at the cast.
			if(null!=datas&&datas.length>0){
				String url=(String)datas[0];
				if(null!=url&&!"".equals(url)){
					dialog.show();
					ImageView imageView=(ImageView) dialog.findViewById(R.id.imageView);
					// context must be an Activity for this cast. Example: a 1080 px wide screen
					// where dp2px(100) gives 300 leaves 780 px width and 780*0.8 = 624 px height.
					final int[] screenSize=Util.getScreenSize((Activity) context);
					int curImgWidth=screenSize[0]-Util.dp2px(context, 100);
					int curImgHeight=(int) (curImgWidth*0.8);
					imageView.getLayoutParams().width=curImgWidth;
					imageView.getLayoutParams().height=curImgHeight;
					ImageLoader.getInstance().displayImage(url, imageView);
					
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Unlike the other cases, dismiss runs before the callback here.
							dialog.dismiss();
							executable.executeHomeProm();
						}
					});
					dialog.findViewById(R.id.cancelImage).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
				}
			}
			  
			break;
			
		//项目菜单分享弹窗
		case PRODUCT_MENU_TYPE:
			dialog.show();
 			// Same share targets as SHARE_TYPE, but no cancel listener is bound; the dialog closes
 			// through a share button or the back key.
 			dialog.findViewById(R.id.sharecontentLayout).startAnimation(animation); 
			dialog.findViewById(R.id.a_gamedetails_weixin_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixin();
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_weixin_friendcircle_share)
					.setOnClickListener(
			 				new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixinFriendShip();
									dialog.dismiss();
								}
							}); 
			dialog.findViewById(R.id.a_gamedetails_sina_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {									
									executable.executeSina(null);									
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_tencent_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeQQ(null);
									dialog.dismiss();
								}
							});
			
			break;
		case TRADE_RISK_TIP_TYPE:
			
			// datas must hold the title at index 0 and the HTML content at index 1.
			if(null!=datas&&datas.length>0){
				dialog.show();
				
				// Replaces share_enter with dialog_scale for this dialog only.
				animation = AnimationUtils.loadAnimation(context,
						R.anim.dialog_scale);
				
				dialog.findViewById(R.id.sharecontentLayout).startAnimation(animation); 
				
				int screenWidth=Util.getScreenSize((Activity) context)[0];
				int screenHeight=Util.getScreenSize((Activity) context)[1];
				
				// Example: on a 1080x1920 screen where dp2px(30) is 90 and dp2px(100) is 300, the
				// panel becomes 900 wide and 1320 tall.
				dialog.findViewById(R.id.sharecontentLayout).getLayoutParams().width=screenWidth-Util.dp2px(context, 30)*2;
				dialog.findViewById(R.id.sharecontentLayout).getLayoutParams().height=screenHeight-Util.dp2px(context, 100)*2;
					
				String title=(String)datas[0];
				String content=(String) datas[1];
				
				TextView titleText=(TextView) dialog.findViewById(R.id.titleText);
				TextView contentText=(TextView) dialog.findViewById(R.id.contentText);
				
				titleText.setText(title);
				// Html.fromHtml turns the content markup into styled text, so tags in datas[1]
				// render rather than print.
				contentText.setText(Html.fromHtml(content));
				
				dialog.findViewById(R.id.cancelImage).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// cancel() rather than dismiss(), so an OnCancelListener the
								// caller sets on the returned dialog will fire on this close.
								dialog.cancel();
							}
						});
				
			}
			
			break;
		
		
		case SHARE_FBTYPE:								//分享时弹出框,包含只分享图片
			dialog.show();
			dialog.findViewById(R.id.sharecontentLayout).startAnimation(animation); 
 			ImageView imageView=(ImageView) dialog.findViewById(R.id.productImage);
 			// img is loaded with default_downloading_500x380 as the placeholder while downloading.
 			ImageLoader.getInstance().displayImage(img, imageView, OptionUtils.getImageOptions(R.drawable.default_downloading_500x380, Util.dp2px(context, 0),1));
			dialog.findViewById(R.id.a_gamedetails_weixin_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixin();
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_weixin_friendcircle_share)
					.setOnClickListener(
			 				new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeWeixinFriendShip();
									dialog.dismiss();
								}
							}); 
			dialog.findViewById(R.id.a_gamedetails_sina_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {									
									executable.executeSina(null);									
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_tencent_weibo_share)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									executable.executeQQ(null);
									dialog.dismiss();
								}
							});
			dialog.findViewById(R.id.a_gamedetails_share_cancel)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Cancelling here also finishes the static PubSaleActivity
									// instance when one is set, so backing out of sharing closes
									// that screen too.
									if(PubSaleActivity.instance!=null){
										PubSaleActivity.instance.finish();
									}
									dialog.dismiss();
								}
							});
			 
			break;

		}

		return dialog;

	}

}
