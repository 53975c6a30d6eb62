package com.talravel.benefittoagritrue.bean;

import java.util.List;

/**
 * 省/市/区 选择树. Built by hand from the area list; each level is a node with id, name, parent id
 * and a selected flag, and holds the next level. CityBean and AreaBean are inner classes, created
 * with outer.new CityBean() / city.new AreaBean().
 */
public class SCAegionData {
    private String id;
    private String name;
    private String pId;
    private boolean select;
    private List<CityBean> listCity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CityBean> getListCity() {
        return listCity;
    }

    public void setListCity(List<CityBean> listCity) {
        this.listCity = listCity;
    }

    public class CityBean extends SCAegionData {
        private List<AreaBean> listArea;

        public List<AreaBean> getListArea() {
            return listArea;
        }

        public void setListArea(List<AreaBean> listArea) {
            this.listArea = listArea;
        }

        public class AreaBean extends SCAegionData {
            /**
             * Number of selected sub-areas, shown as "n个".
             */
            private int childSelecNum;

            public int getChildSelecNum() {
                return childSelecNum;
            }

            public void setChildSelecNum(int childSelecNum) {
                this.childSelecNum = childSelecNum;
            }
        }
    }
}
