/*
 * A read-only view of a letter's text, media counts and file guids, implemented here by
 * FatLetterStruct.
 */
package com.tortatro.NetModel;

public interface Letter {
	public long getGuidLittile();
	public long getGuid();
	public int getHaveVideo();
	public int getHaveAudio();
	public int getImageCount();
	public String getText();
}
