/*
 * Holds one advertisement bubble as a mutable bean. It acts as a Letter through six @Override
 * getters: getText, getGuid, getGuidLittile, getImageCount, getHaveAudio and getHaveVideo. Every
 * accessor reads or writes exactly one field, with no checks or conversion, so a caller must fill
 * the object through its setters before handing it on as a Letter. All String fields start as
 * empty strings, so their getters return "" rather than null until a setter stores something else.
 * Numeric fields start at zero.
 */
package com.tortatro.NetModel;

/**
 * 广告泡泡，Letter 方法读本类的字段。
 */
public class AdvertStruct implements Letter{
	private long id;
	private long contentId;
	private String contentName = "";
	private int priority;
	private String name = "";
	private String title = "";
	private String text = "";
	private String companyName = "";//公司名称
	/**
	 * guid and guidLittile each come paired with a checksum field. Only the two guid values can be
	 * read, through Letter overrides; both checksums can only be set.
	 */
	private long guid;
	private long checksum;
	private long guidLittile;
	private long checksumLittile;
	private long regionId;
	private String regionName = "";
	/**
	 * createTime, startTime and endTime are int values stored exactly as given. Nothing here
	 * orders startTime before endTime or compares either with createTime.
	 */
	private int createTime;
	private int startTime;
	private int endTime;
	private long ukey;
	private int effectId;
	private int findType;
	private int imageCount;
	/**
	 * haveAudio and haveVideo are ints, not booleans, and the Letter overrides return them
	 * unchanged. Any value a caller sets, including zero or a negative, reaches Letter readers as
	 * is.
	 */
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
	public void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public void setPriority(int priority) {
		this.priority = priority;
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
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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
	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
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
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public void setEffectId(int effectId) {
		this.effectId = effectId;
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
