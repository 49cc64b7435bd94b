/*
 * Holds one page of letters: the user key, the result, a page number, a count and a
 * FatLetterStruct array.
 */
package com.tortatro.NetModel;

/**
 * 查看他人信件返回
 *
 */
public class x900b {
	private long ukey;//用户ID
	private int result;//协议的结果
	private int page;//查询页码   
	private int count;//信件列表数量
	/**
	 * Null until setLetter is called. count is a separate int, and nothing here keeps it equal to
	 * letter.length, so loop on the array length when reading.
	 */
	private FatLetterStruct[] letter;
	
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
