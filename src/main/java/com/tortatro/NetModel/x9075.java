/*
 * Holds a version-check reply: a result code, a ukey, a version, a description, a time, share
 * text, a type and a latest version. Result, ukey and type can only be set. The other five fields
 * each have both a getter and a setter.
 */
package com.tortatro.NetModel;

//新版本检查返回体
public class x9075 {
    private int result;
    private long ukey;
    private String version;
    private String describe;
    private int nowtime;//服务器当前时间(秒)
    private String shareDesc;
    /**
     * Set-only, like result and ukey; nothing in this class reads it back.
     */
    private int type;
    private String lastVersion;//最新版本

    public void setResult(int result) {
        this.result = result;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getNowtime() {
        return nowtime;
    }

    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }
}
