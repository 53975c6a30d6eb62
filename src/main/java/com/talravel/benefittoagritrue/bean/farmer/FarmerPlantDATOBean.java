/*
 * Carries two lists of land records, FarmerPlowLandInfListsBean entries and
 * FarmerSidelineLandListsBean entries, between Android components as a Parcel. The outer bean
 * writes each list with writeTypedList, which calls each element's own writeToParcel. The Parcel
 * constructor rebuilds both lists through the nested CREATOR objects. A Parcel stores bare values
 * with no field names, so every class here must read its fields back in exactly the order it wrote
 * them.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FarmerPlantDATOBean implements Parcelable {

    public List<FarmerPlowLandInfListsBean> farmerPlowLandInfLists;
    public List<FarmerSidelineLandListsBean> farmerSidelineLandLists;

    /**
     * Shares five fields with FarmerSidelineLandListsBean and adds id at the start and farmerId at
     * the end of its parcel layout.
     */
    public static class FarmerPlowLandInfListsBean implements Parcelable {

        public int id;
        public String projectName;
        public double landArea;
        public String expirationTime;
        public double landAsslPrice;
        public double landConPrice;
        public int farmerId;

        /**
         * Leaves every field at its default (0, 0.0 or null) until it is set directly, since all
         * fields are public.
         */
        public FarmerPlowLandInfListsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the wire layout: int, String, double, String, double,
            // double, int. If the constructor read landArea and landAsslPrice in swapped order, no
            // error would be raised because both are doubles, and the two values would silently
            // trade places.
            dest.writeInt(this.id);
            dest.writeString(this.projectName);
            dest.writeDouble(this.landArea);
            dest.writeString(this.expirationTime);
            dest.writeDouble(this.landAsslPrice);
            dest.writeDouble(this.landConPrice);
            dest.writeInt(this.farmerId);
        }

        /**
         * Expects the Parcel to be positioned at this entry's first field. A projectName or
         * expirationTime that was written as null is read back as null.
         */
        protected FarmerPlowLandInfListsBean(Parcel in) {
            this.id = in.readInt();
            this.projectName = in.readString();
            this.landArea = in.readDouble();
            this.expirationTime = in.readString();
            this.landAsslPrice = in.readDouble();
            this.landConPrice = in.readDouble();
            this.farmerId = in.readInt();
        }

        /**
         * The outer class's createTypedArrayList calls this once per list element to build it.
         */
        public static final Creator<FarmerPlowLandInfListsBean> CREATOR = new Creator<FarmerPlowLandInfListsBean>() {
            @Override
            public FarmerPlowLandInfListsBean createFromParcel(Parcel source) {
                return new FarmerPlowLandInfListsBean(source);
            }

            @Override
            public FarmerPlowLandInfListsBean[] newArray(int size) {
                return new FarmerPlowLandInfListsBean[size];
            }
        };
    }

    /**
     * Uses the plow-land layout without id and farmerId, so its parcel holds String, double,
     * String, double, double in that order.
     */
    public static class FarmerSidelineLandListsBean implements Parcelable {

        public String projectName;
        public double landArea;
        public String expirationTime;
        public double landAsslPrice;
        public double landConPrice;

        public FarmerSidelineLandListsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.projectName);
            dest.writeDouble(this.landArea);
            dest.writeString(this.expirationTime);
            dest.writeDouble(this.landAsslPrice);
            dest.writeDouble(this.landConPrice);
        }

        protected FarmerSidelineLandListsBean(Parcel in) {
            this.projectName = in.readString();
            this.landArea = in.readDouble();
            this.expirationTime = in.readString();
            this.landAsslPrice = in.readDouble();
            this.landConPrice = in.readDouble();
        }

        public static final Creator<FarmerSidelineLandListsBean> CREATOR = new Creator<FarmerSidelineLandListsBean>() {
            @Override
            public FarmerSidelineLandListsBean createFromParcel(Parcel source) {
                return new FarmerSidelineLandListsBean(source);
            }

            @Override
            public FarmerSidelineLandListsBean[] newArray(int size) {
                return new FarmerSidelineLandListsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and read back as null, not as an empty list. An
        // empty list is read back empty, and a null element is read back as null.
        dest.writeTypedList(this.farmerPlowLandInfLists);
        dest.writeTypedList(this.farmerSidelineLandLists);
    }

    public FarmerPlantDATOBean() {
    }

    protected FarmerPlantDATOBean(Parcel in) {
        // Reads the two lists in the same order that writeToParcel wrote them. Reversing the order
        // would hand the sideline bytes to the plow-land CREATOR, whose layout differs, and would
        // misread everything after it.
        this.farmerPlowLandInfLists = in.createTypedArrayList(FarmerPlowLandInfListsBean.CREATOR);
        this.farmerSidelineLandLists = in.createTypedArrayList(FarmerSidelineLandListsBean.CREATOR);
    }

    public static final Parcelable.Creator<FarmerPlantDATOBean> CREATOR = new Parcelable.Creator<FarmerPlantDATOBean>() {
        @Override
        public FarmerPlantDATOBean createFromParcel(Parcel source) {
            return new FarmerPlantDATOBean(source);
        }

        @Override
        public FarmerPlantDATOBean[] newArray(int size) {
            return new FarmerPlantDATOBean[size];
        }
    };
}
