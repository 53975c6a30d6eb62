/*
 * Holds a farmer's profile as thirty-two public fields and implements Parcelable so the whole
 * profile can be passed between Android components in one object. writeToParcel writes every field
 * in declaration order, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in the same order. The Parcel stores only values, so the two lists must stay in step. Only
 * id and leader are ints; the other thirty fields are strings, including familySize and
 * workForceSize, which are kept as text and never parsed here.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

public class FarmerInfoBean implements Parcelable {
    public int id;
    public String farmerName;
    public String idCardNum;
    public String healthStatus;
    public String maritalStatus;
    public String educationalLevel;
    public String phoneNum;
    public String familySize;
    public String workForceSize;
    public String honourLevel;
    public String honourName;
    /**
     * An int rather than a string, so it defaults to 0 and is parceled with writeInt at the
     * twelfth position.
     */
    public int leader;
    public String politicsStatus;
    public String networkStatus;
    public String creditRating;
    public String ratingTime;
    public String ratingAgencies;
    public String residenceAddres;
    public String villageId;
    public String sex;
    public String nation;
    public String birthday;
    public String idCardAdd;
    public String updateTime;
    public String finishStatus;
    public String grade;
    public String userId;
    public String farmerNo;
    public String infoFinishStatus;
    /**
     * Three separate URL fields rather than a list. Each is parceled on its own, so a photo slot
     * left empty travels as null.
     */
    public String photoUrl1;
    public String photoUrl2;
    public String photoUrl3;

@Override public int describeContents() {
        return 0;
        }

/**
 * Strings may be null; Parcel.writeString records the null and readString restores it, so unset
 * fields survive a round trip.
 */
@Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.farmerName);
        dest.writeString(this.idCardNum);
        dest.writeString(this.healthStatus);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.educationalLevel);
        dest.writeString(this.phoneNum);
        dest.writeString(this.familySize);
        dest.writeString(this.workForceSize);
        dest.writeString(this.honourLevel);
        dest.writeString(this.honourName);
        dest.writeInt(this.leader);
        dest.writeString(this.politicsStatus);
        dest.writeString(this.networkStatus);
        dest.writeString(this.creditRating);
        dest.writeString(this.ratingTime);
        dest.writeString(this.ratingAgencies);
        dest.writeString(this.residenceAddres);
        dest.writeString(this.villageId);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.idCardAdd);
        dest.writeString(this.updateTime);
        dest.writeString(this.finishStatus);
        dest.writeString(this.grade);
        dest.writeString(this.userId);
        dest.writeString(this.farmerNo);
        dest.writeString(this.infoFinishStatus);
        dest.writeString(this.photoUrl1);
        dest.writeString(this.photoUrl2);
        dest.writeString(this.photoUrl3);
        }

public FarmerInfoBean() {
        }

protected FarmerInfoBean(Parcel in) {
        this.id = in.readInt();
        this.farmerName = in.readString();
        this.idCardNum = in.readString();
        this.healthStatus = in.readString();
        this.maritalStatus = in.readString();
        this.educationalLevel = in.readString();
        this.phoneNum = in.readString();
        this.familySize = in.readString();
        this.workForceSize = in.readString();
        this.honourLevel = in.readString();
        this.honourName = in.readString();
        // This is the only int read between the strings. Moving it, or adding a field before it on
        // only one side, misaligns every field after it.
        this.leader = in.readInt();
        this.politicsStatus = in.readString();
        this.networkStatus = in.readString();
        this.creditRating = in.readString();
        this.ratingTime = in.readString();
        this.ratingAgencies = in.readString();
        this.residenceAddres = in.readString();
        this.villageId = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.idCardAdd = in.readString();
        this.updateTime = in.readString();
        this.finishStatus = in.readString();
        this.grade = in.readString();
        this.userId = in.readString();
        this.farmerNo = in.readString();
        this.infoFinishStatus = in.readString();
        this.photoUrl1 = in.readString();
        this.photoUrl2 = in.readString();
        this.photoUrl3 = in.readString();
        }

/**
 * Android needs this exact public static final name to rebuild instances and arrays.
 */
public static final Parcelable.Creator<FarmerInfoBean> CREATOR =
        new Parcelable.Creator<FarmerInfoBean>() {
@Override public FarmerInfoBean createFromParcel(Parcel source) {
        return new FarmerInfoBean(source);
        }

@Override public FarmerInfoBean[] newArray(int size) {
        return new FarmerInfoBean[size];
        }
        };
        }
