/*
 * Checks that LogEvents reach an IVrCoreLoggingService implementation in two ways: by direct call
 * on the local stub, and through the Binder proxy when the stub hides its local interface. Each
 * event is built from a parcel holding a type number and the fixed EVENT bytes. The Recorder keeps
 * every event it receives in arrival order. Each recorded event is then written back to a parcel
 * so its type and bytes can be compared with what was sent.
 */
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

    static class Recorder extends IVrCoreLoggingService.Stub {
        final List<LogEvent> events = new ArrayList<>();

        @Override
        public void log(LogEvent event) {
            events.add(event);
        }

        @Override
        public void log(LogEvent[] events) {
            this.events.addAll(Arrays.asList(events));
        }
    }

    private static LogEvent event(int type) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(type);
        parcel.writeByteArray(EVENT);
        // Rewinding to zero makes CREATOR read from the start; without it, reading would begin
        // after the bytes just written.
        parcel.setDataPosition(0);
        return LogEvent.CREATOR.createFromParcel(parcel);
    }

    private static void assertEvent(int type, LogEvent event) {
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(type, parcel.readInt());
        assertArrayEquals(EVENT, parcel.createByteArray());
    }

    @Test
    public void eventsReachTheServiceLocallyAndThroughTheProxy() throws Exception {
        Recorder local = new Recorder();
        assertSame(local, IVrCoreLoggingService.Stub.asInterface(local));

        // Because queryLocalInterface returns null, asInterface treats this recorder as remote and
        // hands back a Proxy, so the log calls travel through the Binder transaction path and are
        // not called directly.
        Recorder remote = new Recorder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }
        };
        IVrCoreLoggingService proxy = IVrCoreLoggingService.Stub.asInterface(remote);
        assertTrue(proxy instanceof IVrCoreLoggingService.Stub.Proxy);
        proxy.log(event(1));
        proxy.log(new LogEvent[]{event(2), event(3)});
        assertEquals(3, remote.events.size());
        // Events 1, 2 and 3 must arrive in send order: the single-event call first, then the
        // array's two elements.
        for (int i = 0; i < 3; i++) {
            assertEvent(i + 1, remote.events.get(i));
        }
    }
}
