/*
 * Carries profile data: a result code, the ukey, and the nine profile fields x9016 carries,
 * without its userType. The profile fields have getters and setters, but result and ukey can only
 * be set here. Strings are null until set, so a reader must handle null for any field left
 * unfilled.
 */
package com.tortatro.NetModel;

/**
 * 个人资料返回体
 */
public class x9019 {
	/**
	 * result and ukey have setters only, so this class offers no way to read them back.
	 */
	private int result;
	private long ukey;
	private long headInfo;//头像
	private String personalizedSign;//个性签名
	private String nickName;//昵称
	private int sex;//性别
	private String idCard;//身份证号
	private String phoneNum;//手机号码
	private String qqNum;//qq号码
	private String msn;//msn号码
	private String location;//所在地

	public void setResult(int result) {
		this.result = result;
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
	public String getPersonalizedSign() {
		return personalizedSign;
	}
	public void setPersonalizedSign(String personalizedSign) {
		this.personalizedSign = personalizedSign;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getQqNum() {
		return qqNum;
	}
	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}
	public String getMsn() {
		return msn;
	}
	public void setMsn(String msn) {
		this.msn = msn;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
