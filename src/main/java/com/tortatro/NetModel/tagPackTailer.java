/*
 * Holds the packet tail fields: two int checksums around a short end flag, each read and written
 * through its own accessor pair.
 */
package com.tortatro.NetModel;

//包尾
public class tagPackTailer {
	private int checksum; 	//校验  现在暂时为0
	public int getChecksum() {
		return checksum;
	}
	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}
	private short tailflag;	//结束标志
	public short getTailflag() {
		return tailflag;
	}
	public void setTailflag(short tailflag) {
		this.tailflag = tailflag;
	}
	private int checksum1;  //校验，现在暂时为0
	public int getChecksum1() {
		return checksum1;
	}
	public void setChecksum1(int checksum1) {
		this.checksum1 = checksum1;
	}
}
