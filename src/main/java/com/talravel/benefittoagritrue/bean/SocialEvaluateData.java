/*
 * Holds one farmer's social evaluation: an Integer id and farmerId, plus ten text fields. Every
 * String setter trims its argument and passes null through, so stored text never has surrounding
 * whitespace. The two Integer setters store values as given, so null is possible for both.
 */
package com.talravel.benefittoagritrue.bean;

public class SocialEvaluateData {
    /**
     * Integer, not int, so an unset id is null rather than 0, unlike the int ids in
     * QuerySocialData.DataBean.
     */
    private Integer id;

    private String matchGovMag;

    private String dilLevel;

    private String neborhood;

    private String respectOld;

    private String award;

    private String familySit;

    private String breakLaw;

    private String conHabit;

    private String badHabit;

    private String appraise;

    private Integer farmerId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMatchGovMag() {
        return matchGovMag;
    }

    public void setMatchGovMag(String matchGovMag) {
        // Trim example: "  good  " is stored as "good". A blank "   " becomes the empty string,
        // not null.
        this.matchGovMag = matchGovMag == null ? null : matchGovMag.trim();
    }

    public String getDilLevel() {
        return dilLevel;
    }

    public void setDilLevel(String dilLevel) {
        this.dilLevel = dilLevel == null ? null : dilLevel.trim();
    }

    public String getNeborhood() {
        return neborhood;
    }

    public void setNeborhood(String neborhood) {
        this.neborhood = neborhood == null ? null : neborhood.trim();
    }

    public String getRespectOld() {
        return respectOld;
    }

    public void setRespectOld(String respectOld) {
        this.respectOld = respectOld == null ? null : respectOld.trim();
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award == null ? null : award.trim();
    }

    public String getFamilySit() {
        return familySit;
    }

    public void setFamilySit(String familySit) {
        this.familySit = familySit == null ? null : familySit.trim();
    }

    public String getBreakLaw() {
        return breakLaw;
    }

    public void setBreakLaw(String breakLaw) {
        this.breakLaw = breakLaw == null ? null : breakLaw.trim();
    }

    public String getConHabit() {
        return conHabit;
    }

    public void setConHabit(String conHabit) {
        this.conHabit = conHabit == null ? null : conHabit.trim();
    }

    public String getBadHabit() {
        return badHabit;
    }

    public void setBadHabit(String badHabit) {
        this.badHabit = badHabit == null ? null : badHabit.trim();
    }

    public String getAppraise() {
        return appraise;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise == null ? null : appraise.trim();
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        // No trim or check is applied, and null is accepted.
        this.farmerId = farmerId;
    }
}
