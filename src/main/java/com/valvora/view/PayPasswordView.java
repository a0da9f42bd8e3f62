package com.valvora.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;

/**
 * View asking for the six-digit payment password, with cancel and confirm. Confirm hands the
 * password to OnPayListener.onSurePay once six digits are typed; cancel calls onCancelPay.
 */
public class PayPasswordView {

	private static final int PASSWORD_LENGTH = 6;

	private View mView;
	private EditText pwdEdt;
	private Context mContext;
	private OnPayListener listener;

	public PayPasswordView(Context context, OnPayListener listener) {
		this.mContext = context;
		this.listener = listener;
		mView = buildView(context);
	}

	public static PayPasswordView getInstance(Context context, OnPayListener listener) {
		return new PayPasswordView(context, listener);
	}

	public View getView() {
		return mView;
	}

	private View buildView(Context context) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(context);
		title.setText("请输入支付密码");
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		pwdEdt = new EditText(context);
		pwdEdt.setHint("6位数字支付密码");
		pwdEdt.setGravity(Gravity.CENTER);
		pwdEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pwdEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		root.addView(pwdEdt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = new TextView(context);
		cancel.setId(R.id.cancel_tv);
		cancel.setText("取消");
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(pad, pad, pad, pad);
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView confirm = new TextView(context);
		confirm.setId(R.id.confirm_tv);
		confirm.setText("确定");
		confirm.setGravity(Gravity.CENTER);
		confirm.setPadding(pad, pad, pad, pad);
		bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = pwdEdt.getText().toString();
				if (pwd.length() < PASSWORD_LENGTH) {
					Toast.makeText(mContext, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
					return;
				}
				listener.onSurePay(pwd);
			}
		});
		return root;
	}

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}
}
