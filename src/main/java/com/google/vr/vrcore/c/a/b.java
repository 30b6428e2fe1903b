package com.google.vr.vrcore.c.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.logging.nano.Vr;

public class b implements Parcelable {

    private static final String a = "b";

    private int b;

    private Vr.VREvent c;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.b);

        if (c != null) {

            dest.writeByteArray(Vr.VREvent.toByteArray(c));

        } else {

            dest.writeByteArray(new byte[0]);

        }

    }

    private b(Parcel parcel) {

        b = parcel.readInt();

        try {

            byte[] eventBytes = parcel.createByteArray();

            if (eventBytes.length > 0) {

                c = Vr.VREvent.a(eventBytes);

            }

        } catch (Exception e) {

            Log.i(a, new StringBuilder(String.valueOf(e).length() + 35)
                    .append("Logging with empty VREvent. Error: ")
                    .append(String.valueOf(e)).toString());

        }

    }

    public static final Parcelable.Creator<b> CREATOR =

            new Parcelable.Creator<b>() {

                @Override
                public b createFromParcel(Parcel parcel) {

                    return new b(parcel);

                }

                @Override
                public b[] newArray(int size) {

                    return new b[size];

                }

            };

}
