/*
 * Wraps a response whose data is a single Village object.
 */
package com.talravel.benefittoagritrue.bean;

public class VillageData extends BaseResponse {

    public Village data;
}
