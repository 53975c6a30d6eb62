package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;

/**
 * 上传视频信息: one video row sent to saveVideoInfo, with the property names of the
 * FarmerVideoInfBean the server sends back.
 */
public class UploadVedioData extends FarmerVideoInfBean {

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setVideoExplain(String videoExplain) {
        this.videoExplain = videoExplain;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
