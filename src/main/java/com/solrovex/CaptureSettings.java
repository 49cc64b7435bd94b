/*
 * Keeps one shared, lazily created instance that carries the capture mode and file path between
 * screens. The mode is 0 and the path is null until a setter runs.
 */
package com.solrovex;

/**
 * 拍摄参数：SendPaopao 填入，photo 与 Solrovex 读取。mode 为 0 表示拍照，1 表示拍视频；path 为保存文件的路径。
 */
public class CaptureSettings {
	private static CaptureSettings instance = null;
	private int mode;
	private String path;

	public static CaptureSettings getInstance() {
		if (instance == null) {
			instance = new CaptureSettings();
		}
		return instance;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
