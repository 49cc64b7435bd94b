/*
 * Holds the fields of a packet header as plain values: a header flag and command code, login and
 * assigned node ids with their group numbers, several server node ids and network keys, the user
 * key, an auth key, the data length and a channel index. Each field is declared next to its own
 * getter and setter, so the declarations are spread across the class. Nothing here reads or writes
 * bytes.
 */
package com.tortatro.NetModel;

//包头
public class tagPackHeader {
	private short headflag; 	// 协议头标志
	/**
	 * A short, so command codes range from -32768 to 32767; a value like 0x9001 (36865) does not
	 * fit without a cast and would read back as -28671.
	 */
	private short cmd;
	public short getHeadflag() {
		return headflag;
	}
	public void setHeadflag(short headflag) {
		this.headflag = headflag;
	}
	public short getCmd() {
		return cmd;
	}
	public void setCmd(short cmd) {
		this.cmd = cmd;
	}
	
	private int bNode; 			// 登陆节点
	private short cbNode;		// 登陆组号
	/**
	 * The letter after get stays lower-case to follow the field name bNode; getgNode, getsSNode,
	 * getsSKey and getuKey follow the same pattern.
	 */
	public int getbNode() {
		return bNode;
	}
	public void setbNode(int bNode) {
		this.bNode = bNode;
	}
	public short getCbNode() {
		return cbNode;
	}
	public void setCbNode(short cbNode) {
		this.cbNode = cbNode;
	}
	
	private int gNode; 			// 分配游戏节点
	private short cgNode; 		// 分配游戏组号
	
	public int getgNode() {
		return gNode;
	}
	public void setgNode(int gNode) {
		this.gNode = gNode;
	}
	public short getCgNode() {
		return cgNode;
	}
	public void setCgNode(short cgNode) {
		this.cgNode = cgNode;
	}
	
	private int sSNode; 		// cs节点 ，组网模式用
	public int getsSNode() {
		return sSNode;
	}
	public void setsSNode(int sSNode) {
		this.sSNode = sSNode;
	}
	
	private int sSKey; 			// cs网络Key ，组网模式用
	public int getsSKey() {
		return sSKey;
	}
	public void setsSKey(int sSKey) {
		this.sSKey = sSKey;
	}
	
	private int bsSNode; 		// bcs节点，供bs和dbs通信用
	public int getBsSNode() {
		return bsSNode;
	}
	public void setBsSNode(int bsSNode) {
		this.bsSNode = bsSNode;
	}
	
	private int bsSKey; 		// bcs网络Key，供bs和dbs通信用
	public int getBsSKey() {
		return bsSKey;
	}
	public void setBsSKey(int bsSKey) {
		this.bsSKey = bsSKey;
	}

	private int gcsSNode; 		// gcs节点，供gs和dbs通信用
	public int getGcsSNode() {
		return gcsSNode;
	}
	public void setGcsSNode(int gcsSNode) {
		this.gcsSNode = gcsSNode;
	}
	
	/**
	 * This field is separate from bsSNode above, though both carry the same note; each has its own
	 * accessors and is set independently.
	 */
	private int bcsSNode; 		// bcs节点，供bs和dbs通信用
	public int getBcsSNode() {
		return bcsSNode;
	}
	public void setBcsSNode(int bcsSNode) {
		this.bcsSNode = bcsSNode;
	}

	private int csSNode; 		// cs节点
	public int getCsSNode() {
		return csSNode;
	}
	public void setCsSNode(int csSNode) {
		this.csSNode = csSNode;
	}

	private long uKey; 			// 用户标识
	public long getuKey() {
		return uKey;
	}
	public void setuKey(long uKey) {
		this.uKey = uKey;
	}
	
	private int authKey;
	public int getAuthKey() {
		return authKey;
	}
	public void setAuthKey(int authKey) {
		this.authKey = authKey;
	}
	
	/**
	 * Holds whatever length the caller sets; nothing in this class checks it against any payload.
	 */
	private int data_len; //包头字段
	public int getData_len() {
		return data_len;
	}
	public void setData_len(int data_len) {
		this.data_len = data_len;
	}
	
	private int nGameIndex; //控制播放音乐用，渠道号
	public int getnGameIndex() {
		return nGameIndex;
	}
	public void setnGameIndex(int nGameIndex) {
		this.nGameIndex = nGameIndex;
	}
}
