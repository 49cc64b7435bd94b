/*
 * Holds a ukey and an int page, readable only through getters.
 */
package com.tortatro.NetModel;

public class x905c {
    private long ukey;
    private int page;

    public long getUkey() {
        return ukey;
    }

    public int getPage() {
        return page;
    }
}
