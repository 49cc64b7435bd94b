/*
 * Carries an ErrorCode and the nLetterId it concerns. The nLetterId accessors come first even
 * though ErrorCode is declared first.
 */
package com.tortatro.NetModel;

//下载留言被赞
public class x9061 {
    private int ErrorCode;
    private long nLetterId;

    public long getnLetterId() {
        return nLetterId;
    }

    public void setnLetterId(long nLetterId) {
        this.nLetterId = nLetterId;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
