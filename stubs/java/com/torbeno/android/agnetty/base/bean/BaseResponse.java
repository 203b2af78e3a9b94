// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.bean;

/**
 * The envelope of every API answer: {"errorCode":..,"moreInfo":..,"data":..}. errorCode is 200
 * when the JSON has none (e.g. WeChat's token answer), so such an answer passes the errorCode check.
 */
public class BaseResponse<T> extends BaseBean {

    private static final long serialVersionUID = 1L;

    private int errorCode = 200;

    private String moreInfo;

    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public T getData() {
        return data;
    }
}
