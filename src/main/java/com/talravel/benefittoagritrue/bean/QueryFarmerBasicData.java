/*
 * Maps the response for one farmer's basic profile. status, code and msg are top-level strings,
 * and data holds the farmer record as a DataBean. DataBean keeps most values as String and three
 * as int: id, leader and villageId. The photo fields, the six *Ass fields and the two infoFinish
 * fields are Object, so they take whatever value arrives without conversion. Every field, outer
 * and nested, is private and exposed through a getter and setter pair that stores and returns the
 * value unchanged.
 */
package com.talravel.benefittoagritrue.bean;

public class QueryFarmerBasicData {


    /**
     * Kept as text, so callers check it with String.equals rather than numeric comparison.
     */
    private String status;
    private String code;
    private String msg;
    /**
     * Null until set, so callers must check getData() before chaining calls such as
     * getData().getFarmerName().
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
     * Static nested, so it can be built on its own. Its accessors appear in a different order from
     * the fields, so find them by name rather than by position.
     */
    public static class DataBean {

        /**
         * Sizes are strings, so arithmetic needs an explicit parse first; a non-numeric value
         * fails at that parse, not here.
         */
        private String familySize;
        /**
         * Typed Object, so any value is held without conversion. Check the runtime type and null
         * before casting.
         */
        private Object photoUrl3;
        private String nation;
        private String phoneNum;
        /**
         * The six *Ass fields (buildAss, machineAss, finAss, motorAss, recAss, otherAss) are all
         * Object and share the same untyped pass-through as the photo fields.
         */
        private Object buildAss;
        private String educationalLevel;
        private Object machineAss;
        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from a real id
         * of 0.
         */
        private int id;
        private String farmerNo;
        private String farmerName;
        private String honourLevel;
        /**
         * An int, not a boolean; this class fixes no meaning or range for its values.
         */
        private int leader;
        private String userId;
        private Object photoUrl2;
        /**
         * birthday, ratingTime and updateTime are strings with no format enforced, so parse them
         * before comparing or sorting chronologically.
         */
        private String birthday;
        private String sex;
        private String idCardNum;
        private String workForceSize;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int villageId;
        private String idCardAdd;
        private String honourName;
        private String healthStatus;
        private Object finAss;
        private String finishStatus;
        private Object motorAss;
        private Object recAss;
        private String politicsStatus;
        /**
         * creditRating, grade and ratingAgencies are independent strings. No setter keeps them
         * consistent with one another.
         */
        private String creditRating;
        private String residenceAddres;
        private String grade;
        /**
         * Both infoFinish fields are Object while finishStatus is a String, so only finishStatus
         * can be compared as text without a type check.
         */
        private Object infoFinishStatusNum;
        private Object infoFinishStatus;
        private String ratingAgencies;
        private Object photoUrl1;
        private Object otherAss;
        private String ratingTime;
        private String maritalStatus;
        private String updateTime;
        private String networkStatus;

        public int getId() {
            return id;
        }

