/*
 * Holds one page of CouponStruct entries next to result, ukey, page and count, each passed through
 * its getter and setter without checks.
 */
package com.tortatro.NetModel;

//下载预览优惠券列表

public class x903d {
    private int result;
    private long ukey;
    private int page;
    private int count;
    /**
     * Null until set. The array reference is stored and returned as is, and count is not kept in
     * step with its length.
     */
    private CouponStruct[] coupon;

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

    public CouponStruct[] getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponStruct[] coupon) {
        this.coupon = coupon;
    }
}
