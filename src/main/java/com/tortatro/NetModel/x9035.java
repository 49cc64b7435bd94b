/*
 * Message body with a user key, an int result and an int gold amount, all 0 until their setters
 * run.
 */
package com.tortatro.NetModel;

public class x9035 
{
	private long ukey;
	private int result; //0 空闲，1连接，2正忙
	private int gold;
	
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

	
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
}
