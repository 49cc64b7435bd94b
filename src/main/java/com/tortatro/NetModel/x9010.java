/*
 * Carries one comment to be posted: the poster's ukey, headInfo, nickName and usertype, the
 * parentId it targets, its text and a type. Every field has a getter and setter that store values
 * unchanged. nickName and text are null until set, unlike CommentStruct, where the matching fields
 * start as empty strings.
 */
package com.tortatro.NetModel;

/**
 * 发表评论请求
 */
public class x9010 {
	private long ukey;
	private long headInfo;//头像
	private long parentId;//所评论泡泡的ID
	private String nickName;
	private String text;//评论内容
	private int type;
	private int usertype;//用户类型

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
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
}
