package com.valvora.adapter;

import android.content.Context;

import com.valvora.entity.CommentBean;

import java.util.List;

/**
 * The hot comments under an item's details: CommentAdapter's rows over a given list, with the
 * item owner's comments marked as such.
 */
public class CommentsAdapter extends CommentAdapter {

	private String ownerId;

	public CommentsAdapter(Context context, List<CommentBean> comments, String ownerId) {
		super(context, null);
		this.ownerId = ownerId;
		setData(comments);
	}

	/** Shows exactly these comments. */
	public void setData(List<CommentBean> comments) {
		getList().clear();
		appendToList(comments);
	}

	@Override
	protected String nickName(CommentBean bean) {
		if (ownerId != null && ownerId.length() > 0 && ownerId.equals(bean.getMember_id())) {
			return bean.getMember_name() + "（宝贝主人）";
		}
		return bean.getMember_name();
	}
}
