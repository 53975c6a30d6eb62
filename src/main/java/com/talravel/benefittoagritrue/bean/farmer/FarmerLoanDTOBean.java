/*
 * Carries a farmer's two loan lists, one of FarmerAgencyAssInfListsBean entries and one of
 * FarmerFolkAssInfListsBean entries, through an Android Parcel. The outer writeToParcel hands each
 * list to writeTypedList, which writes the list length and then each element's own writeToParcel
 * output. The Parcel constructor rebuilds the lists in the same order through each nested CREATOR.
 * Each nested class writes some fields in a different order from the one they are declared in, and
 * its constructor follows the written order, so a new field must go in the same slot on both
 * sides.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FarmerLoanDTOBean implements Parcelable {

    /**
     * Either list may be null. writeTypedList then writes a -1 length, and createTypedArrayList
     * reads that back as null, so the round trip keeps a null list apart from an empty one.
     */
    public List<FarmerAgencyAssInfListsBean> farmerAgencyAssInfLists;
    public List<FarmerFolkAssInfListsBean> farmerFolkAssInfLists;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The agency list must go first because the constructor
        // below reads it first.
        dest.writeTypedList(this.farmerAgencyAssInfLists);
        dest.writeTypedList(this.farmerFolkAssInfLists);
    }

    public FarmerLoanDTOBean() {
    }

    /**
     * Reads the lists in the order writeToParcel wrote them. Swapping the two lines would feed the
     * folk entries' bytes to the agency CREATOR.
     */
    protected FarmerLoanDTOBean(Parcel in) {
        this.farmerAgencyAssInfLists = in.createTypedArrayList(FarmerAgencyAssInfListsBean.CREATOR);
        this.farmerFolkAssInfLists = in.createTypedArrayList(FarmerFolkAssInfListsBean.CREATOR);
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild the outer bean.
     * newArray only allocates empty slots and creates no beans.
     */
    public static final Creator<FarmerLoanDTOBean> CREATOR = new Creator<FarmerLoanDTOBean>() {
        @Override
        public FarmerLoanDTOBean createFromParcel(Parcel source) {
            return new FarmerLoanDTOBean(source);
        }

        @Override
        public FarmerLoanDTOBean[] newArray(int size) {
            return new FarmerLoanDTOBean[size];
        }
    };

    /**
     * One entry of the first list. Its parcel layout is int, string, double, string, double, two
     * strings, double, int.
     */
    public static class FarmerAgencyAssInfListsBean implements Parcelable {

        public int id;
        public String loanName;
        public double loanMoney;
        public double apr;
        public String loanOrgName;
        public String loanDate;
        public String loanDeadline;
        public double balanceOut;
        public int farmerId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.loanName);
            dest.writeDouble(this.loanMoney);
            // loanOrgName is written before apr even though apr is declared first. The constructor
            // follows this written order, not the declaration order.
            dest.writeString(this.loanOrgName);
            dest.writeDouble(this.apr);
            dest.writeString(this.loanDate);
            dest.writeString(this.loanDeadline);
            dest.writeDouble(this.balanceOut);
            dest.writeInt(this.farmerId);
        }

        public FarmerAgencyAssInfListsBean() {
        }

        /**
         * Must mirror writeToParcel field for field and type for type. Reading apr before
         * loanOrgName would take the wrong bytes for it and for every field after it.
         */
        protected FarmerAgencyAssInfListsBean(Parcel in) {
            this.id = in.readInt();
            this.loanName = in.readString();
            this.loanMoney = in.readDouble();
            this.loanOrgName = in.readString();
            this.apr = in.readDouble();
            this.loanDate = in.readString();
            this.loanDeadline = in.readString();
            this.balanceOut = in.readDouble();
            this.farmerId = in.readInt();
        }

        public static final Creator<FarmerAgencyAssInfListsBean> CREATOR = new Creator<FarmerAgencyAssInfListsBean>() {
            @Override
            public FarmerAgencyAssInfListsBean createFromParcel(Parcel source) {
                return new FarmerAgencyAssInfListsBean(source);
            }

            @Override
            public FarmerAgencyAssInfListsBean[] newArray(int size) {
                return new FarmerAgencyAssInfListsBean[size];
            }
        };
    }

    public static class FarmerFolkAssInfListsBean implements Parcelable {

        public int id;
        public String loanName;
        /**
         * loanMoney is an int here but a double in the agency bean, so it goes through writeInt
         * and readInt rather than the double calls.
         */
        public int loanMoney;
        public String lendName;
        public String relWithTheBor;
        public double annualIntRate;
        public String loanDate;
        public String loanDeadline;
        public double balanceOut;
        public int farmerId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.loanName);
            dest.writeInt(this.loanMoney);
            // relWithTheBor is written right after loanMoney, and lendName comes near the end,
            // both out of declaration order. The constructor below copies this exact sequence.
            dest.writeString(this.relWithTheBor);
            dest.writeDouble(this.annualIntRate);
            dest.writeString(this.loanDate);
            dest.writeString(this.loanDeadline);
            dest.writeDouble(this.balanceOut);
            dest.writeString(this.lendName);
            dest.writeInt(this.farmerId);
        }

        public FarmerFolkAssInfListsBean() {
        }

        /**
         * The layout read here is int, string, int, string, double, two strings, double, string,
         * int. A missing or extra read shifts every later field.
         */
        protected FarmerFolkAssInfListsBean(Parcel in) {
            this.id = in.readInt();
            this.loanName = in.readString();
            this.loanMoney = in.readInt();
            this.relWithTheBor = in.readString();
            this.annualIntRate = in.readDouble();
            this.loanDate = in.readString();
            this.loanDeadline = in.readString();
            this.balanceOut = in.readDouble();
            this.lendName = in.readString();
            this.farmerId = in.readInt();
        }

        public static final Creator<FarmerFolkAssInfListsBean> CREATOR = new Creator<FarmerFolkAssInfListsBean>() {
            @Override
            public FarmerFolkAssInfListsBean createFromParcel(Parcel source) {
                return new FarmerFolkAssInfListsBean(source);
            }

            @Override
            public FarmerFolkAssInfListsBean[] newArray(int size) {
                return new FarmerFolkAssInfListsBean[size];
            }
        };
    }
}
