/*
 * Write-only holder for a result code, a ukey, a version string, a description and a time value.
 * Every field has a setter and none has a getter, so values only flow into this object.
 */
package com.tortatro.NetModel;

//检查版本返回体
public class x9065 {
    private int result;
    private long ukey;
    private String version;
    private String describe;
    private int nowtime;//服务器当前时间(秒)

    public void setResult(int result) {
        this.result = result;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }
}
