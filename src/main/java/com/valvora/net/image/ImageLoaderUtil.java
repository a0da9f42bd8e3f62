/*
 * Loads remote images into views through a shared BitmapUtils loader and keeps a PNG copy of each
 * loaded image on external storage, with static helpers that read, rescale and compress those
 * copies. loadImage turns a type code into placeholder drawables and a maximum decode size, then
 * hands the request to bitmapUtils.display. Its completion callback writes the bitmap on an
 * AsyncTask to a file named by the URL's hashCode under CACHE_ROOT_DIR1. isExistOnSdcard,
 * loadImageFromSDCard, getBitmapNativitPath and getScaledBitmap all find files by that same
 * naming, so it must stay the same in every one of them. getScaledBitmap relies on
 * getUnMemoryCrashBitmap, getBitmapSize and getFileSize to bring a cached image under a byte
 * budget.
 */
package com.valvora.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valvora.R;
import com.valvora.util.Config;
import com.valvora.util.Const;
import com.valvora.util.ImageUtils;
import com.valvora.util.MLog;
import com.valvora.util.Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

public class ImageLoaderUtil {

	public Context context;
	
	public static final int IMG_TOUCH = 0;
	public static final int IMG_LOADING = 1;
	public static final int IMG_LOADED = 2;
	public static final int IMG_LOAD_FAIL = 3;
	
	public static final int ERROR_TIMES = 2;
	
	/**
	 * Type codes for loadImage's type argument; each named case there picks placeholders and
	 * usually a maximum decode size. PIC_TYPE_160x160 is -1. The two-argument loadImage passes
	 * -100, which matches none of these codes and falls to the default branch.
	 */
	public static final int PIC_TYPE_480x180 = 1;
	public static final int PIC_TYPE_180x120 = 2;
	public static final int PIC_TYPE_90x90 = 3;
	public static final int PIC_TYPE_SELF_ADAPTER = 9;
	public static final int SALE_PIC_TYPE_SELF_ADAPTER = 10;
	
	public static final int BBS_TAKE_PHOTO_ICON = 15;
	
	public static final int PCI_TYPE_ROUND_100x100 = 4;
	public static final int QUEST_ENTRY_TYPE_ROUND_150x150 = 5;
	public static final int TEMAI_PRODUCT_LIST_TYPE_ROUND_360x360 = 6;
	public static final int SALE_TYPE_140x140 = 7;
	public static final int SALE_TYPE_50x50 = 8;
	public static final int PIC_TYPE_160x160 = -1;
	public static final int PIC_TYPE_1080x1920 = 100;
	
	public static final int PREGNACY_480x240 = 11;
	public static final int PREGNACY_1080x1080 = 12;
	public static final int PREGNACY_1080x670 = 13;
	public static final int PREGNACY_330x330 = 14;
	
	/**
	 * Pixel width that getScaledBitmap shrinks wider images to, keeping the aspect ratio.
	 */
	public static final int UPLOAD_IMG_WIDTH_LIMITED = 70;
	
	/**
	 * Only the .nomedia marker is created here, by saveImageToSDCard; the image files themselves
	 * go under CACHE_ROOT_DIR1.
	 */
	public static final File CACHE_ROOT_DIR = new File(Environment.getExternalStorageDirectory(), "valvora");
	public static final String NO_MEDIA = ".nomedia";
	public static final String EXT_FILE_NAME = ".cache";
	/**
	 * Soft references let the collector reclaim drawables under memory pressure, so an entry can
	 * still be present while its drawable is already gone.
	 */
	public final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	public final HashMap<String, Integer> imageState = new HashMap<String, Integer>();
	public final HashMap<String, Integer> errorTimes = new HashMap<String, Integer>();
	
	/**
	 * Disk location shared by the BitmapUtils cache and by the hashCode-named files that the
	 * static helpers read and write.
	 */
	public static final File CACHE_ROOT_DIR1 = new File(Environment.getExternalStorageDirectory(), "com.valvora/cache");
	
	/**
	 * Set by each loadImage call to the type of the named case it took; the default branch leaves
	 * the previous value.
	 */
	private int imageType;
	
