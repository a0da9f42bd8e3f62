package com.valvora.wheel;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 * New items can be added which can falls out of screen. But it will be highlighted
 * The onItemClicked() method is called whenever a wheel item is clicked
 * 滚轮item点击回调
 * New items can be added which can falls out of screen. But it will be highlighted
 * 创建的item能在屏幕中滑动 但是会全部高亮
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
