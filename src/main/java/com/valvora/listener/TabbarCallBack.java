package com.valvora.listener;

/**
 * Tells the owner of a tab bar which page was chosen.
 */
public interface TabbarCallBack {

	void operationCurrnetPage(int page);
}
