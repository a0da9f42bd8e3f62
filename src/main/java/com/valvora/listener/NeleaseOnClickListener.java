package com.valvora.listener;

import android.view.View;

import com.valvora.externalBean.CameraExtBean;

/**
 * Click on a picture cell of the publish screen. type tells the action (add, delete, show …).
 */
public interface NeleaseOnClickListener {

	void itemClick(View view, CameraExtBean bean, int position, int type);
}
