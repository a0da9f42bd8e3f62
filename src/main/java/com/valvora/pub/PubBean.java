package com.valvora.pub;

import java.io.Serializable;

/**
 * The server's reply envelope: whether the call succeeded, the error message (or code, such as
 * 40101 for a stale token) when it did not, and the data, which each parser turns into its beans.
 */
public class PubBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String errorMsg;
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
