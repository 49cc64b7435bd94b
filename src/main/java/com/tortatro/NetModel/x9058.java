/*
 * Pairs a ukey with a long nId, both with getters and setters; unset values default to zero.
 */
package com.tortatro.NetModel;

//删除收藏请求
public class x9058 {
    private long ukey;
    private long nId;//收藏ID

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public long getnId() {
        return nId;
    }

    public void setnId(long nId) {
        this.nId = nId;
    }
}
