package com.valvora.util;

import android.widget.ImageView;

import com.valvora.entity.ProductBean;

public interface ItemClickListener {
    /**
     * Values passed as the type argument of itemClick.
     */
    public static final int ITEMCLICK=1;
    public static final int LONGCLICK=3;
    /**
     *监听点击事件
     *@param productBean 目前点击项
     *@param type 事件类型标识
     *@param imageView 将信息传递出去(用于购物车动画的图片显示),若为null则无效
     */
    public void itemClick(ProductBean productBean,int type,ImageView imageView);
}
