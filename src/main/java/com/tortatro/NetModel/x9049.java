/*
 * Carries only an int ErrorCode, which stays 0 until setErrorCode stores another value.
 */
package com.tortatro.NetModel;

//下载结束语音聊天
public class x9049 {
    private int ErrorCode;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
