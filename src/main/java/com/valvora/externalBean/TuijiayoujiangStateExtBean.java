/*
 * Carries the share content of the referral-reward campaign: a title, body text, the link to share
 * and a picture address. They are plain strings with no checks, and the class is Serializable so
 * it can be put in an Intent or Bundle.
 */
package com.valvora.externalBean;

import java.io.Serializable;

/**
 * 推荐有奖活动的分享内容
 */
public class TuijiayoujiangStateExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;//标题
	private String content;//内容
	private String share_url;//分享链接
	private String image_url;//图片地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
