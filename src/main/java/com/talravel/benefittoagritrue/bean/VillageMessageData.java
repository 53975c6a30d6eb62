/*
 * Response wrapper carrying one VillageMessage in the public data field, which is null until
 * assigned.
 */
package com.talravel.benefittoagritrue.bean;

public class VillageMessageData extends BaseResponse {
    public VillageMessage data;
}
