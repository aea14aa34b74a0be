/*
 * Holds an area's type, id and name, and lets Android pass it between components as a Parcelable
 * by writing and reading the three fields in one fixed order.
 */
package org.talvetra.healthdoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaBean implements Parcelable {
    public int areaType;
    public int areaId;
    public String areaName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, int, string here must match the reads in the Parcel constructor;
        // reordering either side makes every field read back wrong.
        dest.writeInt(this.areaType);
        dest.writeInt(this.areaId);
        dest.writeString(this.areaName);
    }

    public AreaBean() {
    }

    protected AreaBean(Parcel in) {
        this.areaType = in.readInt();
        this.areaId = in.readInt();
        this.areaName = in.readString();
    }

    public static final Parcelable.Creator<AreaBean> CREATOR = new Parcelable.Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
