/*
 * Wraps a ukey and one ThinLetterStruct in a mutable bean. The letter reference is stored as
 * passed and stays null until setThinLetter is called.
 */
package com.tortatro.NetModel;

/**
 * 发送泡泡请求
 */
public class x9004 {
	private long ukey;
	private ThinLetterStruct thinLetter;//泡泡内容

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public ThinLetterStruct getThinLetter() {
		return thinLetter;
	}
	public void setThinLetter(ThinLetterStruct thinLetter) {
		this.thinLetter = thinLetter;
	}
}
