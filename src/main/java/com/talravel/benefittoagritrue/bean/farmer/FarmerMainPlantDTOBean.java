/*
 * Carries two lists for a farmer through an Android Parcel: FarmerProOpeInfListsBean entries and
 * FarmerAgrMatInfListsBean entries. The outer writeToParcel writes both lists with writeTypedList,
 * and the Parcel constructor rebuilds them in the same order through each nested CREATOR. Both
 * nested classes write some fields later than they are declared, and their constructors follow the
 * written order. A new field must therefore be added at matching points in both methods.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FarmerMainPlantDTOBean implements Parcelable {

    /**
     * A null list comes back as null and an empty list as empty, because writeTypedList records -1
     * for null and createTypedArrayList honours it.
     */
    public List<FarmerProOpeInfListsBean> farmerProOpeInfLists;
    public List<FarmerAgrMatInfListsBean> farmerAgrMatInfLists;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The FarmerProOpeInfListsBean list goes first and the FarmerAgrMatInfListsBean list
        // second; the constructor depends on this order.
        dest.writeTypedList(this.farmerProOpeInfLists);
        dest.writeTypedList(this.farmerAgrMatInfLists);
    }

    public FarmerMainPlantDTOBean() {
    }

    protected FarmerMainPlantDTOBean(Parcel in) {
        // Reads the lists in the written order. Swapping the two lines would hand one class's
        // bytes to the other's CREATOR.
        this.farmerProOpeInfLists = in.createTypedArrayList(FarmerProOpeInfListsBean.CREATOR);
        this.farmerAgrMatInfLists = in.createTypedArrayList(FarmerAgrMatInfListsBean.CREATOR);
    }

    public static final Creator<FarmerMainPlantDTOBean> CREATOR = new Creator<FarmerMainPlantDTOBean>() {
        @Override
        public FarmerMainPlantDTOBean createFromParcel(Parcel source) {
            return new FarmerMainPlantDTOBean(source);
        }

        @Override
        public FarmerMainPlantDTOBean[] newArray(int size) {
            return new FarmerMainPlantDTOBean[size];
        }
    };

    public static class FarmerAgrMatInfListsBean implements Parcelable {

        public int id;
        public String agrMatType;
        public String manufacturer;
        public String model;
        public double unitPrice;
        public int buyQuantity;
        /**
         * Declared after buyQuantity, but written and read last, after farmerId.
         */
        public String buyUnit;
        public String buyChannel;
        public String usingEffect;
        public int farmerId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is int, three strings, double, int, two strings, int, string. buyUnit's
            // closing slot is what the constructor expects.
            dest.writeInt(this.id);
            dest.writeString(this.agrMatType);
            dest.writeString(this.manufacturer);
            dest.writeString(this.model);
            dest.writeDouble(this.unitPrice);
            dest.writeInt(this.buyQuantity);
            dest.writeString(this.buyChannel);
            dest.writeString(this.usingEffect);
            dest.writeInt(this.farmerId);
            dest.writeString(this.buyUnit);
        }

        public FarmerAgrMatInfListsBean() {
        }

        /**
         * Mirrors that layout. Reading a string where an int or double was written would throw off
         * every read after it.
         */
        protected FarmerAgrMatInfListsBean(Parcel in) {
            this.id = in.readInt();
            this.agrMatType = in.readString();
            this.manufacturer = in.readString();
            this.model = in.readString();
            this.unitPrice = in.readDouble();
            this.buyQuantity = in.readInt();
            this.buyChannel = in.readString();
            this.usingEffect = in.readString();
            this.farmerId = in.readInt();
            this.buyUnit = in.readString();
        }

        public static final Creator<FarmerAgrMatInfListsBean> CREATOR = new Creator<FarmerAgrMatInfListsBean>() {
            @Override
            public FarmerAgrMatInfListsBean createFromParcel(Parcel source) {
                return new FarmerAgrMatInfListsBean(source);
            }

            @Override
            public FarmerAgrMatInfListsBean[] newArray(int size) {
                return new FarmerAgrMatInfListsBean[size];
            }
        };
    }

    public static class FarmerProOpeInfListsBean implements Parcelable {

        public int id;
        public String opeProjectType;
        public String opeVarieties;
        public String opeScale;
        /**
         * yearPro and unitPro go next to each other in the parcel, while their unit strings are
         * written at the very end.
         */
        public double yearPro;
        public String yearProUnit;
        public double unitPro;
        public String unitProUnit;
        public String agrIns;
        public String orderFrom;
        public int farmerId;
        public String opeVarietiesPlant;
        public String opeVarietiesPlantLev;

        public FarmerProOpeInfListsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.opeProjectType);
            dest.writeString(this.opeVarieties);
            dest.writeString(this.opeScale);
            dest.writeDouble(this.yearPro);
            dest.writeDouble(this.unitPro);
            dest.writeString(this.agrIns);
            dest.writeString(this.orderFrom);
            dest.writeInt(this.farmerId);
            dest.writeString(this.opeVarietiesPlant);
            dest.writeString(this.opeVarietiesPlantLev);
            // unitProUnit and yearProUnit are declared beside their values but written last, after
            // opeVarietiesPlantLev. The constructor reads them in that same closing position.
            dest.writeString(this.unitProUnit);
            dest.writeString(this.yearProUnit);
        }

        /**
         * The last five reads are all strings, so swapping unitProUnit and yearProUnit here would
         * not fail; it would only exchange the two unit labels.
         */
        protected FarmerProOpeInfListsBean(Parcel in) {
            this.id = in.readInt();
            this.opeProjectType = in.readString();
            this.opeVarieties = in.readString();
            this.opeScale = in.readString();
            this.yearPro = in.readDouble();
            this.unitPro = in.readDouble();
            this.agrIns = in.readString();
            this.orderFrom = in.readString();
            this.farmerId = in.readInt();
            this.opeVarietiesPlant = in.readString();
            this.opeVarietiesPlantLev = in.readString();
            this.unitProUnit = in.readString();
            this.yearProUnit = in.readString();
        }

        /**
         * createTypedArrayList in the outer constructor calls this once per element to build each
         * entry of the FarmerProOpeInfListsBean list.
         */
        public static final Creator<FarmerProOpeInfListsBean> CREATOR = new Creator<FarmerProOpeInfListsBean>() {
            @Override
            public FarmerProOpeInfListsBean createFromParcel(Parcel source) {
                return new FarmerProOpeInfListsBean(source);
            }

            @Override
            public FarmerProOpeInfListsBean[] newArray(int size) {
                return new FarmerProOpeInfListsBean[size];
            }
        };
    }
}
