package com.valvora.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The screens pushed here, so they can all be closed at once.
 */
public class ActivityStack {

	private static ActivityStack activityStack;
	private final Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getActivityStack() {
		if (activityStack == null) {
			activityStack = new ActivityStack();
		}
		return activityStack;
	}

	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	/**
	 * Finishes every pushed screen that is still open, newest first, and empties the stack.
	 */
	public void popAllActivity() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
