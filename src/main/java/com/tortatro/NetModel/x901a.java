/*
 * Pairs a ukey with one feedback string. judgement is null until setJudgement is called and is
 * stored without trimming or length checks.
 */
package com.tortatro.NetModel;

/**
 * 意见反馈请求
 */
public class x901a {
	private long ukey;
	private String judgement;//反馈内容

	public long getUkey() {
		return ukey;
	}
	public void setUkey(long ukey) {
		this.ukey = ukey;
	}
	public String getJudgement() {
		return judgement;
	}
	public void setJudgement(String judgement) {
		this.judgement = judgement;
	}
}
