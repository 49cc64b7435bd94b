/*
 * Minimal holder of an int result and a long ukey, both defaulting to 0 until their setters run.
 */
package com.tortatro.NetModel;

//下载修改饭团总数
public class x9043 {
    private int result;
    private long ukey;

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
}
