// Part of the Yuntongxun IM kit stand-in: the application the kit works in. The real kit is
// handed it when it starts; the app here never starts the kit, so it is asked of the framework.
package com.yuntongxun.kitsdk.utils;

import android.content.Context;

public final class KitContext {

    private KitContext() {
    }

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to work in", e);
        }
    }
}
