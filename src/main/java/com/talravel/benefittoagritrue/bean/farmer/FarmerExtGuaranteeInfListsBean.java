/*
 * Holds one guarantee record as public fields and parcels them for passing between Android
 * components.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerExtGuaranteeInfListsBean implements Parcelable {
    public int id;
    public String vouchee;
    public String guarantor;
    public String creditor;
    public String guaType;
    public String guaExpTime;
    public double balanceOut;
    public int farmerId;

@Override public int describeContents() {
        return 0;
        }

/**
 * Writes an int, five strings, a double and an int. Strings may be null, since Parcel.writeString
 * accepts null and readString returns it.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.vouchee);
        dest.writeString(this.guarantor);
        dest.writeString(this.creditor);
        dest.writeString(this.guaType);
        dest.writeString(this.guaExpTime);
        dest.writeDouble(this.balanceOut);
        dest.writeInt(this.farmerId);
        }

public FarmerExtGuaranteeInfListsBean() {
        }

/**
 * Must mirror the write order exactly. Reading balanceOut as an int, for example, would misalign
 * the later read and corrupt farmerId.
 */
protected FarmerExtGuaranteeInfListsBean(Parcel in) {
        this.id = in.readInt();
        this.vouchee = in.readString();
        this.guarantor = in.readString();
        this.creditor = in.readString();
        this.guaType = in.readString();
        this.guaExpTime = in.readString();
        this.balanceOut = in.readDouble();
        this.farmerId = in.readInt();
        }

/**
 * The required public static final name that Android uses to rebuild instances and arrays.
 */
public static final Parcelable.Creator<FarmerExtGuaranteeInfListsBean> CREATOR =
        new Parcelable.Creator<FarmerExtGuaranteeInfListsBean>() {
@Override public FarmerExtGuaranteeInfListsBean createFromParcel(Parcel source) {
        return new FarmerExtGuaranteeInfListsBean(source);
        }

@Override public FarmerExtGuaranteeInfListsBean[] newArray(int size) {
        return new FarmerExtGuaranteeInfListsBean[size];
        }
        };
        }
