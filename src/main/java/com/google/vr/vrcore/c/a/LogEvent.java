/*
 * Parcelable that pairs an int b with an optional VREvent protocol buffer message, for sending
 * over the logging binder. writeToParcel writes the int first, then the event as serialized bytes,
 * or an empty array when there is no event. The private parcel constructor reads them back in the
 * same order. It leaves event null for empty bytes or data that fails to parse, and logs the error
 * instead of throwing.
 */
package com.google.vr.vrcore.c.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.logging.nano.Vr;

public class LogEvent implements Parcelable {

    private static final String TAG = "b";

    private int b;

    private Vr.VREvent event;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.b);

        if (event != null) {

            dest.writeByteArray(Vr.VREvent.toByteArray(event));

        } else {

            dest.writeByteArray(new byte[0]);

        }

    }

    private LogEvent(Parcel parcel) {

        b = parcel.readInt();

        try {

            byte[] eventBytes = parcel.createByteArray();

            if (eventBytes.length > 0) {

                event = Vr.VREvent.parseFrom(eventBytes);

            }

        } catch (Exception e) {

            // The builder's capacity is sized to the final text: 35 characters of prefix plus the
            // length of the error string.
            Log.i(TAG, new StringBuilder(String.valueOf(e).length() + 35)
                    .append("Logging with empty VREvent. Error: ")
                    .append(String.valueOf(e)).toString());

        }

    }

    public static final Parcelable.Creator<LogEvent> CREATOR =

            new Parcelable.Creator<LogEvent>() {

                @Override
                public LogEvent createFromParcel(Parcel parcel) {

                    return new LogEvent(parcel);

                }

                @Override
                public LogEvent[] newArray(int size) {

                    return new LogEvent[size];

                }

            };

}
