/*
 * Holds Ukey, StartTime and UserState. The setters take lower-case parameter names and assign the
 * capitalised fields directly, so no this-qualifier is needed.
 */
package com.tortatro.NetModel;

//下载开始播放语音
public class x9050 {
    private long Ukey;
    private int StartTime;
    private int UserState;

    public long getUkey() {
        return Ukey;
    }

    public void setUkey(long ukey) {
        Ukey = ukey;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int startTime) {
        StartTime = startTime;
    }

    public int getUserState() {
        return UserState;
    }

    public void setUserState(int userState) {
        UserState = userState;
    }
}
