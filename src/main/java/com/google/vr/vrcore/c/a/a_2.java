package com.google.vr.vrcore.c.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.sdk.common.deps.c;

public interface a_2 extends IInterface {

    void a(b event) throws RemoteException;

    void a(b[] events) throws RemoteException;

    abstract class a_3 extends com.google.vr.sdk.common.deps.b implements a_2 {

        public a_3() {

            super("com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

        }

        public static a_2 a(IBinder binder) {

            if (binder == null) {

                return null;

            } else {

                IInterface localInterface = binder.queryLocalInterface("com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

                return (localInterface instanceof a_2) ? (a_2) localInterface : new a_4(binder);

            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            if (routeToSuperOrEnforceInterface(code, data, reply, flags)) {

                return true;

            } else {

                switch (code) {

                    case 2:

                        this.a(c.a(data, b.CREATOR));

                        return true;

                    case 3:

                        this.a(data.createTypedArray(b.CREATOR));

                        return true;

                    default:

                        return false;

                }
            }
        }

        public static class a_4 extends com.google.vr.sdk.common.deps.a_2 implements a_2 {

            a_4(IBinder binder) {

                super(binder, "com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

            }

            @Override
            public void a(b event) throws RemoteException {

                Parcel data = this.obtainAndWriteInterfaceToken();

                c.a(data, event);

                this.transactOneway(2, data);

            }

            @Override
            public void a(b[] events) throws RemoteException {

                Parcel data = this.obtainAndWriteInterfaceToken();

                data.writeTypedArray(events, 0);

                this.transactOneway(3, data);

            }

        }

    }

}
