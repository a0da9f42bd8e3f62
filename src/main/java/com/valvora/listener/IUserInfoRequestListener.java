package com.valvora.listener;

/**
 * Result of the WeChat user-info request: the raw reply text, or an error.
 */
public interface IUserInfoRequestListener {

	void userinfoOnComplete(String data);

	void error();
}
