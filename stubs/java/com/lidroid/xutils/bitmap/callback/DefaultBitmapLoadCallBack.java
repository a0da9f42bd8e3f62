// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack: shows
// the loaded bitmap, or the failed placeholder, in the container.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        // Shows the bitmap only; xUtils also runs the config's animation when one is set.
        setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable drawable) {
        if (drawable != null) {
            setDrawable(container, drawable);
        }
    }
}
