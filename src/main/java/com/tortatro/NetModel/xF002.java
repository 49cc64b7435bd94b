/*
 * Holds a dwRequestKey, an account id, a password string and nGameIndex, each with a plain getter
 * and setter and no checks.
 */
package com.tortatro.NetModel;

public class xF002 {
    private int dwRequestKey;
    /**
     * Both strings start empty, not null, so an instance from the no-argument constructor reads
     * them as empty until they are set.
     */
    private String szAccountId = "";
    private String szPasswd = "";
    private int nGameIndex;

    public xF002() {
    }

    public int getDwRequestKey() {
        return dwRequestKey;
    }

    public void setDwRequestKey(int dwRequestKey) {
        this.dwRequestKey = dwRequestKey;
    }

    public String getSzAccountId() {
        return szAccountId;
    }

    public void setSzAccountId(String szAccountId) {
        this.szAccountId = szAccountId;
    }

    public String getSzPasswd() {
        return szPasswd;
    }

    public void setSzPasswd(String szPasswd) {
        this.szPasswd = szPasswd;
    }

    public int getnGameIndex() {
        return nGameIndex;
    }

    public void setnGameIndex(int nGameIndex) {
        this.nGameIndex = nGameIndex;
    }
}
