/*
 * Holds thirteen text fields describing one household member, from name and ID through marital,
 * education, credit and employment details to a recommendation and a time value. Every field is
 * public and paired with a getter and setter that read and write it directly, with no trimming,
 * parsing or checks.
 */
package com.talravel.benefittoagritrue.bean;

public class FamilyHouseholderData {

    public String holderName;
    /**
     * Kept as a String, so leading zeros and any non-digit characters are preserved exactly.
     */
    public String holderID;
    public String holderRelanation;
    public String holderMarital;
    public String holderEducate;
    public String holderCredit;
    public String holderReason;
    public String holderBadLaon;
    public String holderEmploy;
    public String holderCompany;
    public String holderGoout;
    public String holderRecommend;
    /**
     * Plain text; no date format is parsed or enforced here.
     */
    public String holderTime;

    public String getHolderName() {
        return holderName;
    }

    /**
     * null and "" are accepted as they are; callers that need a non-empty name must check before
     * setting.
     */
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getHolderID() {
        return holderID;
    }

    public void setHolderID(String holderID) {
        // Unlike the trimming setters in some other beans, this stores " 123 " with its spaces
        // intact.
        this.holderID = holderID;
    }

    public String getHolderRelanation() {
        return holderRelanation;
    }

    public void setHolderRelanation(String holderRelanation) {
        this.holderRelanation = holderRelanation;
    }

    public String getHolderMarital() {
        return holderMarital;
    }

    public void setHolderMarital(String holderMarital) {
        this.holderMarital = holderMarital;
    }

    public String getHolderEducate() {
        return holderEducate;
    }

    public void setHolderEducate(String holderEducate) {
        this.holderEducate = holderEducate;
    }

    public String getHolderCredit() {
        return holderCredit;
    }

    public void setHolderCredit(String holderCredit) {
        this.holderCredit = holderCredit;
    }

    public String getHolderReason() {
        return holderReason;
    }

    public void setHolderReason(String holderReason) {
        this.holderReason = holderReason;
    }

    public String getHolderBadLaon() {
        return holderBadLaon;
    }

    public void setHolderBadLaon(String holderBadLaon) {
        this.holderBadLaon = holderBadLaon;
    }

    public String getHolderEmploy() {
        return holderEmploy;
    }

    public void setHolderEmploy(String holderEmploy) {
        this.holderEmploy = holderEmploy;
    }

    public String getHolderCompany() {
        return holderCompany;
    }

    public void setHolderCompany(String holderCompany) {
        this.holderCompany = holderCompany;
    }

    public String getHolderGoout() {
        return holderGoout;
    }

    public void setHolderGoout(String holderGoout) {
        this.holderGoout = holderGoout;
    }

    public String getHolderRecommend() {
        return holderRecommend;
    }

    /**
     * Writing through the setter or through the public field has the same effect, since both touch
     * the same field.
     */
    public void setHolderRecommend(String holderRecommend) {
        this.holderRecommend = holderRecommend;
    }

    public String getHolderTime() {
        return holderTime;
    }

    public void setHolderTime(String holderTime) {
        this.holderTime = holderTime;
    }
}
