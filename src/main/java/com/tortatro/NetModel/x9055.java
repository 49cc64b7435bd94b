/*
 * Pairs an int ErrorCode with a long nId, both plain fields read and written through getters and
 * setters.
 */
package com.tortatro.NetModel;

//下载发送留言
public class x9055 {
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
