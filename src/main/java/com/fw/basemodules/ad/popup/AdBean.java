/*
 * Carries an ad's type and URL between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, url then adType.
 */
package com.fw.basemodules.ad.popup;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {
    public int adType;
    public String url;

    public AdBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Reordering either side alone would swap
     * values across types and corrupt the read.
     */
    public AdBean(Parcel in) {
        url = in.readString();
        adType = in.readInt();
    }

    public static AdBean fromUrl(String url) {
        AdBean ad = new AdBean();
        ad.adType = 40;
        ad.url = url;
        return ad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeInt(adType);
    }

    public static final Parcelable.Creator CREATOR = new AdBeanCreator();
}
