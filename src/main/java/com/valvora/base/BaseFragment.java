package com.valvora.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment template: onCreateView calls setContentView(...) for the root view, then
 * setFindViewById(root), setListener() and setControl(), and returns the root. Subclasses handle
 * their views' clicks in onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = setContentView(inflater, container, savedInstanceState);
		setFindViewById(view);
		setListener();
		setControl();
		return view;
	}

	/** inflates and returns the root view */
	protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/** looks up the views in the root */
	protected abstract void setFindViewById(View view);

	/** attaches the listeners */
	protected abstract void setListener();

	/** fills in the data */
	protected abstract void setControl();
}
