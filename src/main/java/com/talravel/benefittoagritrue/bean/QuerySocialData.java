/*
 * Maps the response carrying one farmer's social evaluation. The top-level strings are status,
 * code and msg, and data holds ten text answers plus int farmerId and id. DataBean has the same
 * twelve fields as SocialEvaluateData, but its setters store text untrimmed, and its primitive ids
 * read 0 instead of null when never set.
 */
package com.talravel.benefittoagritrue.bean;

public class QuerySocialData {

    /**
     * msg : 获取数据成功
     * data : {"dilLevel":"中","neborhood":"互相帮助","breakLaw":"11","conHabit":"11","matchGovMag":"11","farmerId":5,"award":"区级以上模范","badHabit":"游手好闲","respectOld":"不需要区政府帮","id":5,"familySit":"温饱"}
     * code : 0
     * status : 1
     */

    private String status;
    private String code;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * appraise has no key in the sample data, so it stays null unless a value is supplied. The
     * other eleven fields match sample keys.
     */
    public static class DataBean {
        /**
         * dilLevel : 中
         * neborhood : 互相帮助
         * breakLaw : 11
         * conHabit : 11
         * matchGovMag : 11
         * farmerId : 5
         * award : 区级以上模范
         * badHabit : 游手好闲
         * respectOld : 不需要区政府帮
         * id : 5
         * familySit : 温饱
         */

        private String appraise;
        private String dilLevel;
        private String neborhood;
        /**
         * Sample values such as "11" arrive quoted, so they are kept as text, not numbers.
         */
        private String breakLaw;
        private String conHabit;
        private String matchGovMag;
        /**
         * farmerId and id are primitive ints. The sample gives 5 for both, and an unset field
         * reads 0.
         */
        private int farmerId;
        private String award;
        private String badHabit;
        private String respectOld;
        private int id;
        private String familySit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMatchGovMag() {
            return matchGovMag;
        }

        public void setMatchGovMag(String matchGovMag) {
            this.matchGovMag = matchGovMag;
        }

        public String getDilLevel() {
            return dilLevel;
        }

        public void setDilLevel(String dilLevel) {
            this.dilLevel = dilLevel;
        }

        public String getNeborhood() {
            return neborhood;
        }

        public void setNeborhood(String neborhood) {
            this.neborhood = neborhood;
        }

        public String getRespectOld() {
            return respectOld;
        }

        public void setRespectOld(String respectOld) {
            this.respectOld = respectOld;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getFamilySit() {
            return familySit;
        }

        public void setFamilySit(String familySit) {
            this.familySit = familySit;
        }

        public String getBreakLaw() {
            return breakLaw;
        }

        public void setBreakLaw(String breakLaw) {
            this.breakLaw = breakLaw;
        }

        public String getConHabit() {
            return conHabit;
        }

        public void setConHabit(String conHabit) {
            this.conHabit = conHabit;
        }

        public String getBadHabit() {
            return badHabit;
        }

        public void setBadHabit(String badHabit) {
            this.badHabit = badHabit;
        }

        public String getAppraise() {
            return appraise;
        }

        /**
         * Stored as given. Unlike SocialEvaluateData.setAppraise, no trim is applied.
         */
        public void setAppraise(String appraise) {
            this.appraise = appraise;
        }

        public int getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(int farmerId) {
            this.farmerId = farmerId;
        }
    }
}
