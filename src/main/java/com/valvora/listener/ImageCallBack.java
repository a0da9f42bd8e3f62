package com.valvora.listener;

/**
 * Result of an asynchronous load: the loaded object, or an error message.
 */
public interface ImageCallBack<T> {

	void onSuccess(T obj);

	void onError(String error);
}
