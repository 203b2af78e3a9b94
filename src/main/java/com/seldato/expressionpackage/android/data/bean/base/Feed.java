/*
 * Carries one discovery feed entry for display: who (avatar, name), what (desc, content, image),
 * when, and counts. It has only getters and setters, and GetDiscoveryFeedResp returns a list of
 * these.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：discovery feed: what a user did with a public goal; date in ms
 */
public class Feed extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String avatar;
	private String name;
	private String desc;
	private long date;
	/**
	 * keepDate is an int held apart from the long date, and neither is derived from the other
	 * here.
	 */
	private int keepDate;
	private String image;
	private String content;
	/**
	 * The counts change only through their setters, so a new like means setting the new total: a
	 * count of 12 becomes 13 through setLikeNum(13).
	 */
	private int likeNum;
	private int commentNum;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getKeepDate() {
		return keepDate;
	}

	public void setKeepDate(int keepDate) {
		this.keepDate = keepDate;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
}
