/*
 * Holds one recommended bubble as a mutable bean and exposes it as a Letter through six @Override
 * getters: text, guid, guidLittile, image count, audio and video. Besides the fields the advert
 * and coupon beans share, it carries four long style ids and a type readable through getType. Each
 * accessor touches one field only, with no validation. Strings start as "" and numbers at zero, so
 * a partly filled instance never returns null text.
 */
package com.tortatro.NetModel;

/**
 * 推荐泡泡(推天下)，Letter 方法读本类的字段。
 */
public class PushLetterStruct implements Letter{
	private long id;
	/**
	 * Readable through getType. x903f keeps a type of its own beside its array of these objects,
	 * and nothing here keeps the two equal.
	 */
	private int type;
	private int priority;
	/**
	 * bubbleStyle, paperStyle, propStyle and effectStyle are independent long ids. Each is set
	 * separately, and none has a getter in this class.
	 */
	private long bubbleStyle;
	private long paperStyle;
	private long propStyle;
	private long effectStyle;
	private String title = "";
	private String text = "";
	private long guid;
	private long checksum;
	private long guidLittile;
	private long checksumLittile;
	private int createTime;
	/**
	 * startTime and endTime are stored as given. Nothing relates them to each other or to
	 * createTime.
	 */
	private int startTime;
	private int endTime;
	private long regionId;
	private String regionName = "";
	private long ukey;
	private int findType;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setBubbleStyle(long bubbleStyle) {
		this.bubbleStyle = bubbleStyle;
	}
	public void setPaperStyle(long paperStyle) {
		this.paperStyle = paperStyle;
	}
	public void setPropStyle(long propStyle) {
		this.propStyle = propStyle;
	}
	public void setEffectStyle(long effectStyle) {
		this.effectStyle = effectStyle;
	}
	public String getTitle() {
		return title;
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
	public int getCreateTime() {
		return createTime;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public void setFindType(int findType) {
		this.findType = findType;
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
