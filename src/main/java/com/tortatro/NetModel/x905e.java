/*
 * Holds a ukey and a long nId, readable only through getters.
 */
package com.tortatro.NetModel;

public class x905e {
    private long ukey;
    private long nId;

    public long getUkey() {
        return ukey;
    }

    public long getnId() {
        return nId;
    }
}
