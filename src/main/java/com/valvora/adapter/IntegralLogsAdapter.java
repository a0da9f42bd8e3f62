/*
 * Shows score log entries, each row giving the title, the change amount and the formatted creation
 * time. The caller's list is held and changed in place by addData and clear, and both of them
 * notify the list.
 */
package com.valvora.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.ScoreLogsBean;
import com.valvora.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录适配器
 * 
 */
public class IntegralLogsAdapter extends BaseAdapter {

	private static final String TAG = IntegralLogsAdapter.class.getSimpleName();

	private Context mContext;

	private ArrayList<ScoreLogsBean> mScoreLogs;

	/**
	 * One holder field is shared by all rows and replaced on every getView call, so it only
	 * describes the row being built.
	 */
	private ViewHolder viewHolder;

	public IntegralLogsAdapter(Context mContext,
			ArrayList<ScoreLogsBean> mScoreLogs) {

		this.mContext = mContext;
		this.mScoreLogs = mScoreLogs;

	}

	@Override
	public int getCount() {
		return mScoreLogs.size();
	}

	@Override
	public Object getItem(int position) {
		return mScoreLogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mScoreLogs.clear();
		this.notifyDataSetChanged();
	}

	public void addData(List<ScoreLogsBean> datas) {

		// 防止datas为空而报空指针的问题
		if (null != datas && datas.size() > 0) {

			mScoreLogs.addAll(datas);

		}

		// Notifies even when nothing was added, for example when datas is null.
		this.notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// Every call inflates a new row and ignores convertView, so no view state carries over
		// between items.
		viewHolder = new ViewHolder();

		// With a null parent, the layout params of the layout's root are not applied.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.integral_logs_item, null);

		viewHolder.integral_logs_name_tv = (TextView) convertView
				.findViewById(R.id.integral_logs_name_tv);
		viewHolder.integral_logs_points_tv = (TextView) convertView
				.findViewById(R.id.integral_logs_points_tv);
		viewHolder.integral_logs_time_tv = (TextView) convertView
				.findViewById(R.id.integral_logs_time_tv);

		viewHolder.integral_logs_name_tv.setText(mScoreLogs.get(position)
				.getTitle());
		viewHolder.integral_logs_points_tv.setText(String
				.valueOf(mScoreLogs.get(position).getVariable()));
		viewHolder.integral_logs_time_tv.setText(Util
				.getTimeByStamp(mScoreLogs.get(position).getCreate_time()));
		
		// Entries for which isVariableMinus is true get the orangle_ff90 color, and all others get
		// red_c7.
		viewHolder.integral_logs_points_tv.setTextColor(mContext.getResources().getColor(mScoreLogs.get(position).isVariableMinus() ? R.color.orangle_ff90 : R.color.red_c7 ));

		return convertView;
	}

	private class ViewHolder {

		TextView integral_logs_name_tv;

		TextView integral_logs_points_tv;

		TextView integral_logs_time_tv;
	}
}
