package com.talravel.benefittoagritrue.bean;

import java.util.List;

/**
 * The family member list arrives as an array under data. An empty array gives an empty list, and a
 * missing key gives null.
 */
public class QueryFamilyNumData extends BaseResponse {


    /**
     * data : [{"eduLevel":"北大","name":"主任","infoFinishStatus":null,"badLoans":null,"workOutsideWish":"有能力","relship":"0","id":1,"workTime":"2年","farmerId":1,"idCardNum":"4523664","maritalStatus":"2","workRecommend":"能吃苦","workUnit":"农民","defaultReasons":null,"background":"具有一定的领导和管理能力，愿意为农村建设服务。","loanRecord":"良好","flag":1}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * eduLevel : 北大
         * name : 主任
         * infoFinishStatus : null
         * badLoans : null
         * workOutsideWish : 有能力
         * relship : 0
         * id : 1
         * workTime : 2年
         * farmerId : 1
         * idCardNum : 4523664
         * maritalStatus : 2
         * workRecommend : 能吃苦
         * workUnit : 农民
         * defaultReasons : null
         * background : 具有一定的领导和管理能力，愿意为农村建设服务。
         * loanRecord : 良好
         * flag : 1
         */
        public String eduLevel;
        public String name;
        /**
         * Typed Object because the sample only shows null. Check the type before casting.
         * defaultReasons is String though also null in the sample.
         */
        public Object infoFinishStatus;
        public Object badLoans;
        public String workOutsideWish;
        /**
         * A code string ("0" in the sample), compared as text.
         */
        public String relship;
        /**
         * id, farmerId and flag are primitive ints, so null or missing values become 0.
         */
        public int id;
        public String workTime;
        public int farmerId;
        /**
         * Kept as text so leading zeros and non-digit characters survive.
         */
        public String idCardNum;
        public String maritalStatus;
        public String workRecommend;
        public String workUnit;
        public String defaultReasons;
        public String background;
        public String loanRecord;
        public int flag;
    }
}
