/*
 * Carries three URL strings through a Parcel, writing and reading them in the order
 * farmerProfitURL, farmerGradeURL, farmerPropertyDebtURL.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class ProduceUrlDTO implements Parcelable {

    public String farmerProfitURL;
    public String farmerGradeURL;
    public String farmerPropertyDebtURL;

    /**
     * This is the only declared constructor, so the class has no no-argument constructor.
     * Instances are built from a Parcel via CREATOR, or by code in this package or a subclass. A
     * null string is read back as null.
     */
    protected ProduceUrlDTO(Parcel in) {
        farmerProfitURL = in.readString();
        farmerGradeURL = in.readString();
        farmerPropertyDebtURL = in.readString();
    }

    public static final Creator<ProduceUrlDTO> CREATOR = new Creator<ProduceUrlDTO>() {
        @Override
        public ProduceUrlDTO createFromParcel(Parcel in) {
            return new ProduceUrlDTO(in);
        }

        @Override
        public ProduceUrlDTO[] newArray(int size) {
            return new ProduceUrlDTO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(farmerProfitURL);
        dest.writeString(farmerGradeURL);
        dest.writeString(farmerPropertyDebtURL);
    }
}
