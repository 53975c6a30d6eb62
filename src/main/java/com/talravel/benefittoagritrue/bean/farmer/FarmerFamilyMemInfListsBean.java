/*
 * Holds one family member's record as seventeen public fields and parcels them so the object can
 * be passed between Android components. writeToParcel and the Parcel constructor walk the fields
 * in the same declaration order.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerFamilyMemInfListsBean implements Parcelable {
    public int id;
    public String name;
    public String relship;
    public String idCardNum;
    public String maritalStatus;
    public String eduLevel;
    public String background;
    public String loanRecord;
    public String defaultReasons;
    /**
     * Held as a double and parceled with writeDouble, so fractional values survive the round trip.
     */
    public double badLoans;
    public int farmerId;
    public String workUnit;
    public String workOutsideWish;
    public String workRecommend;
    public String workTime;
    public int flag;
    public String infoFinishStatus;

@Override public int describeContents() {
        return 0;
        }

/**
 * The write calls follow the field types: id, farmerId and flag go as ints, badLoans as a double,
 * and the other thirteen fields as strings, any of which may be null.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.relship);
        dest.writeString(this.idCardNum);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.eduLevel);
        dest.writeString(this.background);
        dest.writeString(this.loanRecord);
        dest.writeString(this.defaultReasons);
        dest.writeDouble(this.badLoans);
        dest.writeInt(this.farmerId);
        dest.writeString(this.workUnit);
        dest.writeString(this.workOutsideWish);
        dest.writeString(this.workRecommend);
        dest.writeString(this.workTime);
        dest.writeInt(this.flag);
        dest.writeString(this.infoFinishStatus);
        }

public FarmerFamilyMemInfListsBean() {
        }

/**
 * A new field must be added at the same position here and in writeToParcel. If, for example, it
 * were written after flag but read before it, flag and infoFinishStatus would be misread.
 */
protected FarmerFamilyMemInfListsBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.relship = in.readString();
        this.idCardNum = in.readString();
        this.maritalStatus = in.readString();
        this.eduLevel = in.readString();
        this.background = in.readString();
        this.loanRecord = in.readString();
        this.defaultReasons = in.readString();
        this.badLoans = in.readDouble();
        this.farmerId = in.readInt();
        this.workUnit = in.readString();
        this.workOutsideWish = in.readString();
        this.workRecommend = in.readString();
        this.workTime = in.readString();
        this.flag = in.readInt();
        this.infoFinishStatus = in.readString();
        }

/**
 * Android uses this public static final CREATOR to rebuild instances and typed arrays.
 */
public static final Parcelable.Creator<FarmerFamilyMemInfListsBean> CREATOR =
        new Parcelable.Creator<FarmerFamilyMemInfListsBean>() {
@Override public FarmerFamilyMemInfListsBean createFromParcel(Parcel source) {
        return new FarmerFamilyMemInfListsBean(source);
        }

@Override public FarmerFamilyMemInfListsBean[] newArray(int size) {
        return new FarmerFamilyMemInfListsBean[size];
        }
        };
        }
