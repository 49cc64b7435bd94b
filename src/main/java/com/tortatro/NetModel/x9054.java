/*
 * Carries a ukey and a letter ID as plain fields, each with a matching getter and setter.
 */
package com.tortatro.NetModel;

//收藏泡泡请求
public class x9054 {
    private long ukey;
    private long nLetterId;//泡泡ID

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public long getnLetterId() {
        return nLetterId;
    }

    public void setnLetterId(long nLetterId) {
        this.nLetterId = nLetterId;
    }
}
