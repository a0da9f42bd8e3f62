package com.valvora.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Activity template: onCreate calls setContentView(), setFindViewById(), setListener() and
 * setControl(), in that order. Subclasses handle their views' clicks in onClick.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		setFindViewById();
		setListener();
		setControl();
	}

	/** sets the layout */
	protected abstract void setContentView();

	/** looks up the views */
	protected abstract void setFindViewById();

	/** attaches the listeners */
	protected abstract void setListener();

	/** fills in the data */
	protected abstract void setControl();
}
