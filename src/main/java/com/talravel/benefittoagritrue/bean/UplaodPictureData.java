package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;

/**
 * 上传图片信息: one picture row sent to savePictureInfo; url holds the comma-joined image URLs.
 * Same properties as the FarmerVideoInfBean rows the server sends back.
 */
public class UplaodPictureData extends FarmerVideoInfBean {

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setPictureExplain(String pictureExplain) {
        this.pictureExplain = pictureExplain;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
