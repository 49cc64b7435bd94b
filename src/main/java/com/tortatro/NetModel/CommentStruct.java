/*
 * Carries one comment as a mutable bean whose setters store values unchanged. nickName and text
 * start as empty strings, so their getters return "" until set. id and letterId can be set but
 * have no getters in this class.
 */
package com.tortatro.NetModel;

public class CommentStruct {
	private long id;//评论ID
	private long letterId;//泡泡ID
	private long ukey;
	private long headInfo;//头像
	private int createTime;
	private String nickName = "";
	private String text = "";
	/**
	 * An int stored as given. x9010 carries a field of the same name for a comment being posted.
	 */
	private int usertype;//用户类型

	public void setId(long id) {
		this.id = id;
	}
	public void setLetterId(long letterId) {
		this.letterId = letterId;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public long getHeadInfo() {
		return headInfo;
	}
	public void setHeadInfo(long headInfo) {
		this.headInfo = headInfo;
	}
	public int getCreateTime() {
		return createTime;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
}
