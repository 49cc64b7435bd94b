/*
 * Pairs a ukey with an int type, and both accessors store and return values as given.
 */
package com.tortatro.NetModel;

//下载我的优惠券
public class x9074 {
    private long ukey;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
