/*
 * Holds a page of ExLetterStruct entries with ErrorCode, ukey, page and nCount, all moved
 * unchanged through getters and setters.
 */
package com.tortatro.NetModel;

public class x9057 {
    private int ErrorCode;
    private long ukey;
    private int page;
    private int nCount;
    /**
     * The array is null until setLetter runs and is stored and returned by reference. nCount is
     * not derived from its length.
     */
    private ExLetterStruct[] letter;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getnCount() {
        return nCount;
    }

    public void setnCount(int nCount) {
        this.nCount = nCount;
    }

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public ExLetterStruct[] getLetter() {
        return letter;
    }

    public void setLetter(ExLetterStruct[] letter) {
        this.letter = letter;
    }
}
