/*
 * Pairs a long nID with one FatLetterStruct, so a letter can travel with an extra id; the letter
 * reference stays null until setFatLetter is called.
 */
package com.tortatro.NetModel;

public class ExLetterStruct {
	private long nID;
	private FatLetterStruct fatLetter;

	public FatLetterStruct getFatLetter() {
		return fatLetter;
	}

	public void setFatLetter(FatLetterStruct fatLetter) {
		this.fatLetter = fatLetter;
	}

	public long getnID() {
		return nID;
	}

	public void setnID(long nID) {
		this.nID = nID;
	}
	

}
