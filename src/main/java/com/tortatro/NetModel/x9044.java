/*
 * Carries a single ukey, written and read through its setter and getter.
 */
package com.tortatro.NetModel;

//下载定期轮询内容
public class x9044 {
    private long ukey;

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
