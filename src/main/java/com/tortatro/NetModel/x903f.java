/*
 * Carries a page of PushLetterStruct entries with result, type, ukey, page and count. result and
 * type can only be set here, while ukey, page, count and the pushLetter array also have getters.
 * count is a separate int not derived from pushLetter.length, and pushLetter stays null until set.
 */
package com.tortatro.NetModel;

//推荐泡泡列表返回体
public class x903f {
    private int result;
    private int type;
    private long ukey;
    private int page;
    private int count;
    private PushLetterStruct[] pushLetter;

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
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

    public PushLetterStruct[] getPushLetter() {
        return pushLetter;
    }

    public void setPushLetter(PushLetterStruct[] pushLetter) {
        this.pushLetter = pushLetter;
    }
}
