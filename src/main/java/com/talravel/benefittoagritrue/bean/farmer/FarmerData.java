package com.talravel.benefittoagritrue.bean.farmer;

import com.talravel.benefittoagritrue.bean.BaseResponse;

import java.util.ArrayList;

/**
 * Top-level response for one farmer. Every section in DataBean stays null until it is assigned.
 */
public class FarmerData extends BaseResponse {

    public DataBean data;

    /**
     * This holder itself implements neither Parcelable nor Serializable, even though the shown
     * section types are Parcelable.
     */
    public static class DataBean {

        /**
         * Each key list below documents the type of the field declared right after it, not the
         * field above it.
         */
        public FarmerInfoBean farmerInfo;
        /**
         * profileStatus : String
         * memStatus : String
         * landStatus : String
         * insuranceStatus : String
         * productionStatus : String
         * assStatus : String
         * debtStatus : String
         * guaranteeStatus : String
         * incomeOuputStatus : String
         * evaluateStatus : String
         * attachmentStatus : String
         */

        public FarmerInfoFinishBean farmerInfoFinish;
        /**
         * id : 0
         * name : String
         * relship : String
         * idCardNum : String
         * maritalStatus : String
         * eduLevel : String
         * background : String
         * loanRecord : String
         * defaultReasons : String
         * badLoans : 0
         * farmerId : 0
         * workUnit : String
         * workOutsideWish : String
         * workRecommend : String
         * workTime : String
         * flag : 0
         * infoFinishStatus : String
         */

        public ArrayList<FarmerFamilyMemInfListsBean> farmerFamilyMemInfLists;
        /**
         * id : 0
         * insType : String
         * premium : 0
         * insPrice : 0
         * expTime : String
         * insurant : String
         * insCompany : String
         * farmerId : 0
         */

        public ArrayList<FarmerFamilyInListsBean> farmerFamilyInLists;
        /**
         * id : 0
         * vouchee : String
         * guarantor : String
         * creditor : String
         * guaType : String
         * guaExpTime : String
         * balanceOut : 0
         * farmerId : 0
         */

        public ArrayList<FarmerExtGuaranteeInfListsBean> farmerExtGuaranteeInfLists;

        /**
         * The key list below shows the two nested objects of FarmerExtAndIncomeDTOBean. Both are
         * single objects with numeric values, despite the list-like names.
         */
        public FarmerPlantDATOBean farmerPlantDATO;
        /**
         * farmerExpendInfList : {"plantOut":0,"farmOut":0,"manageOut":0,"loanInterestOut":0,
         * "medicaOut":0,"consumeOut":0,"outCount":0}
         * farmerIncomeInfLists : {"plantIn":0,"farmIn":0,"manageIn":0,"subsidyIn":0,"workIn":0,
         * "otherIn":0,"inCount":0}
         */

        public FarmerExtAndIncomeDTOBean farmerExtAndIncomeDTO;

        public FarmerMainPlantDTOBean farmerMainPlantDTO;

        public FarmerMainAssDTOBean farmerMainAssDTO;

        public FarmerLoanDTOBean farmerLoanDTO;

        public FarmerSocialAssBean farmerSocialAss;

        public ProduceUrlDTO produceUrlDTO;

        public FarmerVideAndPictureDTO farmerVideAndPictureDTO;

    }
}
