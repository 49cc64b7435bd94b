/*
 * Wraps one NickName string, which is null until setNickName is called.
 */
package com.tortatro.NetModel;

//下载语音聊天昵称
public class x9048 {
    private String NickName;




    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
