// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.platformtools.ECHandlerHelper: runs
// work on the SDK's worker thread, or on the main thread.
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ECHandlerHelper {
    private static HandlerThread workerThread;

    private final Handler workerHandler;

    public ECHandlerHelper() {
        workerHandler = new Handler(getWorkerLooper());
    }

    private static synchronized Looper getWorkerLooper() {
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new HandlerThread("ECHandlerHelper");
            workerThread.setDaemon(true);
            workerThread.start();
        }
        return workerThread.getLooper();
    }

    public boolean postDelayedRunnOnThead(Runnable runnable, long delayMillis) {
        return workerHandler.postDelayed(runnable, delayMillis);
    }

    public static void postRunnOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
