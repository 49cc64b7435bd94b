/*
 * Holds a ukey and a long type, readable only through getters.
 */
package com.tortatro.NetModel;

public class x9046 {
    private long ukey;
    private long type;

    public long getUkey() {
        return ukey;
    }

    public long getType() {
        return type;
    }
}
