/*
 * Vertical LinearLayout that builds every adapter item at once as its own child instead of
 * recycling views, with an optional footer kept after the items. setAdapter clears all children,
 * re-adds the footer if it was attached and builds every item; notifyChange later appends only the
 * items past those already shown.
 */
package com.valvora.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class SaleListView extends LinearLayout  {

	private View footerview;
	private BaseAdapter adapter;
	boolean footerViewAttached = false;

	public SaleListView(Context context) {
		super(context);
		initAttr(null);
	}

	public SaleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}

	/**
	 * Requires setAdapter first. It skips the footer when counting, then builds from there: 10
	 * items plus footer and an adapter now holding 15 give count 10, and items 10 to 14 go in at
	 * indexes 10 to 14, ahead of the footer.
	 */
	public void notifyChange() {
        int count = getChildCount();
        if (footerViewAttached)
        	count = count -1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        long a = System.currentTimeMillis();
        for (int i = count; i < adapter.getCount(); ++i) {

            int index = i;
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            View itemView = adapter.getView(i, null, null);
            layout.addView(itemView);
            addView(layout, index);

        }
        long b = System.currentTimeMillis();
	}

	public void initAttr(AttributeSet attrs) {
		setOrientation(VERTICAL);
	}

	public void initFooterView(View footerView) {
		footerview = footerView;
	}
	
	/**
	 * initFooterView must come first, or footerview is still null here.
	 */
	public void setFooterViewListener(OnClickListener onClickListener){
		footerview.setOnClickListener(onClickListener);
	}
	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		removeAllViews();
		if (footerViewAttached){
			addView(footerview);
		}
		notifyChange();
	}

	public void noMorePages() {
		// The attached flag keeps remove and add paired, so repeated calls neither remove nor add
		// the footer twice.
		if(footerview != null && footerViewAttached == true){
			removeView(footerview);
			footerViewAttached = false;
		}
	}

	public void mayHaveMorePages() {
		if(footerViewAttached == false && footerview !=null){
			addView(footerview);
			footerViewAttached = true;
		}
	}
	public void addNoMorePage(View view){
		if(view !=null)
			addView(view);
	}

}
