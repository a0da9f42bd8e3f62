package com.valvora.wheel;

/**
 * Wheel scrolled listener interface. 滚轮滚动 回调 接口
 * <p>
 * The onScrollingStarted() method is called when the wheel starts its scrolling 当滚轮开始滚动时
 * The onScrollingFinished() method is called when the wheel finishes its scrolling 当滚轮结束时
 * Do not avoid heavy work while scrolling.
 * 滚轮滚动时 不要做事情
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
