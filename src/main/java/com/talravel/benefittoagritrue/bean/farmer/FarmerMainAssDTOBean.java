/*
 * Bundles a farmer's asset data into one Parcelable with seven parts. Four are single objects
 * (FarmerFinAssBean, FarmerOtherAssBean, FarmerRecAssBean, FarmerMainAssBean), and three are typed
 * lists of building, machine and motor entries. writeToParcel writes the four objects with
 * writeParcelable, which records each class name ahead of its fields. It then writes the three
 * lists with writeTypedList, which records a length and each element's fields. The Parcel
 * constructor reads back in that same sequence, finding the objects through class loaders and the
 * list elements through each nested CREATOR. Every nested class pairs a field-by-field
 * writeToParcel with a protected constructor that reads the same fields in the same order.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FarmerMainAssDTOBean implements Parcelable {
    /**
     * Any of the four single objects may be null. writeParcelable writes a null marker for it, and
     * readParcelable returns null for that marker.
     */
    public FarmerFinAssBean farmerFinAss;
    public FarmerOtherAssBean farmerOtherAss;
    public FarmerRecAssBean farmerRecAss;
    public FarmerMainAssBean farmerMainAss;
    /**
     * Declared as ArrayList, which is what createTypedArrayList returns, so the constructor
     * assigns the lists without a cast.
     */
    public ArrayList<FarmerBuildAssListsBean> farmerBuildAssLists;
    public ArrayList<FarmerMachineAssListsBean> farmerMachineAssLists;
    public ArrayList<FarmerMotorAssesListsBean> farmerMotorAssesLists;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are passed unchanged to each nested writeParcelable. These seven
        // writes form the parcel layout and must stay in step with the constructor's seven reads.
        dest.writeParcelable(this.farmerFinAss, flags);
        dest.writeParcelable(this.farmerOtherAss, flags);
        dest.writeParcelable(this.farmerRecAss, flags);
        dest.writeParcelable(this.farmerMainAss, flags);
        dest.writeTypedList(this.farmerBuildAssLists);
        dest.writeTypedList(this.farmerMachineAssLists);
        dest.writeTypedList(this.farmerMotorAssesLists);
    }

    public FarmerMainAssDTOBean() {
    }

    protected FarmerMainAssDTOBean(Parcel in) {
        // The loader passed in lets readParcelable find the class whose name writeParcelable
        // stored, and then that class's CREATOR.
        this.farmerFinAss = in.readParcelable(FarmerFinAssBean.class.getClassLoader());
        this.farmerOtherAss = in.readParcelable(FarmerOtherAssBean.class.getClassLoader());
        this.farmerRecAss = in.readParcelable(FarmerRecAssBean.class.getClassLoader());
        this.farmerMainAss = in.readParcelable(FarmerMainAssBean.class.getClassLoader());
        // The lists are read after the four objects because that is where writeToParcel put them.
        // A list that was null comes back as null, not empty.
        this.farmerBuildAssLists = in.createTypedArrayList(FarmerBuildAssListsBean.CREATOR);
        this.farmerMachineAssLists = in.createTypedArrayList(FarmerMachineAssListsBean.CREATOR);
        this.farmerMotorAssesLists = in.createTypedArrayList(FarmerMotorAssesListsBean.CREATOR);
    }

    public static final Parcelable.Creator<FarmerMainAssDTOBean> CREATOR = new Parcelable.Creator<FarmerMainAssDTOBean>() {
        @Override
        public FarmerMainAssDTOBean createFromParcel(Parcel source) {
            return new FarmerMainAssDTOBean(source);
        }

        @Override
        public FarmerMainAssDTOBean[] newArray(int size) {
            return new FarmerMainAssDTOBean[size];
        }
    };

    /**
     * A single-value part whose parcel form is just one double.
     */
    public static class FarmerFinAssBean implements Parcelable {

        /**
         * Carried as a double here, while FarmerOtherAssBean carries its count as an int. Each
         * class writes and reads its own type.
         */
        public double count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.count);
        }

        public FarmerFinAssBean() {
        }

        protected FarmerFinAssBean(Parcel in) {
            this.count = in.readDouble();
        }

        public static final Parcelable.Creator<FarmerFinAssBean> CREATOR = new Parcelable.Creator<FarmerFinAssBean>() {
            @Override
            public FarmerFinAssBean createFromParcel(Parcel source) {
                return new FarmerFinAssBean(source);
            }

            @Override
            public FarmerFinAssBean[] newArray(int size) {
                return new FarmerFinAssBean[size];
            }
        };
    }

    /**
     * Six double totals, one per asset group, with no id or farmerId. The parcel form is those six
     * doubles in declared order, 48 bytes in all.
     */
    public static class FarmerMainAssBean implements Parcelable {

        public double finAss;
        public double buildAss;
        public double machineAss;
        public double motorAss;
        public double recAss;
        public double otherAss;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.finAss);
            dest.writeDouble(this.buildAss);
            dest.writeDouble(this.machineAss);
            dest.writeDouble(this.motorAss);
            dest.writeDouble(this.recAss);
            dest.writeDouble(this.otherAss);
        }

        public FarmerMainAssBean() {
        }

        /**
         * Reads back finAss, buildAss, machineAss, motorAss, recAss, otherAss in written order.
         * All six are doubles, so a swap here would not fail; it would silently move values
         * between groups.
         */
        protected FarmerMainAssBean(Parcel in) {
            this.finAss = in.readDouble();
            this.buildAss = in.readDouble();
            this.machineAss = in.readDouble();
            this.motorAss = in.readDouble();
            this.recAss = in.readDouble();
            this.otherAss = in.readDouble();
        }

        public static final Parcelable.Creator<FarmerMainAssBean> CREATOR = new Parcelable.Creator<FarmerMainAssBean>() {
            @Override
            public FarmerMainAssBean createFromParcel(Parcel source) {
                return new FarmerMainAssBean(source);
            }

            @Override
            public FarmerMainAssBean[] newArray(int size) {
                return new FarmerMainAssBean[size];
            }
        };
    }

    /**
     * One building entry. Unlike the machine and motor beans it has no id or farmerId, and its
     * area and prices are doubles while buildYear stays a string.
     */
    public static class FarmerBuildAssListsBean implements Parcelable {

        public String buildType;
        public String buildStructure;
        public String houseLocation;
        public String buildYear;
        public double floorArea;
        public double buyPrice;
        public double buildNetRea;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buildType);
            dest.writeString(this.buildStructure);
            dest.writeString(this.houseLocation);
            dest.writeString(this.buildYear);
            dest.writeDouble(this.floorArea);
            dest.writeDouble(this.buyPrice);
            dest.writeDouble(this.buildNetRea);
        }

        public FarmerBuildAssListsBean() {
        }

        /**
         * Reads four strings then three doubles, matching writeToParcel. A null string is written
         * as a marker, and readString gives null back for it.
         */
        protected FarmerBuildAssListsBean(Parcel in) {
            this.buildType = in.readString();
            this.buildStructure = in.readString();
            this.houseLocation = in.readString();
            this.buildYear = in.readString();
            this.floorArea = in.readDouble();
            this.buyPrice = in.readDouble();
            this.buildNetRea = in.readDouble();
        }

        public static final Parcelable.Creator<FarmerBuildAssListsBean> CREATOR = new Parcelable.Creator<FarmerBuildAssListsBean>() {
            @Override
            public FarmerBuildAssListsBean createFromParcel(Parcel source) {
                return new FarmerBuildAssListsBean(source);
            }

            @Override
            public FarmerBuildAssListsBean[] newArray(int size) {
                return new FarmerBuildAssListsBean[size];
            }
        };
    }

    /**
     * One machine entry. Apart from id and farmerId every field, including counts and prices, is a
     * String, so numeric text passes through the parcel unchanged and this class does no number
     * conversion.
     */
    public static class FarmerMachineAssListsBean implements Parcelable {

        public int id;
        public String machineType;
        public String buyYear;
        public String machineTm;
        public String machineCount;
        public String buyPrice;
        public String normalUse;
        public String netRea;
        public int farmerId;

        /**
         * Leaves every String null and both ints at 0 until the caller fills them in.
         */
        public FarmerMachineAssListsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is int, seven strings, int. The constructor must read id and farmerId
            // with readInt at the two ends to stay aligned.
            dest.writeInt(this.id);
            dest.writeString(this.machineType);
            dest.writeString(this.buyYear);
            dest.writeString(this.machineTm);
            dest.writeString(this.machineCount);
            dest.writeString(this.buyPrice);
            dest.writeString(this.normalUse);
            dest.writeString(this.netRea);
            dest.writeInt(this.farmerId);
        }

        protected FarmerMachineAssListsBean(Parcel in) {
            this.id = in.readInt();
            this.machineType = in.readString();
            this.buyYear = in.readString();
            this.machineTm = in.readString();
            this.machineCount = in.readString();
            this.buyPrice = in.readString();
            this.normalUse = in.readString();
            this.netRea = in.readString();
            this.farmerId = in.readInt();
        }

        public static final Creator<FarmerMachineAssListsBean> CREATOR = new Creator<FarmerMachineAssListsBean>() {
            @Override
            public FarmerMachineAssListsBean createFromParcel(Parcel source) {
                return new FarmerMachineAssListsBean(source);
            }

            @Override
            public FarmerMachineAssListsBean[] newArray(int size) {
                return new FarmerMachineAssListsBean[size];
            }
        };
    }

    /**
     * One motor entry, shaped like FarmerMachineAssListsBean: ints at both ends with seven strings
     * between them, and counts and prices kept as text.
     */
    public static class FarmerMotorAssesListsBean implements Parcelable {

        public int id;
        public String motorType;
        public String buyTime;
        public String trademark;
        public String motorCount;
        public String buyPrice;
        public String normalUse;
        public String netReaCount;
        public int farmerId;

        public FarmerMotorAssesListsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.motorType);
            dest.writeString(this.buyTime);
            dest.writeString(this.trademark);
            dest.writeString(this.motorCount);
            dest.writeString(this.buyPrice);
            dest.writeString(this.normalUse);
            dest.writeString(this.netReaCount);
            dest.writeInt(this.farmerId);
        }

        /**
         * Mirrors writeToParcel. The middle seven fields are all strings, so reordering them would
         * not throw but would put each value into the wrong field.
         */
        protected FarmerMotorAssesListsBean(Parcel in) {
            this.id = in.readInt();
            this.motorType = in.readString();
            this.buyTime = in.readString();
            this.trademark = in.readString();
            this.motorCount = in.readString();
            this.buyPrice = in.readString();
            this.normalUse = in.readString();
            this.netReaCount = in.readString();
            this.farmerId = in.readInt();
        }

        public static final Creator<FarmerMotorAssesListsBean> CREATOR = new Creator<FarmerMotorAssesListsBean>() {
            @Override
            public FarmerMotorAssesListsBean createFromParcel(Parcel source) {
                return new FarmerMotorAssesListsBean(source);
            }

            @Override
            public FarmerMotorAssesListsBean[] newArray(int size) {
                return new FarmerMotorAssesListsBean[size];
            }
        };
    }

    /**
     * Three double figures bracketed by the int id and farmerId.
     */
    public static class FarmerRecAssBean implements Parcelable {

        public int id;
        public double folkBorr;
        public double otherAss;
        public double recNetCount;
        public int farmerId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeDouble(this.folkBorr);
            dest.writeDouble(this.otherAss);
            dest.writeDouble(this.recNetCount);
            dest.writeInt(this.farmerId);
        }

        public FarmerRecAssBean() {
        }

        /**
         * Reads int, three doubles, int, exactly as written. The three doubles share a type, so
         * only their order keeps folkBorr, otherAss and recNetCount apart.
         */
        protected FarmerRecAssBean(Parcel in) {
            this.id = in.readInt();
            this.folkBorr = in.readDouble();
            this.otherAss = in.readDouble();
            this.recNetCount = in.readDouble();
            this.farmerId = in.readInt();
        }

        public static final Creator<FarmerRecAssBean> CREATOR = new Creator<FarmerRecAssBean>() {
            @Override
            public FarmerRecAssBean createFromParcel(Parcel source) {
                return new FarmerRecAssBean(source);
            }

            @Override
            public FarmerRecAssBean[] newArray(int size) {
                return new FarmerRecAssBean[size];
            }
        };
    }

    /**
     * Three ints only. count is an int here, so a fractional value cannot be carried, unlike the
     * double count in FarmerFinAssBean.
     */
    public static class FarmerOtherAssBean implements Parcelable {

        public int id;
        public int count;
        public int farmerId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.count);
            dest.writeInt(this.farmerId);
        }

        public FarmerOtherAssBean() {
        }

        /**
         * Reads id, count, farmerId in written order. All three are ints, so a reordering would
         * pass silently with the values swapped.
         */
        protected FarmerOtherAssBean(Parcel in) {
            this.id = in.readInt();
            this.count = in.readInt();
            this.farmerId = in.readInt();
        }

        /**
         * The outer constructor's readParcelable uses this after it resolves the class from the
         * name that writeParcelable stored.
         */
        public static final Parcelable.Creator<FarmerOtherAssBean> CREATOR = new Parcelable.Creator<FarmerOtherAssBean>() {
            @Override
            public FarmerOtherAssBean createFromParcel(Parcel source) {
                return new FarmerOtherAssBean(source);
            }

            @Override
            public FarmerOtherAssBean[] newArray(int size) {
                return new FarmerOtherAssBean[size];
            }
        };
    }
}
