/*
 * Base for fragments that receive HttpManager replies: callBack closes the progress dialog, passes
 * successful replies to the subclass's success, and toasts a non-empty error message otherwise.
 * The dialog helpers all end in one overload that builds a BaseDialog, keeps it in baseDialog for
 * disMissDialog, and shows it. Subclasses assign mContext; while it is null no dialog is shown.
 */
package com.valvora.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.StringUtils;
import com.valvora.view.BaseDialog;

public abstract class BaseInitFragment extends BaseFragment implements HttpManager.CallBack {

	protected Context mContext;
	private static final String TAG = BaseInitFragment.class.getSimpleName();
	protected BaseDialog baseDialog;

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		// 消除等待框
		cancelProgress();
		if (pubBean.isSuccess()) {
			Log.e(TAG, "=====success====");
			success(pubBean, actionId);
		} else {
			Log.e(TAG, "=====failure====");

			Log.e(TAG, "=====pubBean.getErrorMsg()====" + pubBean.getErrorMsg());

			if (!StringUtils.isEmpty(pubBean.getErrorMsg())) {
				Toast.makeText(mContext, String.valueOf(pubBean.getErrorMsg()),
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * 正确返回
	 * 
	 * @param pubBean
	 * @param actionId
	 */
	protected abstract void success(PubBean pubBean, int actionId);


	/**
	 * 创建CustomDialog
	 * 
	 * @param content
	 * @param isCancelAble
	 */

	protected void createOneBtnDialog(String content, boolean isCancelAble,
			View.OnClickListener onClickListeners) {

		String[] btn_names = getResources().getStringArray(
				R.array.only_one_btn_dialog_def_name);
		String title = getString(R.string.dialog_def_title);
		createDialog(title, content, btn_names, isCancelAble, onClickListeners);
	}

	protected void createDialog(String content, boolean isCancelAble,
			View.OnClickListener onClickListeners) {
		String title = getString(R.string.dialog_def_title);
		createDialog(title, content, null, isCancelAble, onClickListeners);
	}

	protected void createDialog(String title, String content, String[] btns,
			boolean isCancelAble, View.OnClickListener onClickListeners) {
		String[] btn_names = btns;
		if (null == btn_names) {
			btn_names = getResources()
					.getStringArray(R.array.dialog_def_btn_name);
		}
		View.OnClickListener[] l = new View.OnClickListener[] { onClickListeners };
		// Two button names get two listeners: the first only dismisses, the second is the caller's
		// listener.
		if (btn_names.length == 2) {
			l = new View.OnClickListener[] { new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					disMissDialog();
				}
			}, onClickListeners };
		} else if (null == onClickListeners) {
			l[0] = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					disMissDialog();
				}
			};
		}
		// -1 is passed as defBtnNum.
		createDialog(title, content, btn_names, -1, isCancelAble, l);
	}

	protected void createDialog(String title, String content, String[] btns,
			int defBtnNum, boolean isCancelAble, View.OnClickListener... l) {
		baseDialog = new BaseDialog(mContext, title, content, btns, defBtnNum,
				isCancelAble, l);
		baseDialog.setCancelable(isCancelAble);
		// The dialog is built before this check, but it is shown only when mContext is set.
		if (baseDialog.isShowing() || null == mContext) {
			return;
		}
		baseDialog.show();
	}

	/**
	 * Safe to call when no dialog exists or it is already hidden.
	 */
	protected void disMissDialog() {

		if (baseDialog != null && baseDialog.isShowing()) {

			baseDialog.dismiss();
		}
	}

}
