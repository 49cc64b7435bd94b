/*
 * Carries ExLetterStruct entries alongside ErrorCode, page, nCount and ukey. These are the same
 * fields as x9057, declared in a different order.
 */
package com.tortatro.NetModel;

//下载获取推送留言
public class x905d {
    private int ErrorCode;
    /**
     * letter is null until set and is shared by reference with callers of getLetter. Nothing keeps
     * nCount equal to its length.
     */
    private ExLetterStruct[] letter;
    private int page;
    private int nCount;
    private long ukey;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public ExLetterStruct[] getLetter() {
        return letter;
    }

    public void setLetter(ExLetterStruct[] letter) {
        this.letter = letter;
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
}
