/*
 * Pairs an int ErrorCode with a long nId, each stored and returned unchanged by its setter and
 * getter.
 */
package com.tortatro.NetModel;

//下载一键上传留言
public class x905f {
    private int ErrorCode;
    private long nId;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public long getnId() {
        return nId;
    }

    public void setnId(long nId) {
        this.nId = nId;
    }
}
