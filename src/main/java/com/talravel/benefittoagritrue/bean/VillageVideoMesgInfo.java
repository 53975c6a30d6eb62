/*
 * Describes one video entry as a serializable bean with boxed fields, so every field, including id
 * and createDate, is null when unset rather than zero.
 */
package com.talravel.benefittoagritrue.bean;

import java.io.Serializable;

public class VillageVideoMesgInfo implements Serializable {

    /**
     * Fixed at 1 so Java serialization keeps accepting older serialized forms after compatible
     * field changes. Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id : 0
     * url : String
     * videoName : String
     * videoExplain : String
     * createDate : 0
     */

    private Integer id;
    private String url;
    private String videoName;
    private String videoExplain;
    private Long createDate;

    private String villageId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoExplain() {
        return videoExplain;
    }

    public void setVideoExplain(String videoExplain) {
        this.videoExplain = videoExplain;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    /**
     * Sets five of the six fields; villageId stays null until setVillageId is called.
     */
    public VillageVideoMesgInfo(Integer id, String url, String videoName, String videoExplain, Long createDate) {
        this.id = id;
        this.url = url;
        this.videoName = videoName;
        this.videoExplain = videoExplain;
        this.createDate = createDate;
    }

    /**
     * The no-argument form leaves every field null.
     */
    public VillageVideoMesgInfo() {

    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

}
