/*
 * Rebuilds AdBean objects from a Parcel for AdBean.CREATOR, leaving the field reading to AdBean's
 * Parcel constructor.
 */
package com.fw.basemodules.ad.popup;

import android.os.Parcel;
import android.os.Parcelable;

final class AdBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdBean(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBean[i];
    }
}
