/*
 * Binds keyword entries to list rows, each with a name and a count label; the entries come from
 * search history or hot searches. Rows reuse their views through ViewHolder, and entries flagged
 * isLocal hide the count label while all others show it.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.KeywordBean;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * 搜索历史
	 */
	public static final int SEARCH_TYPE_LOCAL = 1;
	/**
	 * 搜索热点
	 */
	public static final int SEARCH_TYPE_REMOTE = 2;
	
	/**
	 * Stays at hot searches until setSearchType is called.
	 */
	private int mSearchType = SEARCH_TYPE_REMOTE;
	
	private ArrayList<KeywordBean> mDataContainer;
	/**搜索框*/
	private EditText searchEditText;
	
	public SearchAdapter(Context context, ArrayList<KeywordBean> datas, EditText editText){
		mContext = context;
		mDataContainer = datas;
		searchEditText = editText;
	}
	
	public void setSearchType(int type){
		mSearchType = type;
	}
	
	@Override
	public int getCount() {
		return mDataContainer.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataContainer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final KeywordBean keywordBean = mDataContainer.get(position);
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.type_keyword_list_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.keywordsTv = (TextView) convertView.findViewById(R.id.type_keyword_name_tv);
			viewHolder.countLabel = (TextView) convertView.findViewById(R.id.type_keyword_history_count);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set on both branches because a recycled row may have been bound to the
		// other kind of entry.
		if(keywordBean.isLocal){
			viewHolder.countLabel.setVisibility(View.GONE);
		}else{
			viewHolder.countLabel.setVisibility(View.VISIBLE);
		}

		// The text is kept as a Spannable, so spans can later be set on what getText returns.
		viewHolder.keywordsTv.setText(keywordBean.getName(), TextView.BufferType.SPANNABLE);

		return convertView;
	}
	
	class ViewHolder {

		/**
		 * 关键词
		 */
		TextView keywordsTv;
		
		TextView countLabel;
	}

}
