package com.valvora.util;

/**
 * 支付宝支付结果: the text PayTask.pay returns, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResultUtil {

	private String resultStatus;
	private String result;

	public PayResultUtil(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * The value between the braces after "key=".
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	/**
	 * 同步返回需要验证的信息
	 */
	public String getResult() {
		return result;
	}

	/**
	 * 9000 paid, 8000 being confirmed, anything else not paid.
	 */
	public String getResultStatus() {
		return resultStatus;
	}
}
