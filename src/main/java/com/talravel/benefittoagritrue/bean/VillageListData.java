package com.talravel.benefittoagritrue.bean;

import java.util.List;

/**
 * Reply of searchVillageList.do (work platform): the villages under data.
 */
public class VillageListData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The same village row as MainListBean, read through getters; the id is handled as an int.
     */
    public static class DataBean extends MainListBean {

        public int getId() {
            return id == null || id.isEmpty() ? 0 : Integer.parseInt(id);
        }

        public void setId(int id) {
            this.id = String.valueOf(id);
        }

        public String getVillageNo() {
            return villageNo;
        }

        public void setVillageNo(String villageNo) {
            this.villageNo = villageNo;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }
    }
}
