package com.valvora.adapter;

import android.content.Context;

import com.valvora.entity.WantPersonBean;

import java.util.ArrayList;

/**
 * WantPersonListAdapter's rows for the want list under a shared item, filled from a list; its
 * buttons report to no one.
 */
public class WantPersonAdpater extends WantPersonListAdapter {

	public WantPersonAdpater(Context context, ArrayList<WantPersonBean> users) {
		super(context, null);
		appendToList(users);
	}

	public void clearList() {
		getList().clear();
	}

	public void addUserList(ArrayList<WantPersonBean> users) {
		appendToList(users);
	}
}
