/*
 * Carries one page of comments: result, ukey, a bubble id, page, allCount, count and a
 * CommentStruct array. allCount and count are separate ints, and nothing here ties count to
 * comment.length. comment is null until setComment is called. ukey, id, page and count can be set
 * but not read through this class.
 */
package com.tortatro.NetModel;

/**
 * 评论列表返回体
 */
public class x9013 {
	private int result;
	private long ukey;
	private long id;//泡泡ID
	private int page;
	private int allCount;//评论总数
	private int count;//本次评论数
	private CommentStruct[] comment;

	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public CommentStruct[] getComment() {
		return comment;
	}
	public void setComment(CommentStruct[] comment) {
		this.comment = comment;
	}
}
