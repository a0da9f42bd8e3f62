package com.valvora.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvora.util.CustomProgressDialog;

/**
 * Fragment template: subclasses give the root view in onCreateView(..., tag) (the tag is the
 * fragment's own), then, once the view is in place and the activity created, findView() looks up
 * the views and initialize() fills them. Both run before the rest of a subclass's
 * onActivityCreated, as long as it calls super first.
 */
public abstract class BaseFragment extends Fragment {

	private CustomProgressDialog progressDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container, savedInstanceState, getTag());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		initialize();
	}

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
			String tag);

	/** looks up the views, with findViewById */
	protected abstract void findView();

	/** fills the views and starts the first loads */
	protected abstract void initialize();

	/**
	 * The view with the id in this fragment's root view.
	 */
	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	/**
	 * The support library here (r7) has no child fragment manager, so fragments this one hosts
	 * (e.g. the pages of its ViewPager) are kept by the activity's manager.
	 */
	public FragmentManager getChildFragmentManager() {
		return getActivity().getSupportFragmentManager();
	}

	/**
	 * Shows the loading dialog, one at a time, as BaseInitActivity does.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("努力加载中");
			progressDialog.show();
		}
	}

	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
