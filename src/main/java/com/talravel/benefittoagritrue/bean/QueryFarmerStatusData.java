/*
 * Maps a response reporting, for one farmer, a completion status for each information section. The
 * top-level strings are status, code and msg, and data holds one String per section along with
 * farmerId and id. In the sample every section is navigateFinish except evaluateStatus and
 * attachmentStatus, which are NotFinish, so consumers compare these values as case-sensitive text.
 * farmerId and id are Object, and the sample sends null for both.
 */
package com.talravel.benefittoagritrue.bean;

public class QueryFarmerStatusData {


    /**
     * msg : 获取成功
     * data : {"assStatus":"navigateFinish","memStatus":"navigateFinish","insuranceStatus":"navigateFinish","guaranteeStatus":"navigateFinish","profileStatus":"navigateFinish","debtStatus":"navigateFinish","farmerId":null,"id":null,"landStatus":"navigateFinish","productionStatus":"navigateFinish","incomeOuputStatus":"navigateFinish","evaluateStatus":"NotFinish","attachmentStatus":"NotFinish"}
     * code : 0
     * status : 1
     */

    private String status;
    /**
     * The sample pairs code "0" with status "1" and a text msg. All three are stored as given,
     * with no conversion.
     */
    private String code;
    private String msg;
    /**
     * Null when no data object was supplied, so check it before reading any section status.
     */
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
     * Static nested. Each field maps the key of the same name in the sample above.
     */
    public static class DataBean {
        /**
         * assStatus : navigateFinish
         * memStatus : navigateFinish
         * insuranceStatus : navigateFinish
         * guaranteeStatus : navigateFinish
         * profileStatus : navigateFinish
         * debtStatus : navigateFinish
         * farmerId : null
         * id : null
         * landStatus : navigateFinish
         * productionStatus : navigateFinish
         * incomeOuputStatus : navigateFinish
         * evaluateStatus : NotFinish
         * attachmentStatus : NotFinish
         */

        private String assStatus;
        private String memStatus;
        private String insuranceStatus;
        private String guaranteeStatus;
        private String profileStatus;
        private String debtStatus;
        /**
         * Typed Object, so a number, string or null passes through unconverted; unwrap it before
         * use.
         */
        private Object farmerId;
        private Object id;
        private String landStatus;
        private String productionStatus;
        /**
         * Field, getter and setter all use the same spelling as the sample key incomeOuputStatus,
         * so any rename must keep all three in step.
         */
        private String incomeOuputStatus;
        /**
         * In the sample, this and attachmentStatus are the only sections set to NotFinish rather
         * than navigateFinish.
         */
        private String evaluateStatus;
        private String attachmentStatus;

        public String getAssStatus() {
            return assStatus;
        }

        public void setAssStatus(String assStatus) {
            this.assStatus = assStatus;
        }

        public String getMemStatus() {
            return memStatus;
        }

        public void setMemStatus(String memStatus) {
            this.memStatus = memStatus;
        }

        public String getInsuranceStatus() {
            return insuranceStatus;
        }

        public void setInsuranceStatus(String insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public String getGuaranteeStatus() {
            return guaranteeStatus;
        }

        public void setGuaranteeStatus(String guaranteeStatus) {
            this.guaranteeStatus = guaranteeStatus;
        }

        public String getProfileStatus() {
            return profileStatus;
        }

        public void setProfileStatus(String profileStatus) {
            this.profileStatus = profileStatus;
        }

        public String getDebtStatus() {
            return debtStatus;
        }

        public void setDebtStatus(String debtStatus) {
            this.debtStatus = debtStatus;
        }

        /**
         * Returns Object. With the sample's null it yields null, so unboxing or casting it to a
         * primitive without a check would throw.
         */
        public Object getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(Object farmerId) {
            this.farmerId = farmerId;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getLandStatus() {
            return landStatus;
        }

        public void setLandStatus(String landStatus) {
            this.landStatus = landStatus;
        }

        public String getProductionStatus() {
            return productionStatus;
        }

        public void setProductionStatus(String productionStatus) {
            this.productionStatus = productionStatus;
        }

        public String getIncomeOuputStatus() {
            return incomeOuputStatus;
        }

        public void setIncomeOuputStatus(String incomeOuputStatus) {
            this.incomeOuputStatus = incomeOuputStatus;
        }

        public String getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(String evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public String getAttachmentStatus() {
            return attachmentStatus;
        }

        public void setAttachmentStatus(String attachmentStatus) {
            this.attachmentStatus = attachmentStatus;
        }
    }
}
