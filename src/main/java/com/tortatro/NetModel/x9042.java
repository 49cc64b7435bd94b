/*
 * Read-only holder of a ukey, a token key, a token secret and an int type; it has getters but no
 * setters.
 */
package com.tortatro.NetModel;

public class x9042 {
    private long ukey;
    private String tokenkey;
    private String tokenSecret;
    private int type;

    public long getUkey() {
        return ukey;
    }

    public String getTokenkey() {
        return tokenkey;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public int getType() {
        return type;
    }
}
