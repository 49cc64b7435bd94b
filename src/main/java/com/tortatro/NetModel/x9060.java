/*
 * Holds nLetterId, chReportText and ukey for one letter. The text is null until setChReportText
 * stores it, and both ids default to 0.
 */
package com.tortatro.NetModel;

//下载举报留言
public class x9060 {
    private long nLetterId;
    private String chReportText;
    private long ukey;

    public long getnLetterId() {
        return nLetterId;
    }

    public void setnLetterId(long nLetterId) {
        this.nLetterId = nLetterId;
    }

    public String getChReportText() {
        return chReportText;
    }

    public void setChReportText(String chReportText) {
        this.chReportText = chReportText;
    }

    public long getUkey() {
        return ukey;
    }

    public void setUkey(long ukey) {
        this.ukey = ukey;
    }
}
