/*
 * Holds a ukey and a letter ID, readable only through getters.
 */
package com.tortatro.NetModel;

public class x905a {
    private long ukey;
    private long nLetterId;

    public long getUkey() {
        return ukey;
    }

    public long getnLetterId() {
        return nLetterId;
    }
}
