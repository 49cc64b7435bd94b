/*
 * Returns a result with a sound file's guid and checksum, alongside the user key.
 */
package com.tortatro.NetModel;

public class x9029 {
	private long ukey;//用户ID
	private int result;//返回协议结果
	private long guid;//声音文件ID
	/**
	 * Named checkSum with a capital S, so its accessors are getCheckSum and setCheckSum, unlike
	 * getChecksum in x9007 and ThinLetterStruct.
	 */
	private long checkSum;//校验和
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}

	public long getGuid() {
		return guid;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public long getCheckSum() {
		return checkSum;
	}
	public void setCheckSum(long checkSum) {
		this.checkSum = checkSum;
	}

}
