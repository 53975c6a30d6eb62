/*
 * Holds one media record with an id, url, proName, two explanation texts and a farmerId. Its
 * writeToParcel and Parcel constructor move these six fields in one order: an int, four Strings,
 * an int. It also extends BaseResponse, but none of that inherited state takes part in parcelling.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import com.talravel.benefittoagritrue.bean.BaseResponse;

public class FarmerVideoInfBean extends BaseResponse implements Parcelable {

    public int id;


    public String url;
    public String proName;
    public String videoExplain;
    public String pictureExplain;
    public int farmerId;


    public FarmerVideoInfBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the six fields declared in this class are written. Nothing inherited from
        // BaseResponse goes into the parcel, and the Parcel constructor reads back just these six,
        // keeping the same order.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.proName);
        dest.writeString(this.videoExplain);
        dest.writeString(this.pictureExplain);
        dest.writeInt(this.farmerId);
    }

    protected FarmerVideoInfBean(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.proName = in.readString();
        this.videoExplain = in.readString();
        this.pictureExplain = in.readString();
        this.farmerId = in.readInt();
    }

    public static final Parcelable.Creator<FarmerVideoInfBean> CREATOR = new Parcelable.Creator<FarmerVideoInfBean>() {
        @Override
        public FarmerVideoInfBean createFromParcel(Parcel source) {
            return new FarmerVideoInfBean(source);
        }

        @Override
        public FarmerVideoInfBean[] newArray(int size) {
            return new FarmerVideoInfBean[size];
        }
    };
}
