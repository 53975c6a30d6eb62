/*
 * Holds eleven string status values and parcels them in declaration order for passing between
 * Android components.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerInfoFinishBean implements Parcelable {
    public String profileStatus;
    public String memStatus;
    public String landStatus;
    public String insuranceStatus;
    public String productionStatus;
    public String assStatus;
    public String debtStatus;
    public String guaranteeStatus;
    public String incomeOuputStatus;
    public String evaluateStatus;
    public String attachmentStatus;

@Override public int describeContents() {
        return 0;
        }

/**
 * All eleven values are strings, so a difference in order between this method and the Parcel
 * constructor raises no error; it just hands a value to the wrong field. For example, swapping the
 * reads of memStatus and landStatus would give each field the other's value.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.profileStatus);
        dest.writeString(this.memStatus);
        dest.writeString(this.landStatus);
        dest.writeString(this.insuranceStatus);
        dest.writeString(this.productionStatus);
        dest.writeString(this.assStatus);
        dest.writeString(this.debtStatus);
        dest.writeString(this.guaranteeStatus);
        dest.writeString(this.incomeOuputStatus);
        dest.writeString(this.evaluateStatus);
        dest.writeString(this.attachmentStatus);
        }

public FarmerInfoFinishBean() {
        }

/**
 * Reads in the same order that writeToParcel writes; a status written as null stays null.
 */
protected FarmerInfoFinishBean(Parcel in) {
        this.profileStatus = in.readString();
        this.memStatus = in.readString();
        this.landStatus = in.readString();
        this.insuranceStatus = in.readString();
        this.productionStatus = in.readString();
        this.assStatus = in.readString();
        this.debtStatus = in.readString();
        this.guaranteeStatus = in.readString();
        this.incomeOuputStatus = in.readString();
        this.evaluateStatus = in.readString();
        this.attachmentStatus = in.readString();
        }

/**
 * Android finds this by its exact public static final name when recreating the object or an array
 * of it.
 */
public static final Parcelable.Creator<FarmerInfoFinishBean> CREATOR =
        new Parcelable.Creator<FarmerInfoFinishBean>() {
@Override public FarmerInfoFinishBean createFromParcel(Parcel source) {
        return new FarmerInfoFinishBean(source);
        }

@Override public FarmerInfoFinishBean[] newArray(int size) {
        return new FarmerInfoFinishBean[size];
        }
        };
        }
