package com.valvora.listener;

import android.view.View;

/**
 * Click on a row's avatar. entity is the row's bean (a NoticeBean, a WantPersonBean, a
 * CommentBean …); the screen casts it to the type its adapter shows.
 */
public interface AvatarOnClickListener {

	void onClick(View view, Object entity);
}
