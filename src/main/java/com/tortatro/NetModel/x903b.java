/*
 * Holds one page of AdvertStruct entries, with result, ukey, page and count alongside the array.
 * Values go in and out unchanged through the getters and setters.
 */
package com.tortatro.NetModel;

//下载预览广告列表
public class x903b {
    private int result;
    private long ukey;
    private int page;
    private int count;
    /**
     * Starts null, and nothing ties count to this array's length. The getter hands back the stored
     * array itself.
     */
    private AdvertStruct[] Adver;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AdvertStruct[] getAdver() {
        return Adver;
    }

    public void setAdver(AdvertStruct[] adver) {
        Adver = adver;
    }
}
