/*
 * Message body pairing a user key and an int result with a long id, all 0 until set.
 */
package com.tortatro.NetModel;

public class x9005 
{
	private long ukey;
	private int result;
	private long id;//协议中的Id
		
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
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
}
