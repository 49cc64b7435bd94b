/*
 * Holds a letter's vote counts, comment counts, distance and local creation time around a wrapped
 * ThinLetterStruct. It meets the Letter interface by forwarding each of that interface's six
 * methods to the wrapped object. Callers must call setThinLetter first: until then the field is
 * null, and every Letter method throws NullPointerException.
 */
package com.tortatro.NetModel;

public class FatLetterStruct implements Letter{
	private long id;
	private int up;//赞
	private int down;//踩
	private int commentCount;//评论数
	private int unreadCount;//未读评论数
	private float distance;
	private int createTime;//本地创建时间
	/**
	 * This is the only source of the Letter values. The setter stores the reference itself, so
	 * later changes to that ThinLetterStruct show up through getText and the other forwarded
	 * methods.
	 */
	private ThinLetterStruct thinLetter;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUp() {
		return up;
	}

	public void setUp(int up) {
		this.up = up;
	}

	public int getDown() {
		return down;
	}

	public void setDown(int down) {
		this.down = down;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public ThinLetterStruct getThinLetter() {
		return thinLetter;
	}

	public void setThinLetter(ThinLetterStruct thinLetter) {
		this.thinLetter = thinLetter;
	}

	@Override
	public String getText() {
		return thinLetter.getText();
	}

	@Override
	public int getImageCount() {
		return thinLetter.getImageCount();
	}

	@Override
	public int getHaveAudio() {
		return thinLetter.getHaveAudio();
	}

	@Override
	public int getHaveVideo() {
		return thinLetter.getHaveVideo();
	}

	@Override
	public long getGuid() {
		return thinLetter.getGuid();
	}

	/**
	 * Returns the wrapped letter's guidLittile, spelled as in Letter and ThinLetterStruct so the
	 * names line up across all three types.
	 */
	@Override
	public long getGuidLittile() {
		return thinLetter.getGuidLittile();
	}
}
