package com.talravel.benefittoagritrue.bean;

/**
 * Reply of the hand-parsed saves: only the BaseResponse envelope, read through getters.
 */
public class SaveSuccessData extends BaseResponse {

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
