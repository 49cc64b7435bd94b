/*
 * Pairs a ukey with a coupon id through plain getters and setters; both default to zero until set.
 */
package com.tortatro.NetModel;

//获取优惠码请求
public class x9038 {
    private long ukey;
    private long id;//优惠券ID

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
