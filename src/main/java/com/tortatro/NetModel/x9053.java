/*
 * Holds a result code and a ukey that callers set; it has no getters.
 */
package com.tortatro.NetModel;

public class x9053 {
    private int result;
    private long ukey;

    public void setResult(int result) {
        this.result = result;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
