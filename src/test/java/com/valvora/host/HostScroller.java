package com.valvora.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's {@link Scroller}: the app's clock stands still while the main looper runs, so an
 * animation that posts itself until its scroller finishes (the pull-to-refresh header's) would never
 * end. Here a scroll reaches its end on the first step: that step hands out the end position, the
 * next one reports the scroll finished. Registered in robolectric.properties.
 */
@Implements(Scroller.class)
public class HostScroller {

    @RealObject
    private Scroller real;
    /** the end position of the current scroll has been handed out */
    private boolean ended;

    @Implementation
    protected void startScroll(int startX, int startY, int dx, int dy, int duration) {
        ended = false;
        reflector(ScrollerReflector.class, real).startScroll(startX, startY, dx, dy, duration);
    }

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        if (ended) {
            real.forceFinished(true);
            return false;
        }
        ended = true;
        reflector(ScrollerReflector.class, real).setCurrX(real.getFinalX());
        reflector(ScrollerReflector.class, real).setCurrY(real.getFinalY());
        return true;
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        void startScroll(int startX, int startY, int dx, int dy, int duration);

        @Accessor("mCurrX")
        void setCurrX(int x);

        @Accessor("mCurrY")
        void setCurrY(int y);
    }
}
