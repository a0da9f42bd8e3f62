package com.valvora.ui.contact;

/**
 * 云通讯（IM）联系人：a member one chats with, by member id, with the name and head image shown for
 * it.
 */
public class ECContacts {

	private String contactid;
	private String nickname;
	private String head_img;

	public String getContactid() {
		return contactid;
	}

	public void setContactid(String contactid) {
		this.contactid = contactid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
}
