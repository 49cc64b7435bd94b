/*
 * Holds a result and ukey with a tokenkey, tokenSecret and int time, each exposed by a plain
 * getter and setter.
 */
package com.tortatro.NetModel;

public class x9047 {
    private int result;
    private long ukey;
    /**
     * Unlike code and desc in x9039, these strings start null, so readers must allow for null
     * before they are set.
     */
    private String tokenkey;
    private String tokenSecret;
    /**
     * time is an int, so it reads 0 when never set.
     */
    private int time;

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

    public String getTokenkey() {
        return tokenkey;
    }

    public void setTokenkey(String tokenkey) {
        this.tokenkey = tokenkey;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
