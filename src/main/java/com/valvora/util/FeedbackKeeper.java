/*
 * Persists a start time, a last time and a boolean state flag in a private SharedPreferences file
 * through one lazily created instance. keepState overloads write all three values or just one and
 * commit them synchronously; readState returns them as a Long start, Long last and Boolean state,
 * using the current time for missing times.
 */
package com.valvora.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FeedbackKeeper {

	private static final String NAME = "com.valvora.FeedbackKeeper";
	private SharedPreferences.Editor editor;
	private SharedPreferences spf;
	private static FeedbackKeeper instance;

	private FeedbackKeeper(Context context) {
		spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		editor = spf.edit();
	}
	
	/**
	 * Only the first caller's context opens the preferences; later contexts are ignored.
	 */
	public static FeedbackKeeper getInstance(Context context) {
		if(FeedbackKeeper.instance == null)
		{
			FeedbackKeeper.instance = new FeedbackKeeper(context);
		}
		return FeedbackKeeper.instance;
	}

	public void keepState(long start, long last, boolean state) {
		editor.putLong("start", start);
		editor.putLong("last", last);
		editor.putBoolean("state", state);
		editor.commit();
	}
	
	public void keepState(long last) {
		editor.putLong("last", last);
		editor.commit();
	}
	
	public void keepState(boolean state) {
		editor.putBoolean("state", state);
		editor.commit();
	}
	
	public Object[] readState(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		long time = System.currentTimeMillis();
		Object objs[] = new Object[]{spf.getLong("start", time), spf.getLong("last", time), spf.getBoolean("state", false)};
		// A stored time equal to now, which includes a missing key, is put into the shared editor
		// but only written by a later commit on it.
		if((Long)objs[0] == time)
			editor.putLong("start", time);
		if((Long)objs[1] == time)
			editor.putLong("last", time);
		return objs;
	}
	
	public void clear(Context context) {
		editor.clear();
		editor.commit();
	}
}