	/**
	 * One eighth of the heap limit in bytes, used as the BitmapUtils memory cache size; a 256 MB
	 * limit gives 32 MB. The cast to int happens before the division.
	 */
	private int hardCachedSize = ((int) Runtime.getRuntime().maxMemory()) / 8;
	
	private BitmapUtils bitmapUtils;
	
	/**
	 * Builds the one BitmapUtils instance that every loadImage call on this object shares, with
	 * CACHE_ROOT_DIR1 as its disk cache and hardCachedSize as its memory cache.
	 */
	public ImageLoaderUtil(Context context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context, CACHE_ROOT_DIR1.getAbsolutePath(), hardCachedSize);
		bitmapUtils.configThreadPoolSize(5); // 5个线程
		if(!CACHE_ROOT_DIR1.exists()) {
			CACHE_ROOT_DIR1.mkdir();
		}
	}
	
	/**
	 * Empties only the soft-reference map; the BitmapUtils caches and the files on disk are left
	 * as they are.
	 */
	public void clearMemoryCache() {
		imageCache.clear();
	}
	
	/**
	 * Gives callers the shared loader, so settings changed on it apply to every later loadImage
	 * call.
	 */
	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}
	
	/**
	 * With type -100 and a 0x0 size, the default branch applies and caps decoding at 240x240.
	 */
	public void loadImage(String url, View container) {
		loadImage(url, container, 0, 0, -100);
	}
	
	/**
	 * With zero width and height, types that take their size from the arguments get a 0x0
	 * BitmapSize, while PIC_TYPE_SELF_ADAPTER and the default branch use 160x160 and 240x240
	 * instead.
	 */
	public void loadImage(String url, View container, int type) {
		loadImage(url, container, 0, 0, type);
	}
	
	/**
	 * Builds a BitmapDisplayConfig from the type, attaches a callback and starts the display of
	 * url into container. Each case uses one drawable for both loading and failure.
	 * PIC_TYPE_180x120 sets no maximum size, and PIC_TYPE_1080x1920 sets neither size nor
	 * placeholders. The annotation covers the Resources.getDrawable(int) overload used throughout.
	 */
	@SuppressWarnings("deprecation")
	public void loadImage(String url, View container, int width, int height, int type) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		switch(type) {
		case PIC_TYPE_480x180:
			imageType = PIC_TYPE_480x180;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_360x180));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_360x180));
			config.setBitmapMaxSize(new BitmapSize(480, 180));
			break;
		case PIC_TYPE_160x160:
			imageType = PIC_TYPE_160x160;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			config.setBitmapMaxSize(new BitmapSize(160, 160));
			break;
		case PIC_TYPE_90x90:
			imageType = PIC_TYPE_90x90;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_image_90x90));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_image_90x90));
			config.setBitmapMaxSize(new BitmapSize(90, 90));
			break;
		case PIC_TYPE_180x120:
			imageType = PIC_TYPE_180x120;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_360x180));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_360x180));
			break;
		case PIC_TYPE_SELF_ADAPTER:
			imageType = PIC_TYPE_SELF_ADAPTER;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			// Both dimensions must be nonzero to be used; if either is zero, the 160x160 size
			// applies.
			if (width != 0 && height != 0) {
				config.setBitmapMaxSize(new BitmapSize(width, height));
			} else {
				config.setBitmapMaxSize(new BitmapSize(160, 160));
			}
			break;
		case SALE_PIC_TYPE_SELF_ADAPTER:
			imageType = SALE_PIC_TYPE_SELF_ADAPTER;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.sale_tab_default_icon_560x720));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.sale_tab_default_icon_560x720));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		case PCI_TYPE_ROUND_100x100:
			imageType = PCI_TYPE_ROUND_100x100;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.mybb_default_icon_100x100));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.mybb_default_icon_100x100));
			config.setBitmapMaxSize(new BitmapSize(Util.dp2px(context, 50), Util.dp2px(context, 50)));
			break;
		case SALE_TYPE_140x140:
			imageType = SALE_TYPE_140x140;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.sale_tab_default_icon_140x140));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.sale_tab_default_icon_140x140));
			config.setBitmapMaxSize(new BitmapSize(100, 40));
			break;
		// No config setters run here, so the BitmapDisplayConfig keeps its defaults.
		case PIC_TYPE_1080x1920:
			imageType = PIC_TYPE_1080x1920;
			break;
		case QUEST_ENTRY_TYPE_ROUND_150x150:
			imageType = QUEST_ENTRY_TYPE_ROUND_150x150;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.home_tab_default_icon_150x150));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.home_tab_default_icon_150x150));
			config.setBitmapMaxSize(new BitmapSize(Util.dp2px(context, 60), Util.dp2px(context, 60)));
			break;
		case TEMAI_PRODUCT_LIST_TYPE_ROUND_360x360:
			imageType = TEMAI_PRODUCT_LIST_TYPE_ROUND_360x360;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_500x380));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_500x380));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		case PREGNACY_480x240:
			imageType = PREGNACY_480x240;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_480x240));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_480x240));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		case PREGNACY_1080x670:
			imageType = PREGNACY_1080x670;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.bbs_loading_mlt_big));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.bbs_loading_mlt_big));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		case PREGNACY_330x330:
			imageType = PREGNACY_330x330;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.bbs_loading_mlt_left));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.bbs_loading_mlt_left));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		case SALE_TYPE_50x50:
			imageType = SALE_TYPE_50x50;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.bbs_avatar_default));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.bbs_avatar_default));
			config.setBitmapMaxSize(new BitmapSize(Util.dp2px(context, 50), Util.dp2px(context, 50)));
			break;
		case BBS_TAKE_PHOTO_ICON:
			imageType = BBS_TAKE_PHOTO_ICON;
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.bbs_albums_photo_default_icon));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.bbs_albums_photo_default_icon));
			config.setBitmapMaxSize(new BitmapSize(width, height));
			break;
		default:
			// 240x240 applies only when both are zero; with one nonzero dimension both are passed
			// as given, so (300, 0) gives BitmapSize(300, 0).
			if (width == 0 && height == 0) {
				config.setBitmapMaxSize(new BitmapSize(240, 240));
			} else {
				config.setBitmapMaxSize(new BitmapSize(width, height));
			}
			config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_downloading_124x124));
			break;
		}
		
		// Copied into a final local because the anonymous callback below can only capture final
		// locals.
		final int loadType = type;
		BitmapLoadCallBack<View> callback = new DefaultBitmapLoadCallBack<View>() {

			@Override
			public void onLoadStarted(View container, String url, BitmapDisplayConfig config) {
				super.onLoadStarted(container, url, config);
			}

			// Runs after the superclass handling. It then swaps in ImageUtils.toCircleBitmap for
			// SALE_TYPE_50x50 image views, and it always schedules a disk write. The from argument
			// is not checked, so a result served from a cache is also written again.
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				super.onLoadCompleted(container, uri, bitmap, config, from);
				final Drawable drawable = ImageLoaderUtil.bitmapToDrawable(bitmap);
				final String uriTemp = uri;
				
				// The type is captured when loadImage is called, so a later call with another
				// type does not change what this check sees.
				if (loadType == ImageLoaderUtil.SALE_TYPE_50x50 && container != null && container instanceof ImageView) {
					ImageView avatar = (ImageView)container;
					avatar.setImageBitmap(ImageUtils.toCircleBitmap(bitmap));
				}
				
				// The PNG encoding and file write run off the UI thread. The drawable wraps the
				// same Bitmap object, so that bitmap must not be recycled before the task has
				// finished compressing it.
				AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {
					@Override
					protected String doInBackground(Integer... params) {
						ImageLoaderUtil.saveImageToSDCard(drawable, null, uriTemp);
						return null;
					}
				};
				task.execute();
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				super.onLoadFailed(container, uri, drawable);
			}
		};
		// From here on, the loader and the callback above decide what the view shows and when the
		// disk copy is written.
		bitmapUtils.display(container, url, config, callback);
	}
	
	/**
	 * Wraps the bitmap without copying it, using the constructor that takes no Resources, so the
	 * drawable and the bitmap share the same pixels.
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap){
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * Per-request options: imgSrcType defaults to SDCARD_ELSE_NET and both flags default to true,
	 * while imageType and isPlayAnimation stay null until set. As a non-static inner class it
	 * needs an enclosing instance, as in loader.new Param().
	 */
	public class Param {
		public String imageUrl;
		public ImageView imageView;
		public Integer imageType;
		public Boolean isSaveImage = true;
		public Boolean isRemovePreImg = true;
		public ProcessDrawable processDrawable;
		public Boolean isPlayAnimation;
		public int imgSrcType = SDCARD_ELSE_NET;
		public static final int CLICK_LOAD = 1;
		public static final int SDCARD_ELSE_NET = 2;
		public static final int NET_ONLY = 3;
	}
	
	/**
	 * Hook that turns a loaded drawable into another one; an implementation may return null when
	 * it has nothing to produce.
	 */
	public interface ProcessDrawable {
		Drawable process(Drawable drawable);
	}
	
	/**
	 * 根据图片的类型，设置相应的默认图片
	 * @param imageView
	 * @param imageType
	 * @param ctx
	 */
	public void setDefaultImage(ImageView imageView, Integer imageType, Context ctx) {
		// Stops any running animation before the placeholder is set. imageType is unboxed by each
		// == comparison, so the null check must come first or it would throw NullPointerException.
		// Unlisted types get default_click_160x160, and PIC_TYPE_1080x1920 leaves the current
		// image in place.
		imageView.clearAnimation();
		if(imageType == null) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_image_160x160));
		} else if(ImageLoaderUtil.PIC_TYPE_180x120 == imageType) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_image_180x120));
		} else if(ImageLoaderUtil.PIC_TYPE_90x90 == imageType) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_image_90x90));
		} else if(ImageLoaderUtil.PIC_TYPE_480x180 == imageType) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_image_480x180));
		} else if(ImageLoaderUtil.PIC_TYPE_160x160 == imageType) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_image_160x160));
		} else if(ImageLoaderUtil.PIC_TYPE_1080x1920 != imageType) {
			imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_click_160x160));
		}
	}
	
	public void loadReflectedImage(String url, ImageView imageView) {
		new ProcessDrawable() {
			public Drawable process(Drawable drawable) {
				if(drawable != null) {
					BitmapDrawable bitDrawable = (BitmapDrawable)drawable;
					Bitmap oldBitmap = bitDrawable.getBitmap();
					if(oldBitmap != null) {
						Bitmap newBitmap = Util.createReflectedImage(oldBitmap);
						return new BitmapDrawable(newBitmap);
					}
				}
				return null;
			}
		};
	}
	
	/**
	 * 从缓冲中load一张图片
	 * @param imageUrl
	 * @return
	 */
	public Drawable loadImageFromCache(String imageUrl) {
		// Null covers both a missing key and an entry whose drawable the collector has cleared;
		// callers cannot tell these two cases apart.
		SoftReference<Drawable> softReference = imageCache.get(imageUrl);
		if (softReference != null) {
            return softReference.get();
        } else {
        	return null;
        }
	}
	
	/**
	 * The name is the decimal hashCode of url, which may be negative, as in -123456. So url must
	 * not be null, and URLs with equal hash codes map to the same file.
	 */
	public static boolean isExistOnSdcard(String url) {
		File imageSdcard = new File(CACHE_ROOT_DIR1, String.valueOf(url.hashCode()));
		return imageSdcard != null && imageSdcard.isFile() && imageSdcard.exists();
	}
	
	/**
	 * 取文件名后缀
	 * @param imageUrl
	 * @return
	 */
	public static String getFileExtName(String imageUrl) {
		// Keeps everything from the last dot onward and adds EXT_FILE_NAME, so photo.png gives
		// .png.cache; a string with no dot gives .jpg.cache.
		return imageUrl.lastIndexOf(".") != -1 ? imageUrl.substring(imageUrl.lastIndexOf(".")) + EXT_FILE_NAME : ".jpg" + EXT_FILE_NAME;
	}
	
	/**
	 * 保存图片到SD卡
	 * @param drawable
	 * @param format
	 * @param imageUrl
	 */
	public static void saveImageToSDCard(Drawable drawable, byte[] format, String imageUrl) {
		MLog.i("saveImageToSDCard>>>>>>>>>>");
		if (imageUrl != null) {
			MLog.i("saveImageToSDCard>>. imageUrl=" + imageUrl);
		}
		// The method returns void and swallows its exceptions, so a caller gets no sign of whether
		// anything was written.
		if(drawable == null 
				|| imageUrl == null 
				|| !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		FileOutputStream fos = null;
		try {
			// The marker goes into CACHE_ROOT_DIR; any failure creating it is ignored so that the
			// image write below still runs.
			File f = new File(CACHE_ROOT_DIR, NO_MEDIA);
			if (!f.exists()) {
				// create a file on sdcard to prevent media scan
				if (!CACHE_ROOT_DIR.exists() || !CACHE_ROOT_DIR.isDirectory()) {
					CACHE_ROOT_DIR.mkdirs();
				}
				f.createNewFile();
			}
		} catch (Exception e) {
		}

		try {
			// Saved images go under CACHE_ROOT_DIR1 with the hashCode naming used elsewhere. The
			// quality argument has no effect for PNG, which is lossless.
			File imageSdcard = new File(CACHE_ROOT_DIR1, String.valueOf(imageUrl.hashCode()));
			fos = new FileOutputStream(imageSdcard);
			// A drawable that is not a BitmapDrawable throws ClassCastException here, and the
			// catch below only prints it.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			imageSdcard.setLastModified(new Date().getTime());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream on both the success and exception paths;
			// errors from close are ignored.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 从SD卡加载图片
	 * @param imageUrl
	 * @return
	 */
	public static Bitmap loadImageFromSDCard(String imageUrl, Object[] params) {
		Bitmap bitmap;
		BitmapFactory.Options newOpts = null;
		File imageSdcard = new File(CACHE_ROOT_DIR1, String.valueOf(imageUrl.hashCode()));
		if (imageSdcard.exists() && imageSdcard.isFile()) {
	    	if(params != null && params.length == 2 && params[0] != null && params[1] != null) {
				newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = true;
				// A bounds-only decode returns null but fills outWidth and outHeight; bitmap is
				// assigned again below.
				bitmap = BitmapFactory.decodeFile(imageSdcard.getAbsolutePath(),newOpts); 
				newOpts.inJustDecodeBounds = false;
				int w = newOpts.outWidth;
				int h = newOpts.outHeight;
				float hh = (Float)params[0];
				float ww = (Float)params[1];
				//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
				int be = 1;// be=1表示不缩放
				if (w >= h && w >= ww) {// 如果宽度大的话根据宽度固定大小缩放
					be = (int) (newOpts.outWidth / ww);
				} else if (w <= h && h >= hh) {// 如果高度高的话根据高度固定大小缩放
					be = (int) (newOpts.outHeight / hh);
				}
				// A negative limit would make be negative; it is held at 1 here. The decoder may
				// also round a factor such as 3 down to a power of two.
				if (be <= 0) {
					be = 1;
				}
				newOpts.inSampleSize = be;// 设置缩放比例
				//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
				bitmap = BitmapFactory.decodeFile(imageSdcard.getAbsolutePath(),newOpts);
			} else {
				bitmap = BitmapFactory.decodeFile(imageSdcard.getAbsolutePath());
			}
	    	
	    	if(bitmap != null) {
				return bitmap;
			}
        } 
		return null;
	}
	
	/**
	 * create crop bitmap save in local path
	 */
	public static String getBitmapNativitPath(String imageUrl) {
		String src = null;
		File imageSdcard = new File(CACHE_ROOT_DIR1, String.valueOf(imageUrl.hashCode()));
		if (imageSdcard.exists() && imageSdcard.isFile()) {
			Bitmap bmp = BitmapFactory.decodeFile(imageSdcard.getAbsolutePath());
			src = Const.WEIXIN_NATIVE_IMAGE;
			if (bmp != null) {
				bmp = Util.ImageCrop(bmp);
				FileOutputStream fos = null;
				try {
					File fileImg = new File(CACHE_ROOT_DIR1, String.valueOf(src.hashCode()));
					fos = new FileOutputStream(fileImg);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					// Runs on both the success and the return-null paths, so the stream is closed
					// either way.
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return src;
	}
	
	
	/**
	 * Draws the drawable onto a new bitmap at its intrinsic size. It uses RGB_565, 2 bytes per
	 * pixel, only when the drawable reports itself opaque, and ARGB_8888, 4 bytes per pixel,
	 * otherwise. Width and height must be positive for createBitmap to succeed. setBounds changes
	 * the passed drawable's bounds, and the change persists after return.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
										: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
	
	/**
	 * 从网络下载图片
	 * @param imageUrl
	 * @param format
	 * @return
	 */
	public static Drawable loadImageFromNet(String imageUrl, byte[] format) {
		Drawable drawable = null;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new URL(imageUrl).openStream());
			if(format != null && format.length == 11 && in.markSupported()) {
				in.mark(10);
				format[0] = (byte)in.read(format, 1, 10);
				in.reset();
			}
			drawable = Drawable.createFromStream(in, "image.jpg");
		} catch(Exception e) {
			// The failure is logged only when Config.isDownImage() is true; otherwise it is
			// silent.
			if (Config.isDownImage()) {
				Log.w("ImageLoader", "load image fail: " + imageUrl);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return drawable;
	}
	
	/**
	 * Expects an array filled by loadImageFromNet: unless b[0] records a full 10-byte read,
	 * defaultFormat is returned unchanged.
	 */
	private static String getRealExtName(byte[] b, String defaultFormat) {
		String format = defaultFormat; 
		if(b== null || b.length != 11 || b[0] != 10) {
			return format;
		}
		
		if(b[1] == 71 && b[2] == 73 && b[3] == 70) {//GIF
			format = ".gif";
		} else if(b[2] == 80 && b[3] == 78 && b[4] == 71) {//PNG
			format = ".png";
		} else if(b[7] == 74 && b[8] == 70 && b[9] == 73 && b[10] == 70) {//JPG
			format = ".jpg";
		}
		
		return format;
	}
	
	/**
	 * Returns null when the cached file is missing or empty. A file no larger than maxSize bytes
	 * is decoded as it is. A larger one whose width exceeds 70 px is rescaled to 70 px wide. If
	 * the bitmap's estimated memory still exceeds maxSize, it then goes through a JPEG re-encode
	 * at reduced quality. The file's byte length and the bitmap's in-memory size are each compared
	 * with the same maxSize.
	 */
	public static Bitmap getScaledBitmap(Context ctx, String iconUrl, long maxSize) {
		String filePath = CACHE_ROOT_DIR1 + "/" + (String.valueOf(iconUrl.hashCode()));
		long fileLength = getFileSize(filePath);
		Log.e("TAG", "2222图片比限定大 fileLength:" + fileLength +", maxSize:" + maxSize);
		Bitmap bmp = null;
	
		if(fileLength > 0) {
			if (fileLength > maxSize) {
				Log.e("TAG", "111图片比限定大 fileLength:" + fileLength +", maxSize:" + maxSize);
				BitmapFactory.Options opts = new BitmapFactory.Options();  

				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);
				
				int bmpWidth = opts.outWidth;
				int bmpHeigh = opts.outHeight;
				Log.e("TAG", "原始图片尺寸 bmpWidth:" + bmpWidth +", bmpHeigh:" + bmpHeigh);
				
				int outWidth;
				int outHeight;
				
				// 宽度超过上限时按比例缩小到上限宽度
				if (bmpWidth > UPLOAD_IMG_WIDTH_LIMITED) {
					outWidth = UPLOAD_IMG_WIDTH_LIMITED;
					// The multiplication comes before the integer division, so a 1000x600 image
					// gives 70*600/1000 = 42.
					outHeight = outWidth * bmpHeigh/bmpWidth;
					Log.e("TAG", "裁剪后图片尺寸 bmpWidth:" + outWidth +", bmpHeigh:" + outHeight);
					bmp = getUnMemoryCrashBitmap(filePath, maxSize);
		            if (bmp != null) {
		            	Matrix matrix = new Matrix();
			        	// The scale factors use the decoded bitmap's real size rather than
			        	// bmpWidth, because getUnMemoryCrashBitmap may have subsampled it after
			        	// running out of memory.
			        	matrix.postScale((float)outWidth/bmp.getWidth(), (float)outHeight/bmp.getHeight());
			        	bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			        	Log.e("TAG", "裁剪后图片尺寸" + bmp.getByteCount());
		            }
				} else {
					bmp = getUnMemoryCrashBitmap(filePath, maxSize);
				}

            	
				if (bmp != null) {
		            long bmpSize = getBitmapSize(bmp);

		            if (bmpSize > maxSize) {
		            	Log.e("TAG", "图片Bitmap比限定大 bmpSize:" + bmpSize +", maxSize:" + maxSize);
		            	
		            	ByteArrayOutputStream bos = new ByteArrayOutputStream();  

	            		int quality = 100;
		            
		            	// The size is converted to float before dividing. For example,
		            	// 250000/100000 gives 2.5 and quality 100/sqrt(2.5) = 63. Any ratio
		            	// above 1 lowers the quality.
		            	float result = (float)bmpSize/maxSize;
		            	
		            	Log.e("TAG", "bitmap2Base64 result=" + result);
		            	
		            	if (result > 1) {
		            		quality = (int)(100/Math.sqrt(result));
		            	}
		            	
		            	Log.e("TAG", "bitmap2Base64 quality=" + quality +", bmpSize=" + bmpSize);
		            	
		            	// Only JPEG uses the quality value, and a JPEG round trip drops any alpha
		            	// channel.
		            	bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		                byte[] bytes = bos.toByteArray();
		                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		            }
	            }
			} else {
				Log.e("TAG", "图片比限定小 fileLength:" + fileLength +", maxSize:" + maxSize);
				bmp = getUnMemoryCrashBitmap(filePath, maxSize);
				Log.e("TAG", "123123图片比限定小 bmp.getByteCount() :" + (bmp != null ? bmp.getByteCount() : 0));
			}
		}
		return bmp; 
	}
	
	/**
	 * Estimates pixel memory as width times height times bytes per pixel; a 70x42 ARGB_8888 bitmap
	 * gives 11760. A null config, which getConfig returns for non-public formats, counts as 1 byte
	 * per pixel.
	 */
	public static long getBitmapSize(Bitmap bmp) {

        int mult = 1;

        Bitmap.Config config = bmp.getConfig();
        if (config != null) {
            if (config.equals(Bitmap.Config.ALPHA_8)) {
                mult = 1;
            } else if (config.equals(Bitmap.Config.ARGB_4444)) {
                mult = 2;
            } else if (config.equals(Bitmap.Config.ARGB_8888)) {
                mult = 4;
            } else if (config.equals(Bitmap.Config.RGB_565)) {
                mult = 2;
            }
        }
        
        Log.e("TAG", "getBitmapSize_2 mult=" + mult + ", bmpWidth=" + bmp.getWidth() + " , bmpHeight:=" + bmp.getHeight());
        return bmp.getWidth() * bmp.getHeight() * mult;
	}
	
	/**
	 * Tries a full-size decode first. Only on OutOfMemoryError does it retry with inSampleSize set
	 * to floor(sqrt(fileLength/maxSize)). For example, 900000/100000 = 9 gives a scale of 3, which
	 * the decoder may round down to 2. The division is done in integers before sqrt, so a file 1.9
	 * times the budget gives a scale of 1. Returns null if both attempts fail.
	 */
	public static Bitmap getUnMemoryCrashBitmap(String filePath, long maxSize ) {
		
		Bitmap bmp = null;
		
		try {
			bmp = BitmapFactory.decodeFile(filePath);
			MLog.i("bmp>>>>>>>>" + (bmp != null ? bmp.getByteCount() : 0));
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
						
			long fileLength = getFileSize(filePath);
			int scale = (int)Math.sqrt(fileLength/maxSize);
			BitmapFactory.Options optsQuality = new BitmapFactory.Options();  
	        optsQuality.inJustDecodeBounds = false;
	        optsQuality.inSampleSize = scale;
	        
			try {
				bmp = BitmapFactory.decodeFile(filePath, optsQuality);
				MLog.i("bmp>>2222222>>>>>>" + (bmp != null ? bmp.getByteCount() : 0));
			} catch (OutOfMemoryError oom2) {
				oom2.printStackTrace();
			}
		}
		
		return bmp;
	}
	
	/**
	 * Returns 0 for a missing path, a directory or an empty file; getScaledBitmap treats 0 as
	 * nothing to decode.
	 */
	public static long getFileSize(String filePath) {
    	long size = 0; 
    	File file = new File(filePath); 
    	if (file.exists() && file.isFile()) {
    		size = file.length(); 
    	}
    	return size;
    }
}
