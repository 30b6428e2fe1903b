package com.google.vr.vrcore.c.a;

import android.os.IInterface;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VrLoggingTest {
    private static final byte[] EVENT = {8, 5};

    static class Recorder extends a_2.a_3 {
        final List<b> events = new ArrayList<>();

        @Override
        public void a(b event) {
            events.add(event);
        }

        @Override
        public void a(b[] events) {
            this.events.addAll(Arrays.asList(events));
        }
    }

    private static b event(int type) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(type);
        parcel.writeByteArray(EVENT);
        parcel.setDataPosition(0);
        return b.CREATOR.createFromParcel(parcel);
    }

    private static void assertEvent(int type, b event) {
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(type, parcel.readInt());
        assertArrayEquals(EVENT, parcel.createByteArray());
    }

    @Test
    public void eventsReachTheServiceLocallyAndThroughTheProxy() throws Exception {
        Recorder local = new Recorder();
        assertSame(local, a_2.a_3.a(local));

        Recorder remote = new Recorder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }
        };
        a_2 proxy = a_2.a_3.a(remote);
        assertTrue(proxy instanceof a_2.a_3.a_4);
        proxy.a(event(1));
        proxy.a(new b[]{event(2), event(3)});
        assertEquals(3, remote.events.size());
        for (int i = 0; i < 3; i++) {
            assertEvent(i + 1, remote.events.get(i));
        }
    }
}
