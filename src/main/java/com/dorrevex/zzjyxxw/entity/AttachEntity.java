/*
 * Holds one attachment record and lets it pass between Android components as a Parcel. Gson fills
 * id, name, path and size from the JSON keys named in their annotations. writeToParcel and
 * createFromParcel handle the five fields in one fixed order: id, name, path, size, state. Both
 * methods must change together, or every field read after the change gets the wrong value.
 */
package com.dorrevex.zzjyxxw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttachEntity implements Parcelable{

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("path")
    public String path;
    @SerializedName("size")
    public long size;

    /**
     * Starts at 1 for any instance built with the constructor, and keeps its value through a
     * Parcel round trip.
     */
    public int state = 1;

    public static final Parcelable.Creator<AttachEntity> CREATOR = new Parcelable.Creator<AttachEntity>() {
        @Override
        public AttachEntity createFromParcel(Parcel source) {
            AttachEntity attach = new AttachEntity();
            attach.id = source.readString();
            attach.name = source.readString();
            attach.path = source.readString();
            attach.size = source.readLong();
            attach.state = source.readInt();
            return attach;
        }

        @Override
        public AttachEntity[] newArray(int size) {
            return new AttachEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeInt(this.state);
    }

}
