/*
 * Sends the text typed into feedback_et to baseInfoApi/saveFeedback. The reply comes back through
 * the handler to handleMessage. On success it shows a toast, hides the keyboard and closes the
 * screen; otherwise it shows the server's error message.
 */
package com.valvora.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvora.R;
import com.valvora.net.NetWorkUtils;
import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;
import com.valvora.util.ImeUtils;
import com.valvora.util.StringUtils;
import com.valvora.util.TimeCommonUtils;
import com.valvora.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends Activity implements Handler.Callback,
		View.OnClickListener {
	// 点击返回
	LinearLayout back_layout;

	// 提交反馈
	Button qrtj_bt;

	Activity mActivity;

	/**
	 * Built on the main thread with this activity as callback, so network replies reach
	 * handleMessage on the UI thread.
	 */
	protected Handler handler = new Handler(this);

	/** 意见反馈 */
	private static final int SAVE_FEEDBACK_ACTION_MSGID = 52554;

	EditText feedback_et;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		mActivity = this;
		init();
	}

	private void init() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		feedback_et = (EditText) findViewById(R.id.feedback_et);
		qrtj_bt = (Button) findViewById(R.id.qrtj_bt);

		back_layout.setOnClickListener(this);
		qrtj_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Taps that come too fast after the last one are ignored, which keeps one feedback from
		// being sent twice.
		if (TimeCommonUtils.isFastDoubleClick()) {

		} else {
			switch (view.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.qrtj_bt:
				// Trimmed before the empty check, so feedback of only whitespace is refused.
				feedBack = feedback_et.getText().toString().trim();
				if (StringUtils.isEmpty(feedBack)) {
					ToastUtil.show(mActivity, "意见不能为空");
				} else {
					saveFeedBack(feedBack);
				}
				break;

			default:
				break;
			}
		}

	}

	private String feedBack = "";

	/**
	 * 意见反馈
	 */
	public void saveFeedBack(String suggest) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("suggest", suggest);
		// Nothing is read from the reply data; only the success flag and error message in PubBean
		// are used.
		NetWorkUtils.request(mActivity, params, new JsonParser() {
			@Override
			public void parseData(PubBean pubBean) {

			}
		}, handler, "baseInfoApi/saveFeedback", SAVE_FEEDBACK_ACTION_MSGID);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SAVE_FEEDBACK_ACTION_MSGID: {
			// With no reply object, no message is shown and the screen stays open.
			if (msg.obj != null) {
				PubBean pubBean = (PubBean) msg.obj;
				if (pubBean.isSuccess()) {
					ToastUtil.show(mActivity, "提交成功！");
					// The keyboard is hidden before finish so it does not stay open over the
					// previous screen.
					ImeUtils.hideSoftInput(mActivity, feedback_et);
					finish();
				} else {
					ToastUtil.show(mActivity, pubBean.getErrorMsg());
				}
			}
		}

			break;

		default:
			break;
		}
		return true;
	}

}
