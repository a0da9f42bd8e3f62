// Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils: fills every @ViewInject field of the
// handler (its class and superclasses, private fields too) with the view of that id.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        for (Class<?> cls = handler.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            // Only @ViewInject fields are filled. xUtils 2's ViewUtils also binds @OnClick and
            // other event-annotated methods, which this stub leaves unbound.
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("cannot inject " + view.getClass().getName()
                            + " into " + cls.getName() + "." + field.getName(), e);
                }
            }
        }
    }
}
