/*
 * Holds one sender's profile as strings and turns it into the ContentValues row that
 * SenderUserInfoSqlManager inserts or updates. The class implements Serializable with a fixed
 * serialVersionUID.
 */
package com.yuntongxun.kitsdk.ui.chatting.model;

import android.content.ContentValues;

import java.io.Serializable;

public class SenderUserInfo implements Serializable {

	private static final long serialVersionUID = -8669260375144041891L;
	/**
	 * id: 唯一ID
	 * voipAccount: 容联id
	 * username: 用户名(账号)
	 * nikename: 昵称
	 * photograph: 头像图片名
	 * update_time: 最后一次更新
	 * other: 其他
	 */
	private String id;
	private String voipAccount;
	private String username;
	private String nikename;
	private String photograph;
	private String update_time;
	/**
	 * other is kept only in memory, because buildContentValues does not write it.
	 */
	private String other;
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * 组装数据库一行数据
	 */
	public ContentValues buildContentValues(){
		// id is left out, so an update keyed on voipAccount does not change the ID column. A null
		// field is still put as null, so an update clears that column.
		ContentValues initialValues = new ContentValues();
		initialValues.put("voipAccount", voipAccount);
		initialValues.put("username", username);
		initialValues.put("nikename", nikename);
		initialValues.put("photograph", photograph);
		initialValues.put("update_time", update_time);
		return initialValues;
	}
	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNikename() {
		// Returns "" for a missing nickname so callers can show it without a null check, while the
		// setter still stores null. getPhotograph does the same.
		return nikename==null?"":nikename;
	}
	public void setNikename(String nikename) {
		this.nikename = nikename;
	}
	public String getPhotograph() {
		return photograph==null?"":photograph;
	}
	public void setPhotograph(String photograph) {
		this.photograph = photograph;
	}
	public String getVoipAccount() {
		return voipAccount;
	}
	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}


}
