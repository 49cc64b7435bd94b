/*
 * Carries the content and metadata of one letter as a plain bean: the sender's ukey and type, a
 * position as three floats, five long style ids, the main and small file guids with their
 * checksums, media counts and four strings. The strings start as empty strings, so their getters
 * return non-null values unless a setter is handed null. FatLetterStruct wraps one instance and
 * reads text, media counts and guids from it to serve the Letter interface.
 */
package com.tortatro.NetModel;

public class ThinLetterStruct {
	/**
	 * The field name is capitalised, but its accessors are getHeadInfo and setHeadInfo; it is a
	 * long, the same type as headInfo in x901d.
	 */
	private long HeadInfo;
	/**
	 * Only the value 0 has a documented meaning here.
	 */
	private int Illegal;//0合法,
	private int usertype;//用户类型
	private long ukey;//用户ID
	private int size;
	/**
	 * Position values are floats, which keep about seven significant digits, so a longitude of
	 * 116.397128 keeps only about five decimal places.
	 */
	private float longitude;
	private float latitude;
	private float height;	
	private long bubbleStyle;
	private long paperStyle;
	private long propStyle;
	private long effectStyle;
	private long lockStyle;
	/**
	 * guid and checksum belong to the full file, and guidLittile and checksumLittile to the small
	 * one. x9007 carries the same four fields, so its values can be copied across setter by
	 * setter.
	 */
	private long guid;
	private long checksum;
	private long guidLittile;
	private long checksumLittile;
	/**
	 * imageCount, haveAudio and haveVideo are ints, and FatLetterStruct exposes them unchanged
	 * through the Letter interface.
	 */
	private int imageCount;
	private int haveAudio;
	private int haveVideo;
	private String title = "";
	private String nickName = "";
	private String text = "";
	private String pwd = "";
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public long getHeadInfo() {
		return HeadInfo;
	}
	public void setHeadInfo(long headInfo) {
		HeadInfo = headInfo;
	}
	public int getIllegal() {
		return Illegal;
	}
	public void setIllegal(int illegal) {
		Illegal = illegal;
	}
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public long getBubbleStyle() {
		return bubbleStyle;
	}
	public long getGuid() {
		return guid;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public long getChecksum() {
		return checksum;
	}
	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}
	public long getGuidLittile() {
		return guidLittile;
	}
	public void setGuidLittile(long guidLittile) {
		this.guidLittile = guidLittile;
	}
	public long getChecksumLittile() {
		return checksumLittile;
	}
	public void setChecksumLittile(long checksumLittile) {
		this.checksumLittile = checksumLittile;
	}
	public void setBubbleStyle(long bubbleStyle) {
		this.bubbleStyle = bubbleStyle;
	}
	public long getPaperStyle() {
		return paperStyle;
	}
	public void setPaperStyle(long paperStyle) {
		this.paperStyle = paperStyle;
	}
	public long getPropStyle() {
		return propStyle;
	}
	public void setPropStyle(long propStyle) {
		this.propStyle = propStyle;
	}
	public long getEffectStyle() {
		return effectStyle;
	}
	public void setEffectStyle(long effectStyle) {
		this.effectStyle = effectStyle;
	}
	public long getLockStyle() {
		return lockStyle;
	}
	public void setLockStyle(long lockStyle) {
		this.lockStyle = lockStyle;
	}
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	public int getHaveAudio() {
		return haveAudio;
	}
	public void setHaveAudio(int haveAudio) {
		this.haveAudio = haveAudio;
	}
	public int getHaveVideo() {
		return haveVideo;
	}
	public void setHaveVideo(int haveVideo) {
		this.haveVideo = haveVideo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
}
