// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: hands each display call on to a
// Universal Image Loader of its own (memory cache of the given size, disk cache in the given
// folder) and reports the outcome to the BitmapLoadCallBack on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class BitmapUtils {
    private final Context context;
    private final String diskCachePath;
    private final int memoryCacheSize;
    private int threadPoolSize = 3;
    private ImageLoader loader;

    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCachePath = diskCachePath;
        this.memoryCacheSize = memoryCacheSize;
    }

    public BitmapUtils configThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            this.threadPoolSize = threadPoolSize;
        }
        return this;
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig,
                                         BitmapLoadCallBack<T> callBack) {
        // A null callBack is used as it stands, so calls such as onLoadFailed below throw; xUtils
        // 2's BitmapUtils puts a default callback in its place, and that callback sets the bitmap
        // on the view.
        if (container == null) {
            return;
        }
        BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        if (uri == null || uri.length() == 0) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        if (config.getLoadingDrawable() != null) {
            callBack.setDrawable(container, config.getLoadingDrawable());
        }
        Task<T> task = new Task<T>(container, uri, config, callBack);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(task)
                .build();
        getLoader().displayImage(uri, task, options, task);
    }

    private synchronized ImageLoader getLoader() {
        if (loader == null) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(threadPoolSize);
            if (memoryCacheSize > 0) {
                builder.memoryCache(new LruMemoryCache(memoryCacheSize));
            }
            if (diskCachePath != null) {
                builder.diskCache(new UnlimitedDiscCache(new File(diskCachePath)));
            }
            loader = new OwnImageLoader();
            loader.init(builder.build());
        }
        return loader;
    }

    /** A loader apart from ImageLoader.getInstance(), so its caches and threads are this object's. */
    private static class OwnImageLoader extends ImageLoader {
    }

    /**
     * One display call: the container as UIL sees it (sized by the max size, so a container that
     * is given another uri cancels this one), the displayer that learns where the bitmap came from,
     * and the listener that passes the outcome to the callback.
     */
    private static class Task<T extends View> extends SimpleImageLoadingListener implements ImageAware, BitmapDisplayer {
        private final T container;
        private final String uri;
        private final BitmapDisplayConfig config;
        private final BitmapLoadCallBack<T> callBack;

        Task(T container, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
            this.container = container;
            this.uri = uri;
            this.config = config;
            this.callBack = callBack;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            callBack.onLoadStarted(container, uri, config);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            BitmapLoadFrom from = loadedFrom == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
                    : loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
            callBack.onLoadCompleted(container, uri, bitmap, config, from);
        }

        @Override
        public int getWidth() {
            BitmapSize size = config.getBitmapMaxSize();
            return size != null && size.getWidth() > 0 && size.getHeight() > 0 ? size.getWidth() : 0;
        }

        @Override
        public int getHeight() {
            BitmapSize size = config.getBitmapMaxSize();
            return size != null && size.getWidth() > 0 && size.getHeight() > 0 ? size.getHeight() : 0;
        }

        @Override
        public ViewScaleType getScaleType() {
            return ViewScaleType.FIT_INSIDE;
        }

        @Override
        public View getWrappedView() {
            return container;
        }

        @Override
        public boolean isCollected() {
            return false;
        }

        @Override
        public int getId() {
            return System.identityHashCode(container);
        }

        @Override
        public boolean setImageDrawable(Drawable drawable) {
            return false;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            return false;
        }
    }
}
