/*
 * Holds a page of ItemTemplateStruct entries with result, ukey, page, allCount and count. Every
 * field has only a setter here. The templates array is kept as the reference passed in, and count
 * is not derived from its length.
 */
package com.tortatro.NetModel;

public class x9021 {
	private int result;
	private long ukey;
	private int page;
	private int allCount;
	private int count;
	private ItemTemplateStruct[] templates;

	public void setResult(int result) {
		this.result = result;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTemplates(ItemTemplateStruct[] templates) {
		this.templates = templates;
	}
}
