/*
 * Builds a themed dialog from a fixed layout with a title, content text, optional icon, a content
 * container and up to two buttons. Index 0 (CANCEL_BTN) of btnNames and the listener array drives
 * the first button, and index 1 (SUBMIT_BTN) drives the second. isOnlyOneButton picks one or two
 * buttons from the listener count and restyles them. The two short constructors set no layout and
 * leave the view fields null, so setDialogContentView and setOnClickListeners need the full
 * constructor.
 */
package com.valvora.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.util.Strings;

/**
 * 基类对话框，提供通用的操作
 *
 */
 public class BaseDialog extends Dialog {
	protected Context context;
	public static final int DEFAULT_ICON = -1;
	public static final int SUBMIT_BTN = 1;
	public static final int CANCEL_BTN = 0;
	public static final int SECOND_BTN = 2;
	private ImageView icon;
	/**
	 * DEFAULT_ICON (-1) means no image is set, so the icon keeps whatever the layout gives it.
	 */
	private int iconRes = DEFAULT_ICON;
	private Button btnOne;
	private LinearLayout mLayoutContent;
	private Button btnTwo;
	private View.OnClickListener[] onClickListeners;
	private String title;
	private String content;
	private String[] btnNames;
	/**
	 * When false, the title view is hidden and the title string is ignored.
	 */
	private boolean flag=false;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 *            : 上下文对象
	 * @param title
	 *            ：标题
	 * @param content
	 *            :对话框显示的内容
	 * @param btnNames
	 *            ：按钮的名称
	 * @param iconRes
	 *            ：图标，如果设置了（不等于-1）则会显示该图标
	 * @param flag
	 *            ：是否显示标题
	 * @param onClickListeners
	 *            ：点击的监听器
	 */
	public BaseDialog(Context context, String title, String content,
                      String[] btnNames, int iconRes, boolean flag,
                      View.OnClickListener... onClickListeners) {
		super(context, R.style.dialog_theme);
		this.title = title;
		this.context = context;
		this.content = content;
		this.iconRes = iconRes;
		this.onClickListeners = onClickListeners;
		this.btnNames = btnNames;
		this.flag = flag;
		// The layout must be set before initializeView, because findViewById searches only the
		// layout set here.
		setContentView(R.layout.good_dialog_layout);
		initializeView();
	}

	/**
	 * 
	 * 设置内容布局
	 * 
	 * @param layoutResID
	 *            :布局资源文件id
	 */
	public void setDialogContentView(int layoutResID) {
		// Inflated with a null parent, so the root's layout params from the resource are not
		// applied. Existing children are removed first, so only the newest view stays.
		View view = LayoutInflater.from(context).inflate(layoutResID,null);
		if(mLayoutContent.getChildCount()>0){
			mLayoutContent.removeAllViews();
		}
		mLayoutContent.addView(view);
	}
	
	/**
	 * 
	 * 隐藏图标
	 */
	public void hideIcon(){
		// The null check covers dialogs made with a short constructor, where icon was never looked
		// up.
		if(icon!=null)icon.setVisibility(View.GONE);
	}

	private void initializeView() {
		TextView tv_title = (TextView) findViewById(R.id.dialog_title);
		TextView textView = (TextView) findViewById(R.id.dialog_content);
		btnOne = (Button) findViewById(R.id.dialog_btn_one);
		btnTwo = (Button) findViewById(R.id.dialog_btn_two);
		mLayoutContent = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);
		icon = (ImageView) findViewById(R.id.dialog_icon);
		if(flag)
			tv_title.setText(title);
		else
			tv_title.setVisibility(View.GONE);
		if (iconRes != DEFAULT_ICON)
			icon.setImageResource(iconRes);
		if (Strings.isNullOrEmpty(content)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(content);
		}
		// btnNames[0] is read even when there are no listeners, so btnNames must have at least one
		// entry.
		if (onClickListeners != null && onClickListeners.length > 0)
			btnOne.setOnClickListener(onClickListeners[CANCEL_BTN]);
		btnOne.setText(btnNames[CANCEL_BTN]);
		// isOnlyOneButton also changes backgrounds and visibility. With a null listener array it
		// returns false, so the second button keeps its layout visibility and needs a btnNames[1].
		if (!isOnlyOneButton()) {
			if (onClickListeners != null)
				btnTwo.setOnClickListener(onClickListeners[SUBMIT_BTN]);
			btnTwo.setText(btnNames[SUBMIT_BTN]);
		}
	}

	/**
	 * 
	 * 是否独立按钮
	 * @return
	 */
	public boolean isOnlyOneButton() {
		boolean isOne = false;
		// Two or more listeners give both buttons the left selector and show the second button.
		// Zero or one listener gives the single-button selector, hides the second button and
		// returns true. A null array changes nothing and returns false.
		if (onClickListeners != null) {
			if (onClickListeners.length > 1) {
				btnOne.setBackgroundResource(R.drawable.dialog_left_btn_selector);
				btnTwo.setBackgroundResource(R.drawable.dialog_left_btn_selector);
				btnTwo.setVisibility(View.VISIBLE);
			} else {
				btnOne.setBackgroundResource(R.drawable.dialog_one_btn_selector);
				btnTwo.setVisibility(View.GONE);
				isOne = true;
			}
		}
		return isOne;
	}

	/**
	 * 
	 * 点击事件
	 */
	public void setOnClickListeners(View.OnClickListener... onClickListeners) {
		// Needs at least two listeners, or reading index 1 throws ArrayIndexOutOfBoundsException.
		// Button visibility is not changed here.
		btnOne.setOnClickListener(onClickListeners[CANCEL_BTN]);
		btnTwo.setOnClickListener(onClickListeners[SUBMIT_BTN]);
	}
}
