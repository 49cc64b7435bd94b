/*
 * Holds a ukey, a long id and a password string through getters only; pwd defaults to null.
 */
package com.tortatro.NetModel;

public class x9030 {
	private long ukey;
	private long id;
	private String pwd;

	public long getUkey() {
		return ukey;
	}
	public long getId() {
		return id;
	}
	public String getPwd() {
		return pwd;
	}
}
