/*
 * Carries a farmer's expense and income breakdowns between Android components by implementing
 * Parcelable at two levels. The outer object writes each nested bean with writeParcelable, and
 * each nested bean writes its own seven doubles. Unparceling goes through the static CREATOR
 * fields, which call the protected Parcel constructors. Those constructors must read values in
 * exactly the order and types that writeToParcel wrote them, because a Parcel holds no field
 * names.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerExtAndIncomeDTOBean implements Parcelable {
    public FarmerExpendInfListBean farmerExpendInfList;
    public FarmerIncomeInfListsBean farmerIncomeInfLists;

/**
 * Returns 0 because no object here holds a file descriptor, the only special content this bitmask
 * reports.
 */
@Override public int describeContents() {
        return 0;
        }

/**
 * flags is passed down unchanged, so the nested beans see the same write context. A null nested
 * bean is written as a null marker and read back as null.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.farmerExpendInfList, flags);
        dest.writeParcelable(this.farmerIncomeInfLists, flags);
        }

public FarmerExtAndIncomeDTOBean() {
        }

protected FarmerExtAndIncomeDTOBean(Parcel in) {
        // Each readParcelable needs the class loader of the nested type so that the class name
        // written by writeParcelable can be resolved back to its CREATOR.
        this.farmerExpendInfList =
        in.readParcelable(FarmerExpendInfListBean.class.getClassLoader());
        this.farmerIncomeInfLists =
        in.readParcelable(FarmerIncomeInfListsBean.class.getClassLoader());
        }

/**
 * Android looks up this exact public static final name when recreating the object, so renaming it
 * breaks unparceling.
 */
public static final Parcelable.Creator<FarmerExtAndIncomeDTOBean> CREATOR =
        new Parcelable.Creator<FarmerExtAndIncomeDTOBean>() {
@Override public FarmerExtAndIncomeDTOBean createFromParcel(Parcel source) {
        return new FarmerExtAndIncomeDTOBean(source);
        }

@Override public FarmerExtAndIncomeDTOBean[] newArray(int size) {
        return new FarmerExtAndIncomeDTOBean[size];
        }
        };

public static class FarmerExpendInfListBean implements Parcelable {
    public double plantOut;
    public double farmOut;
    public double manageOut;
    public double loanInterestOut;
    public double medicaOut;
    public double consumeOut;
    /**
     * Carried like the other six values; nothing in this class sums them into it.
     */
    public double outCount;

@Override public int describeContents() {
        return 0;
        }

@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.plantOut);
        dest.writeDouble(this.farmOut);
        dest.writeDouble(this.manageOut);
        dest.writeDouble(this.loanInterestOut);
        dest.writeDouble(this.medicaOut);
        dest.writeDouble(this.consumeOut);
        dest.writeDouble(this.outCount);
        }

public FarmerExpendInfListBean() {
        }

/**
 * Reads back in write order. Swapping two reads would silently swap values: for example, a written
 * plantOut of 100.0 and farmOut of 20.0 would come back as plantOut 20.0 and farmOut 100.0.
 */
protected FarmerExpendInfListBean(Parcel in) {
        this.plantOut = in.readDouble();
        this.farmOut = in.readDouble();
        this.manageOut = in.readDouble();
        this.loanInterestOut = in.readDouble();
        this.medicaOut = in.readDouble();
        this.consumeOut = in.readDouble();
        this.outCount = in.readDouble();
        }

public static final Parcelable.Creator<FarmerExpendInfListBean> CREATOR =
        new Parcelable.Creator<FarmerExpendInfListBean>() {
@Override public FarmerExpendInfListBean createFromParcel(Parcel source) {
        return new FarmerExpendInfListBean(source);
        }

@Override public FarmerExpendInfListBean[] newArray(int size) {
        return new FarmerExpendInfListBean[size];
        }
        };
        }

public static class FarmerIncomeInfListsBean implements Parcelable {
    public double plantIn;
    public double farmIn;
    public double manageIn;
    public double subsidyIn;
    public double workIn;
    public double otherIn;
    /**
     * Like outCount, stored as given and never recomputed here from the income parts.
     */
    public double inCount;

@Override public int describeContents() {
        return 0;
        }

@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.plantIn);
        dest.writeDouble(this.farmIn);
        dest.writeDouble(this.manageIn);
        dest.writeDouble(this.subsidyIn);
        dest.writeDouble(this.workIn);
        dest.writeDouble(this.otherIn);
        dest.writeDouble(this.inCount);
        }

public FarmerIncomeInfListsBean() {
        }

protected FarmerIncomeInfListsBean(Parcel in) {
        this.plantIn = in.readDouble();
        this.farmIn = in.readDouble();
        this.manageIn = in.readDouble();
        this.subsidyIn = in.readDouble();
        this.workIn = in.readDouble();
        this.otherIn = in.readDouble();
        this.inCount = in.readDouble();
        }

public static final Parcelable.Creator<FarmerIncomeInfListsBean> CREATOR =
        new Parcelable.Creator<FarmerIncomeInfListsBean>() {
@Override public FarmerIncomeInfListsBean createFromParcel(Parcel source) {
        return new FarmerIncomeInfListsBean(source);
        }

@Override public FarmerIncomeInfListsBean[] newArray(int size) {
        return new FarmerIncomeInfListsBean[size];
        }
        };
        }
        }
