/*
 * Bundles two lists of FarmerVideoInfBean records for passing through a Parcel. Both lists use
 * that single element type and its CREATOR.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FarmerVideAndPictureDTO implements Parcelable {


    public List<FarmerVideoInfBean> farmerPictureInfLists;
    public List<FarmerVideoInfBean> farmerVideoInfLists;

    public FarmerVideAndPictureDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The picture list goes first and the video list second, and the constructor reads them
        // back in that order. A null list comes back as null rather than as an empty list.
        dest.writeTypedList(this.farmerPictureInfLists);
        dest.writeTypedList(this.farmerVideoInfLists);
    }

    protected FarmerVideAndPictureDTO(Parcel in) {
        // Both lists share one element type, so reading them in the wrong order would not fail. It
        // would quietly swap the picture list and the video list.
        this.farmerPictureInfLists = in.createTypedArrayList(FarmerVideoInfBean.CREATOR);
        this.farmerVideoInfLists = in.createTypedArrayList(FarmerVideoInfBean.CREATOR);
    }

    public static final Parcelable.Creator<FarmerVideAndPictureDTO> CREATOR = new Parcelable.Creator<FarmerVideAndPictureDTO>() {
        @Override
        public FarmerVideAndPictureDTO createFromParcel(Parcel source) {
            return new FarmerVideAndPictureDTO(source);
        }

        @Override
        public FarmerVideAndPictureDTO[] newArray(int size) {
            return new FarmerVideAndPictureDTO[size];
        }
    };
}
