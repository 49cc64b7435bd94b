/*
 * Returns a result together with two guid and checksum pairs, one for a file and one for its small
 * version. These match the four like-named fields of ThinLetterStruct.
 */
package com.tortatro.NetModel;

public class x9007 
{
	private long ukey;
	private int result;
	private long guid;			//随即生成的ID,给文件命名
	private long checksum;		//校验号码(MD5校验)
	private long guidLittile;	//缩小图guid
	/**
	 * Checksum for guidLittile, paired with it the same way checksum is paired with guid.
	 */
	private long checksumLittile;
	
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

}
