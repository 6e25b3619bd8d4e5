/*
 * An unchecked exception that carries a failed reply's details to error handlers, so it can be
 * thrown from code that declares no exceptions.
 */
package com.bj.lexueying.alliance.utils.api;

/**
 * 接口返回的 code 不是成功时抛出，带着提示信息、错误码和原始返回的 json
 */
public class ResultException extends RuntimeException {

    private String errMsg;
    private String errCode;
    private String jsonStr;

    public ResultException(String errMsg, String errCode, String jsonStr) {
        // Passing errMsg up makes getMessage() return the same text as getErrMsg().
        super(errMsg);
        this.errMsg = errMsg;
        this.errCode = errCode;
        this.jsonStr = jsonStr;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
