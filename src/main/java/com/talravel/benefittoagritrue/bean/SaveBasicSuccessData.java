/*
 * Wraps a save response whose data is a single int; the sample value is 11.
 */
package com.talravel.benefittoagritrue.bean;

public class SaveBasicSuccessData extends BaseResponse {

    /**
     * data : 11
     */

    public int data;
}
