/*
 * Request fields for deleting a letter: the user key, whether the letter is local or thrown, the
 * letter id, and the page and sort type of the list it sits in.
 */
package com.tortatro.NetModel;

/**
 * 删除信件的请求包
 *
 */
public class x9012 
{
	private long ukey;
	private int myletter; //1为本地保存 0为扔瓶子的邮件
	private long id;//信件ID
	private int page;//页码	
	private int type;//排序类型
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public int getMyletter() {
		return myletter;
	}
	public void setMyletter(int myletter) {
		this.myletter = myletter;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}	
}
