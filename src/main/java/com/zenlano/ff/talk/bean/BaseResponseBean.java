/*
 * A generic reply envelope with an int code, a msg text, a payload of type T and an optional
 * out_trade_no string. PriceManager and UserManager read the payload through getData and skip
 * their update when it is null.
 */
package com.zenlano.ff.talk.bean;

public class BaseResponseBean<T> {
    public int code;
    public String msg;
    public T data;
    public String out_trade_no;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
