/*
 * Supplies the header view for the cube pull-to-refresh PtrFrameLayout, inflating a layout into
 * itself and keeping its loading image. The frame layout calls the PtrUIHandler methods as a
 * refresh moves through its stages. This header starts the image's frame animation when a refresh
 * begins, stops it on completion or reset, and ignores the prepare and position callbacks. The
 * image's drawable must be an AnimationDrawable, because each active callback casts it.
 */
package com.valvora.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvora.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 自定义刷新动画UI
 */
public class CustomPtrHeader extends FrameLayout implements PtrUIHandler {
    private ImageView loadingImage;

    public CustomPtrHeader(Context context) {
        super(context);
        init();
    }

    public CustomPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // header is this FrameLayout itself.
        FrameLayout header = (FrameLayout) inflater.inflate(R.layout.custom_ptr_header, this);
        loadingImage = (ImageView) header.findViewById(R.id.loading_image);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
