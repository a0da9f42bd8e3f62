/*
 * init installs the single instance as the process-wide handler and remembers the one it replaces.
 * After that, a crash on any thread first writes its log and then goes on to that earlier handler.
 * init needs a context first, because the log records the app's version.
 */
package com.valvora.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 捕获异常: writes the stack trace of an uncaught exception to a file under Const.getLogPath(),
 * then hands the exception on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashHandler.class.getSimpleName();
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// This must be read before the next line; otherwise defaultHandler would be this object,
		// and uncaughtException would call itself without end.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		// With no earlier handler, the exception ends here once it is logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
		File file = new File(Const.getLogPath(), "crash-" + time + ".log");
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(file));
			try {
				pw.println("version: " + MobileUtils.getVersionCode(mContext));
				pw.println("thread: " + thread.getName());
				ex.printStackTrace(pw);
			} finally {
				pw.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "crash log not written", e);
		}
	}
}
