/*
 * Carries one chosen image path across an Intent: writeToParcel writes the single string and
 * CREATOR rebuilds the object by reading it back.
 */
package com.talravel.benefittoagritrue.common.chooseimgs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image chosen in ChooseImgsActivity, by its local file path.
 */
public class ImageFloder implements Parcelable {
    private String imgpath;

    public ImageFloder(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write and read order must match; a new field has to be written and read at the same
        // position in both.
        dest.writeString(imgpath);
    }

    public static final Creator<ImageFloder> CREATOR = new Creator<ImageFloder>() {
        @Override
        public ImageFloder createFromParcel(Parcel source) {
            return new ImageFloder(source.readString());
        }

        @Override
        public ImageFloder[] newArray(int size) {
            return new ImageFloder[size];
        }
    };
}
