/*
 * Returns a result for a tapped head picture, with the user key and a long headInfo of the same
 * type as ThinLetterStruct's HeadInfo.
 */
package com.tortatro.NetModel;

/**点击头像
 *
 */
public class x901d {
	private long ukey;
	private int result; 
	private long headInfo;
	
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
	public long getHeadInfo() {
		return headInfo;
	}
	public void setHeadInfo(long headInfo) {
		this.headInfo = headInfo;
	}
	
}
