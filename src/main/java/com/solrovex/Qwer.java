package com.solrovex;

/**
 * 拍摄参数：SendPaopao 填入，photo 与 Solrovex 读取。sss 为 0 表示拍照，1 表示拍视频；path 为保存文件的路径。
 */
public class Qwer {
	private static Qwer qwer = null;
	private int sss;
	private String path;

	public static Qwer getInstance() {
		if (qwer == null) {
			qwer = new Qwer();
		}
		return qwer;
	}

	public int getSss() {
		return sss;
	}

	public void setSss(int sss) {
		this.sss = sss;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
