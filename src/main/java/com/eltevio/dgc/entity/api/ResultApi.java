package com.eltevio.dgc.entity.api;

/**
 * The server's plain reply: ret tells success, msg the reason of a failure.
 */
public class ResultApi {
    private boolean ret;
    private String msg;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
