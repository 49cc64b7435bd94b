/*
 * Holds one coupon as a mutable bean that also acts as a Letter through six @Override getters:
 * text, guid, guidLittile, image count, audio and video. Each method reads or writes a single
 * field with no checks or conversion, so values arrive exactly as a caller set them. String fields
 * begin as empty strings and numbers at zero, so an unfilled coupon still returns non-null text.
 */
package com.tortatro.NetModel;

/**
 * 优惠券，Letter 方法读本类的字段。
 */
public class CouponStruct implements Letter{
	private long id;
	private int type;
	/**
	 * A plain int with no lower bound applied here; zero or a negative passed to setUserCount is
	 * stored unchanged.
	 */
	private int userCount;//可领取次数
	/**
	 * facedeId and identifyingCodeId are independent long ids. Nothing here ties identifyingCodeId
	 * to the identifyingCode string below.
	 */
	private long facedeId;
	private long identifyingCodeId;
	private String name = "";
	private String title = "";
	private String text = "";
	/**
	 * Starts as an empty string. It changes only through setIdentifyingCode, and no getter in this
	 * class returns it.
	 */
	private String identifyingCode = "";//优惠码
	private long guid;
	private long checksum;
	private long guidLittile;
	private long checksumLittile;
	private int imageCount;
	private int haveAudio;
	private int haveVideo;
	private long headInfo;
	private int commentCount;//评论数

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	public long getFacedeId() {
		return facedeId;
	}
	public void setFacedeId(long facedeId) {
		this.facedeId = facedeId;
	}
	public long getIdentifyingCodeId() {
		return identifyingCodeId;
	}
	public void setIdentifyingCodeId(long identifyingCodeId) {
		this.identifyingCodeId = identifyingCodeId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setIdentifyingCode(String identifyingCode) {
		this.identifyingCode = identifyingCode;
	}
	@Override
	public long getGuid() {
		return guid;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}
	@Override
	public long getGuidLittile() {
		return guidLittile;
	}
	public void setGuidLittile(long guidLittile) {
		this.guidLittile = guidLittile;
	}
	public void setChecksumLittile(long checksumLittile) {
		this.checksumLittile = checksumLittile;
	}
	@Override
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	@Override
	public int getHaveAudio() {
		return haveAudio;
	}
	public void setHaveAudio(int haveAudio) {
		this.haveAudio = haveAudio;
	}
	@Override
	public int getHaveVideo() {
		return haveVideo;
	}
	public void setHaveVideo(int haveVideo) {
		this.haveVideo = haveVideo;
	}
	public long getHeadInfo() {
		return headInfo;
	}
	public void setHeadInfo(long headInfo) {
		this.headInfo = headInfo;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
