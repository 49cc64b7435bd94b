/*
 * Holds a page of letters with a sort type: user key, result, page, count, sortType and a
 * FatLetterStruct array. The array is named letters here, unlike the letter field of x900b and
 * x900d.
 */
package com.tortatro.NetModel;

/**
 * 查看我的信件返回
 *
 */
public class x900f {
	private long ukey;//用户ID
	private int result;//协议的结果
	private int page;
	private int count;
	/**
	 * The sort type is an int; x9012 carries a type field with the same role when a letter is
	 * deleted from a page.
	 */
	private int sortType;
	private FatLetterStruct[] letters;
	
	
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
	public int getSortType() {
		return sortType;
	}
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	public FatLetterStruct[] getLetters() {
		return letters;
	}
	public void setLetters(FatLetterStruct[] letters) {
		this.letters = letters;
	}
}
