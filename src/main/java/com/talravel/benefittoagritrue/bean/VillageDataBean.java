/*
 * Read-only reply: data and its six counters are exposed only through getters, with code and msg
 * coming from the BaseResponse envelope.
 */
package com.talravel.benefittoagritrue.bean;

/**
 * Reply of searchVillageInf.do: the farmer counters of one village under data.
 */
public class VillageDataBean extends BaseResponse {

    /**
     * Null when the reply carries no data, so check it before reading counters.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counters absent from the reply stay 0.
         */
        private int farmerNums;     //农户数
        private int finishNums;     //已完成
        private int unFinishNums;   //待采集
        private int haveRating;     //已评级
        private int notRating;      //未评级
        private int underwayNums;   //进行中

        public int getFarmerNums() {
            return farmerNums;
        }

        public int getFinishNums() {
            return finishNums;
        }

        public int getUnFinishNums() {
            return unFinishNums;
        }

        public int getHaveRating() {
            return haveRating;
        }

        public int getNotRating() {
            return notRating;
        }

        public int getUnderwayNums() {
            return underwayNums;
        }
    }
}
