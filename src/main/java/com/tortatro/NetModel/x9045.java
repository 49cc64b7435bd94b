/*
 * Write-only holder of a result code, a ukey and a state; it has setters but no getters.
 */
package com.tortatro.NetModel;

public class x9045 {
    private int result;
    private long ukey;
    private int state;

    public void setResult(int result) {
        this.result = result;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public void setState(int state) {
        this.state = state;
    }
}