        /**
         * Stores the value directly, with no range check; negative or zero ids are accepted.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getFarmerName() {
            return farmerName;
        }

        public void setFarmerName(String farmerName) {
            this.farmerName = farmerName;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(String healthStatus) {
            this.healthStatus = healthStatus;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getEducationalLevel() {
            return educationalLevel;
        }

        public void setEducationalLevel(String educationalLevel) {
            this.educationalLevel = educationalLevel;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getFamilySize() {
            return familySize;
        }

        public void setFamilySize(String familySize) {
            this.familySize = familySize;
        }

        public String getWorkForceSize() {
            return workForceSize;
        }

        public void setWorkForceSize(String workForceSize) {
            this.workForceSize = workForceSize;
        }

        public String getHonourLevel() {
            return honourLevel;
        }

        public void setHonourLevel(String honourLevel) {
            this.honourLevel = honourLevel;
        }

        public String getHonourName() {
            return honourName;
        }

        public void setHonourName(String honourName) {
            this.honourName = honourName;
        }

        public int getLeader() {
            return leader;
        }

        public void setLeader(int leader) {
            this.leader = leader;
        }

        public String getPoliticsStatus() {
            return politicsStatus;
        }

        public void setPoliticsStatus(String politicsStatus) {
            this.politicsStatus = politicsStatus;
        }

        public String getNetworkStatus() {
            return networkStatus;
        }

        public void setNetworkStatus(String networkStatus) {
            this.networkStatus = networkStatus;
        }

        public String getCreditRating() {
            return creditRating;
        }

        public void setCreditRating(String creditRating) {
            this.creditRating = creditRating;
        }

        public String getRatingTime() {
            return ratingTime;
        }

        public void setRatingTime(String ratingTime) {
            this.ratingTime = ratingTime;
        }

        public String getRatingAgencies() {
            return ratingAgencies;
        }

        public void setRatingAgencies(String ratingAgencies) {
            this.ratingAgencies = ratingAgencies;
        }

        public String getResidenceAddres() {
            return residenceAddres;
        }

        public void setResidenceAddres(String residenceAddres) {
            this.residenceAddres = residenceAddres;
        }

        public int getVillageId() {
            return villageId;
        }

        public void setVillageId(int villageId) {
            this.villageId = villageId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIdCardAdd() {
            return idCardAdd;
        }

        public void setIdCardAdd(String idCardAdd) {
            this.idCardAdd = idCardAdd;
        }

        /**
         * Returns the stored object as is. The three photo slots are separate fields with no
         * ordering or fallback between them.
         */
        public Object getPhotoUrl1() {
            return photoUrl1;
        }

        public void setPhotoUrl1(Object photoUrl1) {
            this.photoUrl1 = photoUrl1;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(String finishStatus) {
            this.finishStatus = finishStatus;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFarmerNo() {
            return farmerNo;
        }

        public void setFarmerNo(String farmerNo) {
            this.farmerNo = farmerNo;
        }

        /**
         * Returns Object, so callers must null-check and cast, or call toString, before comparing
         * it to a status value.
         */
        public Object getInfoFinishStatus() {
            return infoFinishStatus;
        }

        public void setInfoFinishStatus(Object infoFinishStatus) {
            this.infoFinishStatus = infoFinishStatus;
        }

        public Object getInfoFinishStatusNum() {
            return infoFinishStatusNum;
        }

        public void setInfoFinishStatusNum(Object infoFinishStatusNum) {
            this.infoFinishStatusNum = infoFinishStatusNum;
        }

        public Object getPhotoUrl2() {
            return photoUrl2;
        }

        public void setPhotoUrl2(Object photoUrl2) {
            this.photoUrl2 = photoUrl2;
        }

        public Object getPhotoUrl3() {
            return photoUrl3;
        }

        public void setPhotoUrl3(Object photoUrl3) {
            this.photoUrl3 = photoUrl3;
        }

        public Object getFinAss() {
            return finAss;
        }

        public void setFinAss(Object finAss) {
            this.finAss = finAss;
        }

        public Object getBuildAss() {
            return buildAss;
        }

        public void setBuildAss(Object buildAss) {
            this.buildAss = buildAss;
        }

        public Object getMachineAss() {
            return machineAss;
        }

        public void setMachineAss(Object machineAss) {
            this.machineAss = machineAss;
        }

        public Object getMotorAss() {
            return motorAss;
        }

        public void setMotorAss(Object motorAss) {
            this.motorAss = motorAss;
        }

        public Object getRecAss() {
            return recAss;
        }

        public void setRecAss(Object recAss) {
            this.recAss = recAss;
        }

        public Object getOtherAss() {
            return otherAss;
        }

        public void setOtherAss(Object otherAss) {
            this.otherAss = otherAss;
        }
    }
}
