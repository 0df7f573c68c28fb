/*
 * Carries a version's name, description and download path between Android components as a Parcel.
 * writeToParcel writes the three strings and createFromParcel reads them back into a new instance
 * in the same order. Adding or reordering a field means changing both methods in step.
 */
package com.dorrevex.zzjyxxw.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionEntity implements Parcelable{
   public String versionName;
   public String versionDesc;
   public String downloadPath;

    public static final Parcelable.Creator<VersionEntity> CREATOR = new Parcelable.Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel source) {
            VersionEntity version = new VersionEntity();
            version.versionName = source.readString();
            version.versionDesc = source.readString();
            version.downloadPath = source.readString();
            return version;
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionName);
        dest.writeString(this.versionDesc);
        dest.writeString(this.downloadPath);
    }
}
