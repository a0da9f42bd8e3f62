package com.valvora.net;

/**
 * One server reply as CustomHttpClient received it: the HTTP status and the body text.
 */
public class BaseResult {

	private int code;
	private String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
