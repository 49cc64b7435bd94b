/*
 * Holds ukey and Type. setType needs this because its parameter shadows the field, unlike setUkey.
 */
package com.tortatro.NetModel;

//检查激活码请求
public class x9085 {
    private long ukey;
    private int Type;

    public void setUkey(long Ukey){
        ukey=Ukey;
    }
    public long getUkey(){
        return ukey;
    }
    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }


}
