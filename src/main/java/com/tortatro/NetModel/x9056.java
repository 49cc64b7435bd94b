/*
 * Pairs a ukey with a page number, both with getters and setters; page stays zero unless it is
 * set.
 */
package com.tortatro.NetModel;

//收藏列表请求
public class x9056 {
    private long ukey;
    private int page;

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
