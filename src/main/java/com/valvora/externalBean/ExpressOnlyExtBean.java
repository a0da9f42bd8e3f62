/*
 * Wraps a single Express object and nothing else. getExpress returns null until setExpress has
 * been called, so callers need a null check.
 */
package com.valvora.externalBean;

import com.valvora.entity.Express;

import java.io.Serializable;

/**
 * 按单号查到的快递公司
 */
public class ExpressOnlyExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Express express;//快递公司

	public Express getExpress() {
		return express;
	}

	public void setExpress(Express express) {
		this.express = express;
	}
}
