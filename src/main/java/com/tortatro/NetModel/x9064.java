/*
 * Carries only a ukey, exposed through one getter and setter.
 */
package com.tortatro.NetModel;

//下载获取被赞数据
public class x9064 {
    private long ukey;

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
