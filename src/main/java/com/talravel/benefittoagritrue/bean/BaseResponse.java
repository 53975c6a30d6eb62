/*
 * Response envelope with public status, code and msg strings, null until assigned.
 */
package com.talravel.benefittoagritrue.bean;

public class BaseResponse {
    public String status;
    public String code;
    public String msg;
}
