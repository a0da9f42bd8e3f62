/*
 * Adapts a list of items for a ListView in one of two modes: list mode shows one item per row, and
 * grid mode packs two consecutive items into each row. Subclasses supply bindListView and
 * bindGridView. When no row is recycled, getView inflates the layout for the current mode, then
 * calls the matching bind method. The mode is one field read by getCount, getItemViewType, getView
 * and newItemView, so all of them follow it at each redraw.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvora.net.image.ImageLoaderUtil;

import java.util.ArrayList;

public abstract class ListAdapterBase<T> extends BaseAdapter {


    protected Context mContext;
    protected ImageLoaderUtil imageLoaderUtil;
    private LayoutInflater mInflater;
    private ArrayList<T> mListData;

    private int listItemLayout;
    private int gridItemLayout;

    /**
     * True for list mode, false for grid mode; the five-argument constructor starts in list mode.
     */
    private boolean listType = true;

    public ListAdapterBase(Context context, ArrayList<T> data,
                           ImageLoaderUtil imageLoaderUtil, int listItemLayout,
                           int gridItemLayout, boolean listType) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = data;
        this.imageLoaderUtil = imageLoaderUtil;
        this.listItemLayout = listItemLayout;
        this.gridItemLayout = gridItemLayout;
        this.listType = listType;
    }

    public ListAdapterBase(Context mContext, ArrayList<T> mData,
                           ImageLoaderUtil mImageLoaderUtil, int listItemLayout,
                           int gridItemLayout) {
        this(mContext, mData, mImageLoaderUtil, listItemLayout, gridItemLayout,
                true);
    }

    /**
     * 操作的数据长度
     */
    @Override
    public int getCount() {
        int count;
        // In grid mode the row count rounds up: 5 items give 5 / 2 + 1 = 3 rows, and 4 items give
        // 2.
        if (!listType) {
            // grid rows hold two items each
            if (mListData.size() % 2 == 0) {
                count = mListData.size() / 2;
            } else {
                count = mListData.size() / 2 + 1;
            }

        } else {
            count = mListData.size();
        }
        return count;

    }

    /**
     * 返回操作的数据对象
     *
     */
    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    /**
     * 返回Item id
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return listType ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mItemLayout = null;
        // A recycled row comes from the current mode's view type, so its layout matches the mode.
        if (convertView == null) {
            mItemLayout = newItemView(parent);
        } else
            mItemLayout = convertView;

        if (listType) {
            bindListView(mItemLayout, mListData.get(position));
        } else {
            T right = null;
            // Turns the row index into the index of its left item. With 5 items, row 1 gives left
            // 2 and right 3; row 2 gives left 4 and no right item, because index 5 is past the
            // end. With a single item the test fails for row 0, which is already index 0.
            if (mListData.size() - 1 >= position + 1) {
                position *= 2;

                if (position + 1 < mListData.size()) {
                    right = mListData.get(position + 1);
                }
            }
            // Right stays null when the row has only one item, so bindGridView must accept a null
            // right.
            bindGridView(mItemLayout, mListData.get(position), right);
        }
        return mItemLayout;
    }

    public abstract void bindListView(View view, final T left);

    public abstract void bindGridView(View view, T left, T right);

    public View newItemView(ViewGroup viewParent) {
        View mLayout = null;
        if (listType) {
            mLayout = mInflater.inflate(listItemLayout, viewParent, false);
        } else {
            mLayout = mInflater.inflate(gridItemLayout, viewParent, false);
        }
        return mLayout;
    }

    public boolean isListType() {
        return listType;
    }

    /**
     * Changes the layout, view type and count the adapter reports; existing rows show the change
     * only after the list redraws, such as after notifyDataSetChanged.
     */
    public void setListType(boolean listType) {
        this.listType = listType;
    }

    public Context getContext() {
        return mContext;
    }


}
