/*
 * Identifies a letter by nLetterId together with a ukey, both longs defaulting to 0 and set
 * through plain setters.
 */
package com.tortatro.NetModel;

//下载点赞留言
public class x9062 {
    private long nLetterId;
    private long ukey;

    public long getnLetterId() {
        return nLetterId;
    }

    public void setnLetterId(long nLetterId) {
        this.nLetterId = nLetterId;
    }

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
