/*
 * Maps a paged response listing farmer records. data holds one DataBean per farmer, and pageCount
 * is the total page count. Each DataBean carries the name, ID card number, phone number, farmerNo,
 * update time, grade and finish state. finishStatus and id are ints; the other fields are Strings.
 * The keys in the sample match the field names, so a rename detaches a field from its key.
 */
package com.talravel.benefittoagritrue.bean;

import java.util.List;

/**
 * Only data and pageCount are declared here; any other response fields come from BaseResponse.
 */
public class VillageListBean extends BaseResponse{


    /**
     * data : [{"farmerName":"TonyStark1","idCardNum":"111111111111","finishStatus":1,"id":1,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"6cc12f29d1eb401688226e0d911cf141","updateTime":null,"grade":"3","infoFinishStatus":0},{"farmerName":"TonyStark2","idCardNum":"111111111112","finishStatus":1,"id":155,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"e082a372c1f2401eb1341081612f2bf3","updateTime":"2017-10-26 15:49:14","grade":"3","infoFinishStatus":0},{"farmerName":"TonyStark3","idCardNum":"111111111113","finishStatus":1,"id":156,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"95151ac4ecbf420e8a5661cb69ed45a1","updateTime":"2017-10-26 15:49:38","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark4","idCardNum":"111111111114","finishStatus":1,"id":157,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"d57d0d90800847e3a27b287900622ac3","updateTime":"2017-10-26 15:49:58","grade":"2","infoFinishStatus":0},{"farmerName":"TonyStark7","idCardNum":"111111111117","finishStatus":1,"id":160,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"131f9baae358465699fc8c40e53b4141","updateTime":"2017-10-26 15:52:31","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark5","idCardNum":"111111111115","finishStatus":1,"id":158,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"e35aa820258e486495db503bc34f26a4","updateTime":"2017-10-26 15:50:36","grade":"2","infoFinishStatus":0},{"farmerName":"TonyStark6","idCardNum":"111111111116","finishStatus":1,"id":159,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"16facc0026f34a5cb5e3cae99ebaeb3a","updateTime":"2017-10-26 15:51:08","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark8","idCardNum":"111111111118","finishStatus":1,"id":161,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"c2d0926e6d7740b0bfc81ddb4d153eef","updateTime":"2017-10-26 15:52:57","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark9","idCardNum":"111111111119","finishStatus":1,"id":162,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"db8a516f3eaf4b829c2b9b8a1037f5b3","updateTime":"2017-10-26 15:54:04","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark11","idCardNum":"111111111121","finishStatus":1,"id":164,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"1e160593c1d24ebb8ab727996ddcd682","updateTime":"2017-10-26 15:54:26","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark12","idCardNum":"111111111122","finishStatus":1,"id":165,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"4c72287869e748218ac715f6c8970846","updateTime":"2017-10-26 15:54:43","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark13","idCardNum":"111111111123","finishStatus":1,"id":166,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"09db92a46113439eb768ee8f8c9d6c7d","updateTime":"2017-10-26 15:55:35","grade":"3","infoFinishStatus":0},{"farmerName":"TonyStark14","idCardNum":"111111111124","finishStatus":1,"id":167,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"c4f6cc75bc874e85bbd9cc47ab98192d","updateTime":"2017-10-26 15:55:53","grade":"2","infoFinishStatus":0},{"farmerName":"TonyStark15","idCardNum":"111111111125","finishStatus":1,"id":168,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"d956b4f30c0744979dba4a2801bfeea3","updateTime":"2017-10-26 15:56:08","grade":"2","infoFinishStatus":0},{"farmerName":"TonyStark16","idCardNum":"111111111126","finishStatus":1,"id":169,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"07acfb7903ab49818d5dd8b4a1cf66aa","updateTime":"2017-10-26 15:56:33","grade":"4","infoFinishStatus":0},{"farmerName":"TonyStark17","idCardNum":"111111111127","finishStatus":1,"id":170,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"59b1f885d2f743ef97bf224239160b0a","updateTime":"2017-10-26 15:57:12","grade":"3","infoFinishStatus":0},{"farmerName":"TonyStark18","idCardNum":"111111111128","finishStatus":1,"id":171,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"7d7e89096d984a10913ecaed2a27010f","updateTime":"2017-10-26 15:57:36","grade":"3","infoFinishStatus":0},{"farmerName":"TonyStark19","idCardNum":"111111111129","finishStatus":1,"id":172,"phoneNum":"0","infoFinishStatusNum":0,"farmerNo":"7741a879edd548b2b7809825cf2f7d56","updateTime":"2017-10-26 15:57:56","grade":"4","infoFinishStatus":0}]
     * code : 1
     * pageCount : 2
     * msg : 执行成功
     * status : 1
     */
    public List<DataBean> data;
    public int pageCount;//总页面数


    /**
     * Static nested. Its fields mirror each object in the sample's data array.
     */
    public static class DataBean {
        /**
         * farmerName : TonyStark1
         * idCardNum : 111111111111
         * finishStatus : 1
         * id : 1
         * phoneNum : 0
         * infoFinishStatusNum : 0
         * farmerNo : 6cc12f29d1eb401688226e0d911cf141
         * updateTime : null
         * grade : 3
         * infoFinishStatus : 0
         */

        public String farmerName;//农户姓名
        /**
         * Kept as a String, so twelve-digit values like the sample's keep every digit. As an int
         * they would exceed the maximum of 2147483647.
         */
        public String idCardNum;//身份证号码
        /**
         * An int, so the sample's 1 is held as a number and compared with ==, not equals.
         */
        public int finishStatus;
        /**
         * A numeric identifier, not a list position. The sample ids run 1, 155, 156 and so on, out
         * of step with row order.
         */
        public int id;
        public String phoneNum;//电话号码
        public String infoFinishStatusNum;
        public String farmerNo;//农户唯一编号
        /**
         * Null in the first sample row and a date-time string in later rows, so check for null
         * before formatting or sorting.
         */
        public String updateTime;//最后更新时间
        /**
         * A digit string such as "3" in the sample. Parse it before numeric comparison, because
         * text order only matches numeric order for single digits.
         */
        public String grade;//信用等级
        /**
         * Both info-finish fields are Strings, so compare them with equals, not ==.
         */
        public String infoFinishStatus;
    }
}
