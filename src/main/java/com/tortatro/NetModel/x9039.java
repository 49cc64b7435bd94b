/*
 * Plain data holder pairing an int result with ukey, identifyingId, code and desc. Every field is
 * set and read only through its own getter and setter, with no checks.
 */
package com.tortatro.NetModel;

//下载绑定云朵
public class x9039 {
    private int result;
    private long ukey;
    private long identifyingId;
    /**
     * Both strings start empty rather than null, and a setter passing null still replaces them.
     */
    private String code = "";
    private String desc = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public long getIdentifyingId() {
        return identifyingId;
    }

    public void setIdentifyingId(long identifyingId) {
        this.identifyingId = identifyingId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
