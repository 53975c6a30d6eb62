/*
 * Holds one farmer's set of text assessments, identified by id and tied to a farmer through
 * farmerId, and moves them between Android components as a Parcel. writeToParcel and the Parcel
 * constructor share one fixed layout: an int, then ten Strings, then an int.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerSocialAssBean implements Parcelable {

    public int id;
    public String matchGovMag;
    public String dilLevel;
    public String neborhood;
    public String respectOld;
    public String award;
    public String familySit;
    public String breakLaw;
    public String conHabit;
    public String badHabit;
    public String appraise;
    public int farmerId;

    /**
     * Every field stays at 0 or null until it is assigned directly.
     */
    public FarmerSocialAssBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten Strings are positional and all of one type. Reading them in a different order
        // raises no error but shifts values into the wrong fields: for example, dilLevel would
        // receive the neborhood text. A null String comes back as null.
        dest.writeInt(this.id);
        dest.writeString(this.matchGovMag);
        dest.writeString(this.dilLevel);
        dest.writeString(this.neborhood);
        dest.writeString(this.respectOld);
        dest.writeString(this.award);
        dest.writeString(this.familySit);
        dest.writeString(this.breakLaw);
        dest.writeString(this.conHabit);
        dest.writeString(this.badHabit);
        dest.writeString(this.appraise);
        dest.writeInt(this.farmerId);
    }

    protected FarmerSocialAssBean(Parcel in) {
        this.id = in.readInt();
        this.matchGovMag = in.readString();
        this.dilLevel = in.readString();
        this.neborhood = in.readString();
        this.respectOld = in.readString();
        this.award = in.readString();
        this.familySit = in.readString();
        this.breakLaw = in.readString();
        this.conHabit = in.readString();
        this.badHabit = in.readString();
        this.appraise = in.readString();
        this.farmerId = in.readInt();
    }

    /**
     * Lets Intents and Bundles rebuild this bean, and newArray supplies the typed arrays that
     * Parcel needs when reading arrays of it.
     */
    public static final Parcelable.Creator<FarmerSocialAssBean> CREATOR = new Parcelable.Creator<FarmerSocialAssBean>() {
        @Override
        public FarmerSocialAssBean createFromParcel(Parcel source) {
            return new FarmerSocialAssBean(source);
        }

        @Override
        public FarmerSocialAssBean[] newArray(int size) {
            return new FarmerSocialAssBean[size];
        }
    };
}
