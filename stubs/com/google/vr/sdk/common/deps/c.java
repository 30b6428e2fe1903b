/*
 * Stand-in for the VR SDK's parcel helpers (no registry serves them): a parcelable is written
 * after a marker that tells whether it is null.
 */
package com.google.vr.sdk.common.deps;

import android.os.Parcel;
import android.os.Parcelable;

public class c {
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void a(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }
}
