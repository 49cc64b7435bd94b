/*
 * Holds a result and ukey plus paired level and count values for coupons, adverts, push letters
 * and user letters. Each is a separate int with its own getter and setter, defaulting to 0 and
 * stored without range checks.
 */
package com.tortatro.NetModel;

//下载获取天平信息
public class x9041 {
    private int result;
    private long ukey;
    /**
     * One level field per category: coupon, advert, pushLetter and userLetter. No code here
     * relates a level to its matching count.
     */
    private int couponLevel;
    private int advertLevel;
    private int pushLetterLevel;
    private int userLetterLevel;
    /**
     * The count fields mirror the levels by category. Because they are plain ints, any value,
     * including a negative one, is accepted as given.
     */
    private int advertCount;
    private int pushLetterCount;
    private int userLetterCount;
    private int couponCount;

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

    /**
     * Accessors are grouped by field name, so couponLevel's pair appears after the userLetter pair
     * even though couponLevel is declared first.
     */
    public int getAdvertLevel() {
        return advertLevel;
    }

    public void setAdvertLevel(int advertLevel) {
        this.advertLevel = advertLevel;
    }

    public int getPushLetterLevel() {
        return pushLetterLevel;
    }

    public void setPushLetterLevel(int pushLetterLevel) {
        this.pushLetterLevel = pushLetterLevel;
    }

    public int getUserLetterLevel() {
        return userLetterLevel;
    }

    public void setUserLetterLevel(int userLetterLevel) {
        this.userLetterLevel = userLetterLevel;
    }

    public int getCouponLevel() {
        return couponLevel;
    }

    public void setCouponLevel(int couponLevel) {
        this.couponLevel = couponLevel;
    }

    public int getAdvertCount() {
        return advertCount;
    }

    public void setAdvertCount(int advertCount) {
        this.advertCount = advertCount;
    }

    public int getPushLetterCount() {
        return pushLetterCount;
    }

    public void setPushLetterCount(int pushLetterCount) {
        this.pushLetterCount = pushLetterCount;
    }

    public int getUserLetterCount() {
        return userLetterCount;
    }

    public void setUserLetterCount(int userLetterCount) {
        this.userLetterCount = userLetterCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
}
