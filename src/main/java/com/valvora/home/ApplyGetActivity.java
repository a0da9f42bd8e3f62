/*
 * Lets a user apply for a product: the default shipping address is loaded, and a short voice note
 * can be recorded by holding an icon, then played back or deleted. The note is encoded to AAC on a
 * background thread. On apply, the message length and address are checked. A recorded file is
 * uploaded to Qiniu with a token fetched at start, and only then is the application submitted.
 * Network replies come back through the shared handler into dealWithMessage, keyed by request
 * codes. The file name key, the token and the chosen address are state shared across these steps.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ProductBean;
import com.valvora.externalBean.MemAddressExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MemAddressParser;
import com.valvora.parser.SubmitOrderParser;
import com.valvora.parser.TokenParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.Const;
import com.valvora.util.DialogUtils;
import com.valvora.util.FileUtils;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sinaapp.bashell.VoAACEncoder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 申请心愿产品单元 1.输入框输入留言，不超过200字符。
 * 2.按住心愿按钮，录入语音。 3.单行文本，地址列表的切换开关；
 * 4.申请按钮点击后提交申请，成功后关闭页面
 */
public class ApplyGetActivity extends MainActivity implements OnClickListener {
	public static final String REQUESTTYPEADD = "requesttypeadd";// 添加地址
	/**
	 * Request code passed to the address selector; onActivityResult reads the returned address
	 * only when this code comes back with RESULT_OK.
	 */
	private static final int REQUEST_ADDRESSINFO = 1224;
	public static final String RETURNADDRESS_INFO = "addressinfo";// 返回地址信息
	public static final String OPERATOR_ADDRESS_TYPE = "operator_address_type";// 收货地址，使用或者收货地址选择。
	/**
	 * GET_ADDRESS, QINIU_TOKEN and SUBMIT_SAVE are the codes given to NetWorkUtils.request, so
	 * dealWithMessage can tell which reply arrived.
	 */
	public static final int GET_ADDRESS = 45627;
	public static final int QINIU_TOKEN = 1002;
	public static final int SUBMIT_SAVE = 23249;
	private ImageView invoice_icon;
	private EditText editMessage;
	private TextView apply;
	private LinearLayout order_sendto_layout;// 收货地址布局点击监听。
	private LinearLayout title_back_layout;
	private RelativeLayout no_address_relative, have_address_relative;// 无地址布局，有地址布局
	private TextView order_address_name;// 名称
	private TextView order_address_mobile;// 手机
	private TextView order_address_province;// 详细地址
	private ProductBean bean;// 产品数据
	private ArrayList<MemAddressExtBean> memAddressExtBeans;// 地址列表数据
	private MemAddressExtBean addressBean;// 当前地址数据
	private Context mContext;// 上下文
	private String message;
	/**
	 * Upload token from the QINIU_TOKEN reply; it stays null until that reply succeeds, and
	 * upload() passes it on as it is.
	 */
	private String token;
	private AudioRecord recordInstance;
	private FileOutputStream fos;
	/**
	 * Set by the touch listener on the UI thread and read by the recording thread's loop;
	 * volatile, so the loop sees the clear on ACTION_UP and stops.
	 */
	private volatile boolean isStartRecord;
	private ImageView voice_play, voice_delete;
	private FrameLayout play_fl;
	private UploadManager uploadManager = null;
	private MediaPlayer mPlayer = null;
	private boolean isplay = false;// 是否正在播放
	private int SAMPLERATE = 8000;// AAC采样率
	/**
	 * Computed once when the activity is constructed, so the local file, the upload key and the
	 * voice value sent by save() share one name, e.g. ME1000_1000_ followed by eight random
	 * characters; recording again reuses the same file.
	 */
	private String key = getKey();// 七牛上传使用的key
	private MediaRecorder recorder;// 录制对象
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initHeader();
		initView();
		// Both the address list request from initView and this token request answer through
		// handler into dealWithMessage, in whatever order the replies arrive.
		getToken();
	}

	private void initView() {
		uploadManager = new UploadManager(com.valvora.util.Config.getUploadConfiguration());
		bean = (ProductBean) getIntent().getSerializableExtra("productBean");
		title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);
		order_sendto_layout = (LinearLayout) findViewById(R.id.order_sendto_layout);
		no_address_relative = (RelativeLayout) findViewById(R.id.no_address_relative);
		have_address_relative = (RelativeLayout) findViewById(R.id.have_address_relative);
		order_address_name = (TextView) findViewById(R.id.order_address_name);
		order_address_mobile = (TextView) findViewById(R.id.order_address_mobile);
		order_address_province = (TextView) findViewById(R.id.order_address_province);
		editMessage = (EditText) findViewById(R.id.msgcontent);
		invoice_icon = (ImageView) findViewById(R.id.invoice_icon);
		play_fl = (FrameLayout) findViewById(R.id.play_fl);
		voice_play = (ImageView) findViewById(R.id.voice_play);
		voice_play.setOnClickListener(this);
		voice_delete = (ImageView) findViewById(R.id.voice_delete);
		voice_delete.setOnClickListener(this);

		// Holding the icon records: ACTION_DOWN opens the file and starts the encoder thread, and
		// ACTION_UP clears the flag so that thread finishes the file, then swaps the icon for the
		// play/delete frame. Returning false leaves the event to the view's own handling.
		invoice_icon.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					initializeAudio();// 开始录音
					invoice_icon.setImageResource(R.drawable.voice_doing);
					break;
				case MotionEvent.ACTION_UP:
					if (isStartRecord) {
						isStartRecord = false;
					}
					invoice_icon.setImageResource(R.drawable.voice_wait);
					invoice_icon.setVisibility(View.GONE);
					play_fl.setVisibility(View.VISIBLE);
					break;
				}
				return false;
			}
		});
		apply = (TextView) findViewById(R.id.apply);
		title_back_layout.setOnClickListener(this);
		order_sendto_layout.setOnClickListener(this);
		invoice_icon.setOnClickListener(this);
		apply.setOnClickListener(this);
		no_address_relative.setOnClickListener(this);
		have_address_relative.setOnClickListener(this);
		// The no-address layout shows until a default address or a selected one arrives.
		no_address_relative.setVisibility(View.VISIBLE);
		have_address_relative.setVisibility(View.GONE);
		// One player is reused for every playback and is released in onDestroy.
		mPlayer = new MediaPlayer();
		RequestParams params = new RequestParams();
		// The reply arrives as GET_ADDRESS and may pick the default address.
		NetWorkUtils.request(mContext, params, new MemAddressParser(), handler,
				"memberApi/getMemAddressList", GET_ADDRESS);
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_apply_product;
	}

	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	protected int setTitleLayoutId() {
		return -1;
	}

	public void getToken() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		NetWorkUtils.request(mContext, params, new TokenParser(), handler,
				"authorizationApi/getQiniuToken", QINIU_TOKEN);
	}

	/**
	 * The two timestamps come from separate calls, so they can differ by a millisecond.
	 */
	private String getKey() {
		// 组装key=ME+时间戳+_+时间戳+_+8位随机字符
		return "ME" + System.currentTimeMillis() + "_"
				+ System.currentTimeMillis() + "_"
				+ Util.getStringRandom(8);
	}

	public void save() {
		// The progress shown here is dismissed by dealWithMessage when the SUBMIT_SAVE reply comes
		// back.
		showProgress();
		// 初始化请求头
		RequestParams params = new RequestParams();
		if (bean == null || addressBean == null) {
			DialogUtils.showToast(mContext, "传参错误，请检查");
			return;
		}
		params.addBodyParameter("mer_id", bean.getMer_id());
		params.addBodyParameter("address_id", addressBean.getAddress_id());
		// The message is sent only when non-empty, while the voice key is sent on every
		// submission.
		if (message != null && !"".equals(message)) {
			params.addBodyParameter("message", message);
		}
		params.addBodyParameter("voice", key);
		NetWorkUtils.request(mContext, params, new SubmitOrderParser(),
				handler, "merchandiseApi/saveWantedPerson", SUBMIT_SAVE);
	}

	/**
	 * Sends the recorded file under key with the stored token. Only a successful upload goes on to
	 * save(), which shows progress again. A failure dismisses progress and keeps the page open so
	 * the user can tap apply again.
	 */
	private void upload() {
		showProgress();
		File file = new File(Const.getRootPath() + "/" + key + ".aac");
		uploadManager.put(file, key, // 上传时使用的key
				token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject json) {
						if (info.isOK()) {
							save();
						} else {
							cancelProgress();
							DialogUtils.showToast(mContext, "语音上传失败,请重试");
						}
					}
				}, null);
	}

	@Override
	public void dealWithMessage(Message msg) {
		// Every reply dismisses the progress dialog first, whatever its code.
		cancelProgress();
		PubBean pubBean = null;
		switch (msg.what) {
		case QINIU_TOKEN:// 七牛token
			if (msg.obj != null) {
				pubBean = (PubBean) msg.obj;
				if (pubBean != null) {
					TokenParser.ResultReturn result = (TokenParser.ResultReturn) pubBean
							.getData();
					if (pubBean.isSuccess()) {
						// This token is the one upload() later sends with the file.
						token = result.token;
					} else {
						showToast(pubBean.getErrorMsg());
					}
				} else {
					showToast("获取令牌失败");
				}
			} else {
				showToast("获取令牌失败");
			}
			break;
		case SUBMIT_SAVE:// 申请结果
			if (msg.obj != null) {
				pubBean = (PubBean) msg.obj;
				if (pubBean != null) {
					if (pubBean.isSuccess()) {
						// 删除文件
						FileUtils.deleteFile(new File(Const.getRootPath() + "/"
								+ key + ".aac"));
						DialogUtils.showToast(mContext, "申请成功");
						setResult(RESULT_OK);
						finish();
					} else {
						showToast(pubBean.getErrorMsg());
					}
				} else {
					showToast("提交失败");
				}
			} else {
				showToast("提交失败");
			}
			break;
		case GET_ADDRESS:// 地址列表返回
			if (msg.obj != null) {
				pubBean = (PubBean) msg.obj;
				if (pubBean != null) {
					if (pubBean.isSuccess()) {
						MemAddressParser.ResultReturn resultReturn = (MemAddressParser.ResultReturn) pubBean
								.getData();// 已经解析好的返回结果
						if (resultReturn != null
								&& resultReturn.memAddressExtBeans != null) {
							memAddressExtBeans = resultReturn.memAddressExtBeans;
							if (memAddressExtBeans.size() != 0) {// 如果有地址，就显示
																	// 如果没有默认地址，默认显示一个，现在没有
								for (MemAddressExtBean memAddressExtBean : memAddressExtBeans) {
									if (memAddressExtBean.getIs_default()
											.equals("1")) {// 如果有默认地址，显示默认地址
										have_address_relative
												.setVisibility(View.VISIBLE);
										no_address_relative
												.setVisibility(View.GONE);
										showAddress(memAddressExtBean);
										break;
									}
								}
							}
						}
					} else {
						showToast(pubBean.getErrorMsg());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.release();
	}

	/**
	 * 头部信息设置
	 */
	private void initHeader() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		Intent intent = null;
		switch (id) {
		case R.id.title_back_layout:// 返回
			onBackPressed();
			break;
		case R.id.apply:// 申请
			if (flag) {
				recorder.stop();
				recorder.release();
			}
			message = editMessage.getText().toString();
			// Limit check: e.g. a 201-character message shows the toast and nothing is submitted.
			if (message != null && message.length() > 200) {
				showToast("留言内容超过200字符");
				break;
			}
			if (addressBean == null) {
				showToast("请选择收货地址");
				break;
			}
			// a recorded voice goes up first and its upload's answer submits the application;
			// without one the application is submitted at once
			if (new File(Const.getRootPath() + "/" + key + ".aac").exists()) {
				upload();
			} else {
				save();
			}
			break;
		case R.id.no_address_relative:// 添加收货地址
			intent = new Intent(this, SelectAddressActivity.class);// 收货地址，使用或者收货地址选择。
			intent.putExtra(OPERATOR_ADDRESS_TYPE, 3);
			startActivityForResult(intent, REQUEST_ADDRESSINFO);
			break;
		case R.id.have_address_relative:// 收货地址
			intent = new Intent(this, SelectAddressActivity.class);// 收货地址，使用或者收货地址选择。
			intent.putExtra(OPERATOR_ADDRESS_TYPE, 3);
			// This layout becomes visible only together with showAddress, so addressBean is set
			// here; its id is passed so the selector knows the current address.
			intent.putExtra("address_id", addressBean.getAddress_id());
			startActivityForResult(intent, REQUEST_ADDRESSINFO);
			break;
		case R.id.voice_play:// 播放
			if (isplay) {
				voice_play.setImageResource(R.drawable.voice_play);
				isplay = false;
				mPlayer.stop();
			} else {
				isplay = true;
				voice_play.setImageResource(R.drawable.voice_stop);
				try {
					// reset returns the player to idle so a new data source can be set on each
					// play, including after an earlier stop().
					mPlayer.reset();
					mPlayer.setDataSource(Const.getRootPath() + "/" + key
							+ ".aac");
					mPlayer.prepare();
					mPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
					isplay = false;
					voice_play.setImageResource(R.drawable.voice_play);
				}
			}
			break;
		case R.id.voice_delete:// 删除后 重录
			// The old file is deleted and the views are swapped back for a new recording.
			FileUtils.deleteFile(new File(Const.getRootPath() + "/" + key + ".aac"));
			invoice_icon.setVisibility(View.VISIBLE);
			invoice_icon.setImageResource(R.drawable.voice_wait);
			play_fl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化录音，写录音文件，转换格式
	 */
	private void initializeAudio() {
		try {
			// Opening without append truncates any earlier recording under the same key; if
			// opening fails, the method returns before setting the flag, so no thread starts.
			fos = new FileOutputStream(Const.getRootPath() + "/" + key + ".aac");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		System.out.println("fos = " + fos);
		isStartRecord = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				VoAACEncoder vo = new VoAACEncoder();
				vo.Init(SAMPLERATE, 16000, (short) 1, (short) 1);
				int minBufferSize = AudioRecord.getMinBufferSize(SAMPLERATE,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				// Raises the AudioRecord buffer to at least the 2048-byte chunk read on each pass;
				// e.g. a reported 1280 becomes 2048, and a negative result is also replaced by
				// 2048.
				if (minBufferSize < 2048) {
					minBufferSize = 2048;
				}
				byte[] tempBuffer = new byte[2048];
				recordInstance = new AudioRecord(
						MediaRecorder.AudioSource.MIC, SAMPLERATE,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
				recordInstance.startRecording();
				while (isStartRecord) {
					// 2048 bytes of 16-bit mono PCM are 1024 samples, about 128 ms at 8000 Hz;
					// each chunk is encoded, but its output is written only when the read returned
					// data.
					int bufferRead = recordInstance.read(tempBuffer, 0, 2048);
					byte[] ret = vo.Enc(tempBuffer);
					if (bufferRead > 0) {
						System.out.println("ret:" + ret.length);
						try {
							fos.write(ret);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// After the flag clears, the recorder, the encoder and the stream are closed in
				// that order, so the file is complete only once the thread reaches here.
				recordInstance.stop();
				recordInstance.release();
				recordInstance = null;
				vo.Uninit();
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 显示界面
	 */
	private void showAddress(MemAddressExtBean address) {
		// Keeps the shown address as the one save() submits.
		addressBean = address;
		TextView addressName = (TextView) findViewById(R.id.order_address_name);
		TextView addressMobile = (TextView) findViewById(R.id.order_address_mobile);
		TextView addressProvince = (TextView) findViewById(R.id.order_address_province);
		// Any exception while filling the text is swallowed, leaving the fields already set.
		try {
			addressName.setText("收货人：" + addressBean.getRec_name());
			addressMobile.setText("手机号：" + addressBean.getTelephone());
			addressProvince.setText("地址：" + addressBean.getArea() + " "+ addressBean.getAddress());
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled selection keeps the current address.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ADDRESSINFO:
				if (data != null) {
					// If the extra is missing, addressBean becomes null and the layouts are left
					// as they were.
					addressBean = (MemAddressExtBean) data
							.getSerializableExtra(RETURNADDRESS_INFO);
					if (addressBean != null) {
						have_address_relative.setVisibility(View.VISIBLE);
						no_address_relative.setVisibility(View.GONE);
						showAddress(addressBean);
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	/**
	 * 返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return false;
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
