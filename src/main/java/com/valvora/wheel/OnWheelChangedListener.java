package com.valvora.wheel;

/**
 * Wheel changed listener interface. 滚轮 更改 监听接口
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed 当前滚轮位置发生改变
 * The onChanged() method is called whenever current wheel positions is changed 当前滚轮位置发生改变
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed 当前 选择项改变 回调
     *
     * @param wheel 滚轮对象
     * @param oldValue the old value of current item 当前选中 项 旧值 对象
     * @param newValue the new value of current item 当前选中项  新值对象
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
