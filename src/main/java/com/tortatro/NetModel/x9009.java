/*
 * Carries a page of FatLetterStruct entries along with result, ukey, page and count. count is a
 * separate int from letter.length, and nothing here keeps them equal. letter is null until
 * setLetter is called. result can only be set, not read, through this class.
 */
package com.tortatro.NetModel;

/**
 * 附近泡泡列表返回体
 */
public class x9009 {
	private int result;
	private long ukey;
	private int page;
	private int count;
	private FatLetterStruct[] letter;

	public void setResult(int result) {
		this.result = result;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public FatLetterStruct[] getLetter() {
		return letter;
	}
	public void setLetter(FatLetterStruct[] letter) {
		this.letter = letter;
	}
}
