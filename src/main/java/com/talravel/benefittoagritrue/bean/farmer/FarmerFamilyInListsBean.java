/*
 * Holds one insurance record as public fields, parceled in declaration order for passing between
 * Android components.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerFamilyInListsBean implements Parcelable {
    public int id;
    public String insType;
    public double premium;
    public double insPrice;
    public String expTime;
    public String insurant;
    public String insCompany;
    public int farmerId;

@Override public int describeContents() {
        return 0;
        }

/**
 * The order is int, string, two doubles, three strings, int. Because premium and insPrice are
 * adjacent doubles, swapping their reads would not fail; it would quietly exchange the two
 * amounts.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.insType);
        dest.writeDouble(this.premium);
        dest.writeDouble(this.insPrice);
        dest.writeString(this.expTime);
        dest.writeString(this.insurant);
        dest.writeString(this.insCompany);
        dest.writeInt(this.farmerId);
        }

public FarmerFamilyInListsBean() {
        }

/**
 * Reads each field back in the same sequence writeToParcel used; a string written as null comes
 * back null.
 */
protected FarmerFamilyInListsBean(Parcel in) {
        this.id = in.readInt();
        this.insType = in.readString();
        this.premium = in.readDouble();
        this.insPrice = in.readDouble();
        this.expTime = in.readString();
        this.insurant = in.readString();
        this.insCompany = in.readString();
        this.farmerId = in.readInt();
        }

/**
 * Android finds this by its exact name when unparceling.
 */
public static final Parcelable.Creator<FarmerFamilyInListsBean> CREATOR =
        new Parcelable.Creator<FarmerFamilyInListsBean>() {
@Override public FarmerFamilyInListsBean createFromParcel(Parcel source) {
        return new FarmerFamilyInListsBean(source);
        }

@Override public FarmerFamilyInListsBean[] newArray(int size) {
        return new FarmerFamilyInListsBean[size];
        }
        };
        }
