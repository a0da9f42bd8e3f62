package com.valvora.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮 接口适配器
 * Adapter interface for wheel view.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count  获取数量
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取滚轮 item 和 item 视图，如果在底层数据创建这个视图，回调item视图
     * Gets view for item with specified index
     * @param index the item index 项 下标
     * @param cachedView the old view for reusage 老view用来重用
     * @param parent the parent view that is used for the layout params purpose
     * 特定的布局参数的父布局
     * @return the wheel item View
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取空 item 加载视图，这个 item 可以在适配器中重用
     * Gets empty item view, or null if there is no empty items need
     * @param cachedView the old view for reusage
     * @param parent the parent view that is used for the layout params purpose
     * @return the empty item View
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 通过注册观察者监听及时更新数据
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 从观察者注销数据 缓存
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
