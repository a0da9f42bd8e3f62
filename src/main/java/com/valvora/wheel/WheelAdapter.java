package com.valvora.wheel;

/**
 * Wheel adapter interface.
 * 滚轮适配器
 */
public interface WheelAdapter {

    /**
     * 获取 items 的长度 int数值类型
     * Gets items count  数量
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 获取 指定下标 item 项
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 获取 列表中最长  item 长度
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * 如果为-1  使用默认滚轮宽度
     * @return the maximum item length or -1
     */
    public int getMaximumLength();
}
