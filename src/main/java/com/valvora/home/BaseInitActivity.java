/*
 * Base for the app's screens. It binds a shared title bar, receives every HttpManager reply, and
 * offers progress, toast and dialog helpers. A subclass calls setContentView, which finds the
 * header views and then calls the subclass's initData. Replies arrive through callBack, which
 * first dismisses any progress dialog and then passes a successful PubBean to success with its
 * action id, or toasts a non-empty error message. The createDialog overloads fill in default names
 * and listeners step by step, ending in one that shows a non-cancelable BaseDialog stored in
 * baseDialog.
 */
package com.valvora.home;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.CustomProgressDialog;
import com.valvora.util.HttpManager;
import com.valvora.util.StringUtils;
import com.valvora.view.BaseDialog;

/**
 * 基类
 * 
 */
public abstract class BaseInitActivity extends FragmentActivity implements View.OnClickListener,HttpManager.CallBack{
	private static final String TAG = BaseInitActivity.class.getSimpleName();
	private TextView headTitleTv;
	private TextView rightTitleTv;
	private Button completeBtn;
	private LinearLayout backView;
	private ImageView backViewImageView;
	private ImageView app_head_line;
	private CustomProgressDialog progressDialog = null;
	protected InputMethodManager imm;
	protected BaseDialog baseDialog;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		headTitleTv = (TextView) findViewById(R.id.headTitleTv);
		backView = (LinearLayout) findViewById(R.id.backView);
		backViewImageView = (ImageView) findViewById(R.id.backViewImageView);
		completeBtn = (Button) findViewById(R.id.completeBtn);
		rightTitleTv = (TextView) findViewById(R.id.rightTitleTv);
		// The layout passed in must contain rightTitleTv, because it is dereferenced here before
		// initData runs.
		rightTitleTv.setClickable(true);
		app_head_line = (ImageView) findViewById(R.id.app_head_line);
		// initData runs last, after the header lookups, so subclasses can call setTitleText and
		// the other header setters from it.
		initData();
	}

	/**
	 * 处理左上角回退按钮点击事件 及强制隐藏输入法键盘
	 * 
	 * @param view
	 */
	public void onBackClick(View view) {
		// 强制隐藏输入法键盘
		if (imm.isActive()) {
			// Hiding the keyboard needs the window token of the focused view. With no focused view
			// the step is skipped.
			View focusView = getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		}

		// Calls onBackPressed and then finish explicitly.
		onBackPressed();
		finish();
	}

	/**
	 * 标题
	 * 
	 * @param string
	 */
	public void setTitleText(String string) {
		headTitleTv.setText(string);
	}
	public void setRightTitleTvText(String rightStr) {
		rightTitleTv.setText(rightStr);
	}
	
	/**
	 * 标题回退按钮显隐
	 * 
	 * @param visibility
	 */
	public void setTitleBackVisible(int visibility) {
		backView.setVisibility(visibility);
	}

	/**
	 * 标题右侧文字显隐
	 * 
	 * @param visibility
	 */
	public void setRightTitleTvVisible(int visibility) {
		rightTitleTv.setVisibility(visibility);
	}

	public TextView getRightTextView() {
		return rightTitleTv;
	}

	public void setCompleteBtnVisible(int visibility) {
		completeBtn.setVisibility(visibility);
	}

	public Button getCompleteBtn() {
		return completeBtn;
	}
	
	public TextView getRightTitleTv() {
		return rightTitleTv;
	}
	
	public void setBackViewImageView(int imgResId){
		backViewImageView.setImageResource(imgResId);
	}

	protected abstract void initData();

	/**
	 * 数据返加后回调
	 * 
	 * @param pubBean
	 * @param actionId
	 */
	protected abstract void success(PubBean pubBean, int actionId);
	
	@Override
	public void callBack(PubBean pubBean, int actionId) {
		// The progress dialog is dismissed before either branch, so it closes on failure too.
		cancelProgress();
		if(pubBean.isSuccess()){
			success(pubBean, actionId);
		}else{
			// A failure with an empty message shows nothing, and success is not called.
			if(!StringUtils.isEmpty(pubBean.getErrorMsg()))
			Toast.makeText(this, pubBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void showProgress(){
		// Created lazily. cancelProgress clears the field, so the next show builds a new dialog.
		if(progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		if(!progressDialog.isShowing()){
			progressDialog.setMessage("努力加载中");
			progressDialog.show();
		}
	}
	
	public void cancelProgress(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void setHeadLineVisible(int visibility) {
		app_head_line.setVisibility(visibility);
	}
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	protected void createOneBtnDialog(String contentStr, boolean isSimple,
            View.OnClickListener click) {
        // Uses the one-name button array, so the dialog gets only a dismiss listener and the click
        // passed in is never attached.
        String[] names = this.getResources().getStringArray(R.array.only_one_btn_dialog_def_name);
        String title = this.getString(R.string.dialog_def_title);
        createDialog(title, contentStr, names, isSimple, click);
    }
    
    protected void createDialog(String contentStr, boolean isSimple,
            View.OnClickListener click) {
        String title = this.getString(R.string.dialog_def_title);
        createDialog(title, contentStr, null, isSimple, click);
    }
    
    protected void createDialog(String title, String contentStr,
            String[] names, boolean isSimple, View.OnClickListener click) {
        
        // With null names, the default button names are used.
        if (names == null) {
            names = this.getResources().getStringArray(R.array.dialog_def_btn_name);
        }
        
        View.OnClickListener[] clicks = null;
        // With two names, clicks[1] is the caller's listener and clicks[0] only dismisses. Any
        // other count gives one slot, which holds the dismiss listener alone.
        if (names.length == 2) {
            clicks = new View.OnClickListener[2];
            clicks[1] = click;
        } else {
            clicks = new View.OnClickListener[1];
        }
        
        clicks[0] = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                disMissDialog();
            }
        };
        
        // The width is passed as -1 to BaseDialog.
        createDialog(title, contentStr, names, -1, isSimple, clicks);
    }
    
    protected void createDialog(String title, String contentStr,
            String[] names, int width, boolean isSimple, View.OnClickListener ...click) {
        // Each call replaces baseDialog, so disMissDialog can reach only the dialog created most
        // recently.
        baseDialog = new BaseDialog(this, title, contentStr, names, width, isSimple, click);
        // The dialog cannot be cancelled, so it closes only through its button listeners or
        // disMissDialog.
        baseDialog.setCancelable(false);
        if (!baseDialog.isShowing()) {
            if (this != null) {
                baseDialog.show();
            }
        }
    }
    protected void disMissDialog() {
        // Does nothing when no dialog has been built or it is already hidden.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }
}
