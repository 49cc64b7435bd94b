package com.tortatro.Comm;

/**
 * One request waiting in NetWorkManger's queue: the command and the NetModel object to send.
 */
public class SendDataQueue {
	private int cmd;
	/**
	 * Held as Object, so a reader must cast it to the NetModel class that matches cmd.
	 */
	private Object data;

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
