/*
 * Holds szAccountId, szPasswd and a uKey. The explicit no-argument constructor leaves the strings
 * empty and uKey at 0.
 */
package com.tortatro.NetModel;

//游戏登陆数据结构
public class xF003 {
    private String szAccountId = "";
    private String szPasswd = "";
    //用户Key值
    private long uKey;

    public xF003() {
    }

    public String getSzAccountId() {
        return szAccountId;
    }

    public void setSzAccountId(String szAccountId) {
        this.szAccountId = szAccountId;
    }

    public String getSzPasswd() {
        return szPasswd;
    }

    public void setSzPasswd(String szPasswd) {
        this.szPasswd = szPasswd;
    }

    /**
     * Accessor names keep the lower-case u, so they read getuKey and setuKey.
     */
    public long getuKey() {
        return uKey;
    }

    public void setuKey(long uKey) {
        this.uKey = uKey;
    }
}
