/*
 * Serializable holder of a single alipay string that starts empty rather than null.
 */
package com.valvora.entity;

import java.io.Serializable;

public class PayZFBBean  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String alipay ="";

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	
}
