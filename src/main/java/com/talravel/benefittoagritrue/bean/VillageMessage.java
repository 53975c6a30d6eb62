/*
 * Holds one village's record as a plain mutable bean: two counts, four status strings, four
 * matching URL strings and an overall status. Each getter and setter reads or writes its field
 * directly, with no checks, copying or conversion. Nothing here ties a status to its URL or the
 * counts to each other, so any consistency between them is left to the code that fills the bean.
 */
package com.talravel.benefittoagritrue.bean;

public class VillageMessage {
	private String villageId;
	private String villageName;
	/**
	 * A primitive int, so a value never set reads back as 0 and there is no way to tell a missing
	 * count from zero. The same holds for farmerNum.
	 */
	private int personNum;
	private int farmerNum;
	private String landFarmingStatus;
	private String economicDevelopmentStatus;
	private String creditInvestmentStatus;
	private String scienceEducationStatus;
	/**
	 * Each of these four URL fields pairs by name with one status field above, but the bean stores
	 * and returns them independently.
	 */
	private String landFarmingUrl;
	private String economicDevelopmentUrl;
	private String creditInvestmentUrl;
	private String scienceEducationUrl;
	private String villageStatus;
	public String getVillageId() {
		return villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getVillageName() {
		return villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public int getPersonNum() {
		return personNum;
	}
	/**
	 * Accepts any int, including negatives; no range is enforced.
	 */
	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}
	public int getFarmerNum() {
		return farmerNum;
	}
	public void setFarmerNum(int farmerNum) {
		this.farmerNum = farmerNum;
	}
	public String getLandFarmingStatus() {
		return landFarmingStatus;
	}
	public void setLandFarmingStatus(String landFarmingStatus) {
		this.landFarmingStatus = landFarmingStatus;
	}
	public String getEconomicDevelopmentStatus() {
		return economicDevelopmentStatus;
	}
	public void setEconomicDevelopmentStatus(String economicDevelopmentStatus) {
		this.economicDevelopmentStatus = economicDevelopmentStatus;
	}
	public String getCreditInvestmentStatus() {
		return creditInvestmentStatus;
	}
	public void setCreditInvestmentStatus(String creditInvestmentStatus) {
		this.creditInvestmentStatus = creditInvestmentStatus;
	}
	public String getScienceEducationStatus() {
		return scienceEducationStatus;
	}
	public void setScienceEducationStatus(String scienceEducationStatus) {
		this.scienceEducationStatus = scienceEducationStatus;
	}
	public String getLandFarmingUrl() {
		return landFarmingUrl;
	}
	public void setLandFarmingUrl(String landFarmingUrl) {
		this.landFarmingUrl = landFarmingUrl;
	}
	public String getEconomicDevelopmentUrl() {
		return economicDevelopmentUrl;
	}
	public void setEconomicDevelopmentUrl(String economicDevelopmentUrl) {
		this.economicDevelopmentUrl = economicDevelopmentUrl;
	}
	public String getCreditInvestmentUrl() {
		return creditInvestmentUrl;
	}
	public void setCreditInvestmentUrl(String creditInvestmentUrl) {
		this.creditInvestmentUrl = creditInvestmentUrl;
	}
	public String getScienceEducationUrl() {
		return scienceEducationUrl;
	}
	public void setScienceEducationUrl(String scienceEducationUrl) {
		this.scienceEducationUrl = scienceEducationUrl;
	}
	public String getVillageStatus() {
		return villageStatus;
	}
	public void setVillageStatus(String villageStatus) {
		this.villageStatus = villageStatus;
	}
	
}
