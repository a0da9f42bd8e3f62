/*
 * Looks up and adds images in the external MediaStore. query(Context, Object) finds the _id of the
 * image row whose _data path equals a String or File path. query(Context, Uri) reads the _data
 * path behind a content Uri. insert decodes an image file into a Bitmap, adds it through
 * MediaStore.Images.Media.insertImage, and returns the new content Uri string. The class is a
 * lazily created singleton whose only state is its log tag.
 */
package com.valvora.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public class MediaManager {

	private static MediaManager instance;

	String TAG = "MediaManager";

	public interface IMediaUri {
		Uri MEDIA_IMAGE_URI_ID = Uri.parse("content://media/external/images/media/");
		Uri MEDIA_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	public interface IImageColumns {
		String _ID = "_id";
		String DATA = "_data";
	}

	public static MediaManager getInstance() {
		if (instance == null) {
			instance = new MediaManager();
		}
		return instance;
	}

	private MediaManager() {
	}

	public String query(Context mContext, Object obj) {
		Log.i(TAG, "media_query_mContext:" + mContext + ",obj:" + obj);
		// Returns "" when the context or obj is null, and null when the query runs but no row
		// matches.
		String COLUMN_ID_VALUE = "";
		if (mContext != null && obj != null) {
			String _data = null;
			// An obj that is neither String nor File leaves _data null.
			if (obj instanceof String) {
				_data = (String) obj;
			} else if (obj instanceof File) {
				_data = obj.toString();
			}
			Cursor mCursor = mContext.getContentResolver().query(IMediaUri.MEDIA_IMAGE_URI, null, IImageColumns.DATA + "=?", new String[] { _data }, null);
			COLUMN_ID_VALUE = null;
			if (mCursor != null && 0 < mCursor.getCount()) {
				// If several rows share the path, the id of the last row read is returned.
				while (mCursor.moveToNext()) {
					COLUMN_ID_VALUE = mCursor.getString(mCursor.getColumnIndexOrThrow(IImageColumns._ID));
				}
			}
			if (mCursor != null) {
				mCursor.close();
			}
			Log.i(TAG, "media_query_return_id:" + COLUMN_ID_VALUE);
		}
		return COLUMN_ID_VALUE;
	}

	public String query(Context mContext, Uri insertImageUri) {
		String LABEL_ALBUM = "";
		// Only a null context skips the query, because "".equals with a Uri argument is always
		// false.
		if (mContext != null && !"".equals(insertImageUri)) {
			String[] data = new String[] { IImageColumns.DATA };
			Cursor mCursor = mContext.getContentResolver().query(insertImageUri, data, null, null, null);
			int pathValue = mCursor.getColumnIndexOrThrow(IImageColumns.DATA);
			mCursor.moveToFirst();
			LABEL_ALBUM = null;
			// getColumnIndexOrThrow throws instead of returning a negative index, so this check
			// always passes.
			if (0 <= pathValue) {
				LABEL_ALBUM = mCursor.getString(pathValue);
			}
			mCursor.close();
		}
		return LABEL_ALBUM;
	}

	public String insert(Context mContext, Object obj) {
		Log.i(TAG, "media_insert_mContext:" + mContext + ",obj:" + obj);
		String insertImageUri = "";
		if (mContext != null && obj != null) {
			String _data = null;
			if (obj instanceof String) {
				_data = (String) obj;
			} else if (obj instanceof File) {
				_data = obj.toString();
			}
			File file = new File(_data);
			// A missing path or a directory skips decoding and returns "".
			if (file.exists() && (file.isFile())) {
				// The display name and description are the text after the last slash, e.g. "a.jpg"
				// from "/sdcard/DCIM/a.jpg".
				String name = substring(_data);
				Bitmap cameraBitmap = null;
				try {
					// Files under 5 MB (5,242,880 bytes) are decoded whole; larger files go
					// through BitmapUtils.compressBitmap.
					if (FileManager.getInstance().getFileLength(file) < 5 * 1024 * 1024) {
						FileInputStream is = new FileInputStream(_data);
						try {
							cameraBitmap = BitmapFactory.decodeStream(is);
						} finally {
							is.close();
						}
					} else {
						cameraBitmap = BitmapUtils.compressBitmap(_data);
					}
					insertImageUri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), cameraBitmap, name, name);
					// The segment after the last slash of the returned Uri is the new row id. When
					// insertImage returns null, that segment is null too, so null is logged and
					// returned.
					String COLUMN_ID_VALUE = substring(insertImageUri);
					if (null != COLUMN_ID_VALUE && !"".equals(COLUMN_ID_VALUE)) {
						return insertImageUri;
					}
				} catch (Exception e) {
					Log.i(TAG, "media_insert_error:" + e.getMessage());
					// Any decoding or insert error makes the method return null.
					insertImageUri = null;
					e.printStackTrace();
				} finally {
					if (cameraBitmap != null) {
						// The finally block also runs on the early return above, so the bitmap is
						// recycled on every path.
						cameraBitmap.recycle();
					}
				}
				Log.i(TAG, "media_insert_insertImageUri:" + insertImageUri);
			}
		}
		return insertImageUri;
	}

	/**
	 * Returns the text after the last slash, the whole string if there is no slash, and null for
	 * null or empty input.
	 */
	private String substring(String _data) {
		if (_data != null && !"".equals(_data)) {
			int index = _data.lastIndexOf("/");
			return _data.substring(index + 1);
		} else {
			return null;
		}
	}
}
