/*
 * Event holding a chosen area level and the province, city and district AreaBeans, made Parcelable
 * so it can travel in a Bundle or Intent.
 */
package org.talvetra.healthdoctor.eventdefine;

import android.os.Parcel;
import android.os.Parcelable;

import org.talvetra.healthdoctor.bean.AreaBean;

public class ChooseCityEvent implements Parcelable {
    //所选的地区等级，省，市或区县
    public int level;
    //已选的省
    public AreaBean province;
    //已选的市
    public AreaBean city;
    //已选的区县
    public AreaBean district;

    public ChooseCityEvent() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (level, province, city, district) must match the read order in the Parcel
        // constructor; changing one without the other shifts every later field.
        dest.writeInt(this.level);
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
    }

    protected ChooseCityEvent(Parcel in) {
        this.level = in.readInt();
        // AreaBean's class loader lets the parcel find the AreaBean CREATOR; a field written as
        // null reads back as null.
        this.province = in.readParcelable(AreaBean.class.getClassLoader());
        this.city = in.readParcelable(AreaBean.class.getClassLoader());
        this.district = in.readParcelable(AreaBean.class.getClassLoader());
    }


    public static final Parcelable.Creator<ChooseCityEvent> CREATOR = new Parcelable.Creator<ChooseCityEvent>() {
        @Override
        public ChooseCityEvent createFromParcel(Parcel source) {
            return new ChooseCityEvent(source);
        }

        @Override
        public ChooseCityEvent[] newArray(int size) {
            return new ChooseCityEvent[size];
        }
    };
}
