/*
 * Displays one image from a URL with zoom support and closes its host activity when the photo is
 * tapped. newInstance puts the URL in the fragment arguments and onCreate reads it back.
 * onCreateView builds the ImageView and the PhotoViewAttacher, and onActivityCreated then starts
 * the load through Universal Image Loader. The load callbacks show the progress bar, show a toast
 * naming the failure type on error, and refresh the attacher once the bitmap arrives.
 */
package com.valvora.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valvora.R;
import com.valvora.net.image.OptionUtils;
import com.valvora.photoview.PhotoViewAttacher;
import com.valvora.util.ToastUtil;
import com.valvora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment extends Fragment {
	private String mImageUrl;
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;
	private ProgressBar progressBar;
	/**
	 * Host activity captured in onCreate; the failure callbacks use it to show their toasts.
	 */
	Activity mActivity;

	/**
	 * Factory that stores the URL in the arguments; fragment arguments are kept by the framework
	 * when the fragment is recreated.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		// The attacher is created here, before loading starts, because onLoadingComplete calls its
		// update method.
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						// A tap anywhere on the photo finishes the host activity.
						getActivity().finish();
					}
				});

		progressBar = (ProgressBar) v.findViewById(R.id.loading);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the URL equals the empty string, the load passes display options built with the
		// default_image drawable; otherwise it passes no options and uses the loader's defaults.
		if (mImageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(
					mImageUrl,
					mImageView,
					OptionUtils.getImageOptions(R.drawable.default_image,
							Util.dp2px(getActivity(), 0), 1),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri,
								View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							String message = "";
							// Maps the failure type to a user-visible message, which is shown in a
							// toast before the progress bar is hidden.
							switch (failReason.getType()) {
								case DECODING_ERROR:
									message = "图片无法显示";
									break;
								case NETWORK_DENIED:
									message = "网络有问题，无法下载";
									break;
								case OUT_OF_MEMORY:
									message = "图片太大无法显示";
									break;
								case UNKNOWN:
									message = "未知的错误";
									break;
							}
							ToastUtil.show(mActivity, message);

							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
							// update recomputes the zoom and fit for the newly loaded drawable.
							mAttacher.update();
						}
					});
		} else {
			ImageLoader.getInstance().displayImage(mImageUrl, mImageView,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri,
								View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							String message = "";
							switch (failReason.getType()) {
								case IO_ERROR:
									message = "下载错误";
									break;
								case DECODING_ERROR:
									message = "图片无法显示";
									break;
								case NETWORK_DENIED:
									message = "网络有问题，无法下载";
									break;
								case OUT_OF_MEMORY:
									message = "图片太大无法显示";
									break;
								case UNKNOWN:
									message = "未知的错误";
									break;
							}
							ToastUtil.show(mActivity, message);

							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
							mAttacher.update();
						}
					});

		}

	}

}
