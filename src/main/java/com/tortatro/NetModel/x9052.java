/*
 * Mirrors x9050 with EndTime in place of StartTime. Ukey and both int fields stay 0 until their
 * setters run.
 */
package com.tortatro.NetModel;

//下载结束播放语音
public class x9052 {
    private long Ukey;
    private int EndTime;
    private int UserState;

    public long getUkey() {
        return Ukey;
    }

    public void setUkey(long ukey) {
        Ukey = ukey;
    }

    public int getEndTime() {
        return EndTime;
    }

    public void setEndTime(int endTime) {
        EndTime = endTime;
    }

    public int getUserState() {
        return UserState;
    }

    public void setUserState(int userState) {
        UserState = userState;
    }
}
