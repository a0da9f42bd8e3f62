/*
 * Lets the user view and change their nickname and head image. initData takes the current nickname
 * and image URL from the launching intent, loads that image on a background thread and passes it
 * to mHandler for display, and asks for an upload token that arrives in success under action 46. A
 * new image comes from the bottom dialog (camera or gallery), goes through a crop step, is saved
 * to the SD card root and uploaded with UploadManager; the returned key is then sent to the
 * server, and its reply (action 59) stores the URL and closes the screen. After the nickname has
 * been saved once (action 4), a preference flag hides the save button and makes the field
 * read-only on later visits.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvora.R;
import com.valvora.parser.TokenParser;
import com.valvora.pub.PubBean;
import com.valvora.util.BitmapUtils;
import com.valvora.util.CameraManager;
import com.valvora.util.FileManager;
import com.valvora.util.HttpManager;
import com.valvora.util.ImeUtils;
import com.valvora.util.MLog;
import com.valvora.util.SDCardUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.valvora.view.BottomCancelDialog;
import com.valvora.view.BottomCancelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MyProfileActivity extends BaseInitActivity {

	/**
	 * Intent extra keys that initData reads for the starting nickname and image URL.
	 */
	public static final String NICKNAME_KEY = "nickname_key";
	public static final String IMAGE_URL_KEY = "image_url_key";

	private static final String TAG = MyProfileActivity.class.getSimpleName();

	/**
	 * Message code the loader thread sends so that mHandler shows mNewBitmap on the main thread.
	 */
	private final static int HEAD_MSG = 0x100;

	@ViewInject(R.id.head_icon_ll)
	private LinearLayout head_icon_ll;
	@ViewInject(R.id.nickname_ll)
	private LinearLayout nickname_ll;
	@ViewInject(R.id.head_icon_iv)
	private ImageView head_icon_iv;
	@ViewInject(R.id.nickname_edt)
	private EditText nickname_edt;

	/**
	 * Starts as the intent value, is replaced by SERVER_IP plus the upload key after an upload
	 * succeeds, and is persisted when action 59 replies.
	 */
	private String head_image_url;// 头像地址


	private BottomCancelDialog bottomCancelDialog;
	Activity mActivity;

	/**
	 * Set by takePhoto and read again when the camera result arrives, so it must still hold the
	 * file the camera wrote.
	 */
	private File mImgFile;// 图片文件
	private String picName = "head_icon";// 头像图片名

	/**
	 * Shared by the loader thread, the crop result and mHandler; whichever writes last is what
	 * gets shown and saved.
	 */
	private Bitmap mNewBitmap;

	/**
	 * Filled only by the action 46 reply; uploadImage uses whatever value is here at that moment.
	 */
	private String token;
	private UploadManager uploadManager = null;
	private List<String> listKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);

		mActivity = this;
	}

	/**
	 * 访问服务器成功
	 * */
	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 4:
			// 本地保存昵称
			showToast("保存成功");
			// The "1" flag is what initData checks to lock the nickname on later visits.
			SharedprefUtil.save(this, "is_edit_nickname", "1");
			SharedprefUtil.save(this, "user_nickname_key",
					nickname_edt.getText().toString());

			ImeUtils.hideSoftInput(this, nickname_edt);

			finish();
			break;
		case 46://七牛获取token
			TokenParser.ResultReturn resultReturn=(TokenParser.ResultReturn) pubBean.getData();
			token=resultReturn.token;
			break;
		case 59:
			showToast("修改成功");
			// Persists the URL that the upload callback built from SERVER_IP and the key.
			SharedprefUtil.save(this, "user_member_image_key", head_image_url);
			MLog.i("头像修改成功！");
			finish();

			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The save listener is attached only while the nickname is editable, and the nickname
		// click listener only while it is locked, so each branch fires in one of those two states
		// only.
		switch (view.getId()) {
		case R.id.head_icon_ll:
			showBottomDialog();
			break;
		case R.id.rightTitleTv: // 保存
			HttpManager httpManager = new HttpManager(this, this);
			httpManager.updateMember("nickname",
					nickname_edt.getText().toString());
			break;
		case R.id.nickname_edt:
			priceTips("为了保障交易安全\n暂停了昵称的修改功能哟~");
			break;
		}
	}



	@Override
	protected void initData() {
		ViewUtils.inject(this);

		setTitleText(getResources().getString(R.string.i_profile));
		setRightTitleTvText(getResources().getString(R.string.save));
		// The default "0" means no nickname has been saved yet, so the field stays editable with a
		// save button; otherwise TYPE_NULL blocks keyboard input and a tap shows the notice
		// instead.
		if (SharedprefUtil.get(this, "is_edit_nickname",
				"0").equals("0")) {
			setRightTitleTvVisible(View.VISIBLE);
			getRightTitleTv().setOnClickListener(this);
		}else{
			setRightTitleTvVisible(View.GONE);
			nickname_edt.setInputType(InputType.TYPE_NULL);
			nickname_edt.setOnClickListener(this);
		}
		
		head_icon_ll.setOnClickListener(this);
		// Created here, before the user can pick any photo, because uploadImage needs it.
		uploadManager = new UploadManager(com.valvora.util.Config.getUploadConfiguration());
		
		nickname_edt.setText(getIntent().getStringExtra(NICKNAME_KEY));
		head_image_url = getIntent().getStringExtra(IMAGE_URL_KEY);
		MLog.i("head_image_url=" + head_image_url);

		// The network fetch runs off the main thread; the result goes through mHandler because
		// views may only be touched on the main thread. If it throws, no message is sent and the
		// icon keeps its layout image.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mNewBitmap = BitmapUtils.getImageFromNet(head_image_url);
					mHandler.sendEmptyMessage(HEAD_MSG);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Requested early so that the token is more likely to be present before the user finishes
		// picking and cropping an image.
		HttpManager httpManager = new HttpManager(this, this);//获取七牛token
		httpManager.getToken("0");

	}

	/**
	 * 底部
	 * */
	private void showBottomDialog() {
		bottomCancelDialog = new BottomCancelDialog(this, getDecorViewDialog());
		bottomCancelDialog.show();
	}

	protected View getDecorViewDialog() {
		// The callbacks run only after showBottomDialog has stored bottomCancelDialog, so
		// dismissing it there is valid.
		return BottomCancelView.getInstance(this, new BottomCancelView.OnBottomClick() {

			@Override
			public void photoPic() {
				takePhoto();
				bottomCancelDialog.dismiss();
			}

			@Override
			public void localPic() {
				localPhoto();
				bottomCancelDialog.dismiss();
			}

			@Override
			public void cancel() {
				bottomCancelDialog.dismiss();
			}
		}).getView();
	}

	/**
	 * 拍照
	 * */
	private void takePhoto() {
		if (SDCardUtils.isStorageState()) {
			// The file name is built from the stored username and picName; the camera writes its
			// picture into this file.
			mImgFile = FileManager.getInstance().creatFile(SharedprefUtil.get(this, "username_key", ""), picName);

			CameraManager.getInstance().tackPhoto(this, mImgFile);

		} else {
			showToast(getResources().getString(R.string.no_sdcard));
		}
	}

	/**
	 * 本地
	 * */
	private void localPhoto() {
		if (SDCardUtils.isStorageState()) {
			CameraManager.getInstance().localPhoto(this);
		} else {
			showToast(getResources().getString(R.string.no_sdcard));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled camera, are ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// The TAKE_PHOTO result is read against mImgFile, which takePhoto created.
			case CameraManager.TAKE_PHOTO:
				String mUri = CameraManager.getInstance().tackResult(this, data,
						mImgFile);
				if (mUri != null && !"".equals(mUri)) {
					// The camera and gallery paths both end in a crop request, whose result comes
					// back as CUT_PHOTO.
					CameraManager.getInstance().cutting(this,
							1, mUri);
				}
				break;
			case CameraManager.CUT_PHOTO:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// If extras are missing, mNewBitmap keeps its earlier value (for example
						// the network image), and that bitmap is what gets saved and uploaded.
						mNewBitmap = extras.getParcelable("data");
					}
					// uploadImage reads <SD card root>/<picName>.png, so picName must match the name
					// used for this save.
					BitmapUtils.saveBitmapToSdcard(picName, mNewBitmap);
					head_icon_iv.setImageBitmap(mNewBitmap);
					uploadImage();
				}
				break;
			case CameraManager.LOCAL_PHOTO:
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
					if (uri != null) {
						CameraManager.getInstance().cutting(this,
								1, uri.toString());
					}
				}
				// Shows the failure toast whenever either the intent or its URI is missing.
				if ((data == null) || (uri == null)) {
					showToast(getResources().getString(
							R.string.set_photo_fail));
				}
				break;
			default:
				break;
			}
		}
	}
	

	private void uploadImage() {
			final File file = new File(SDCardUtils.getRootDirectory()+"/"+picName+".png");  
			uploadManager.put(file, getKey(), token,
					new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					// On success the temporary file is removed and the key is sent to the server,
					// with the rest handled under action 59. On failure the progress is cancelled,
					// the file is removed and a retry toast is shown.
					if(info.isOK()) {
						file.delete();
						MLog.i("上传头像="+key);
						head_image_url=com.valvora.util.Config.SERVER_IP+key;
						HttpManager manager=new HttpManager(MyProfileActivity.this, MyProfileActivity.this);
						manager.updateTouxiang("image_url", key);
					} else {
						cancelProgress();
						file.delete();
						showToast("图片上传失败,请重试");
					}
				}
			}, null);
	}
	/**
	 * Builds keys shaped like ME<ms>_<ms>_<8 random chars>; the random tail separates uploads made
	 * in the same millisecond.
	 */
	private String getKey() {
		return "ME" + System.currentTimeMillis() + "_"
				+ System.currentTimeMillis() + "_" + Util.getStringRandom(8);
	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * update the ImageView.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HEAD_MSG:
				head_icon_iv.setImageBitmap(mNewBitmap);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * One-button dialog whose button only dismisses it.
	 */
	private void priceTips(String content){
		createOneBtnDialog(content, false, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		});
	}

}
