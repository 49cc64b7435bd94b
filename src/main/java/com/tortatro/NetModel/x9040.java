/*
 * Holds only a ukey, set and read through one getter and setter pair.
 */
package com.tortatro.NetModel;

//下载获取天平信息
public class x9040 {
    private long ukey;

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
