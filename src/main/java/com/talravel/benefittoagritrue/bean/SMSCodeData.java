package com.talravel.benefittoagritrue.bean;

/**
 * Reply of the SMS-code, password and feedback calls: the same envelope as a save reply, whose
 * code is read as well.
 */
public class SMSCodeData extends SaveSuccessData {

    public String getCode() {
        return code;
    }
}
