package com.valvora.listener;

/**
 * Result of the WeChat access-token request: the raw reply text, or an error.
 */
public interface IAccessTokenRequestListener {

	void accessOnComplete(String data);

	void error();
}
