package com.valvora.log;

import com.valvora.util.MLog;

public class PrintLog {

	/**
	 * Logs through MLog under its public tag.
	 */
	public static void log(String msg) {
		MLog.i(msg);
	}
}
