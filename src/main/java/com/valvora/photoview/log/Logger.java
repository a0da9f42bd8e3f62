package com.valvora.photoview.log;

/**
 * Internal logger interface. Exposed publicly to allow custom implementations
 * to be used.
 * 
 */
@SuppressWarnings("javadoc")
public interface Logger {

	// @formatter:off
	int v(String tag, String msg);
	/**
	 * Every level comes as a pair: message only, and message plus Throwable. Both forms return an
	 * int.
	 */
	int v(String tag, String msg, Throwable t);
	int d(String tag, String msg);
	int d(String tag, String msg, Throwable t);
	int i(String tag, String msg);
	int i(String tag, String msg, Throwable t);
	int w(String tag, String msg);
	int w(String tag, String msg, Throwable t);
	int e(String tag, String msg);
	int e(String tag, String msg, Throwable t);
	// @formatter:on
}
