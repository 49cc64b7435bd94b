/*
 * Holds ukey and nLetterId with an int IsCollect. setIsCollect assigns the capitalised field from
 * a lower-case parameter and accepts any int, not only 0 or 1.
 */
package com.tortatro.NetModel;

//下载收藏被赞
public class x9063 {
    private long ukey;
    private long nLetterId;
    private int IsCollect;

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public long getnLetterId() {
        return nLetterId;
    }

    public void setnLetterId(long nLetterId) {
        this.nLetterId = nLetterId;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }
}
