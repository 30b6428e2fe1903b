/*
 * Binder interface that sends log events, one at a time or as an array, to a remote logging
 * service under a single interface descriptor. Callers get an instance from Stub.asInterface. The
 * caller's side is a Proxy, which writes the interface token and the parcelled event or array,
 * then sends a one-way transaction with code 2 or 3. The receiving side is Stub.onTransact, which
 * reads the same codes back and calls the matching log overload. The codes and the write order in
 * Proxy and onTransact must stay in step.
 */
package com.google.vr.vrcore.c.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.sdk.common.deps.BaseProxy;
import com.google.vr.sdk.common.deps.BaseStub;

public interface IVrCoreLoggingService extends IInterface {

    void log(LogEvent event) throws RemoteException;

    void log(LogEvent[] events) throws RemoteException;

    abstract class Stub extends BaseStub implements IVrCoreLoggingService {

        public Stub() {

            super("com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

        }

        /**
         * Returns null for a null binder. A same-process object that already implements the
         * interface is used directly, and anything else is wrapped in a Proxy.
         */
        public static IVrCoreLoggingService asInterface(IBinder binder) {

            if (binder == null) {

                return null;

            } else {

                IInterface localInterface = binder.queryLocalInterface("com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

                return (localInterface instanceof IVrCoreLoggingService) ? (IVrCoreLoggingService) localInterface : new Proxy(binder);

            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // When the base class reports the transaction as handled, nothing is read from data
            // here.
            if (routeToSuperOrEnforceInterface(code, data, reply, flags)) {

                return true;

            } else {

                switch (code) {

                    case 2:

                        this.log(data.readTypedObject(LogEvent.CREATOR));

                        return true;

                    case 3:

                        this.log(data.createTypedArray(LogEvent.CREATOR));

                        return true;

                    // Unknown codes return false, so the binder reports them as not handled.
                    default:

                        return false;

                }
            }
        }

        public static class Proxy extends BaseProxy implements IVrCoreLoggingService {

            Proxy(IBinder binder) {

                super(binder, "com.google.vr.vrcore.logging.api.IVrCoreLoggingService");

            }

            @Override
            public void log(LogEvent event) throws RemoteException {

                Parcel data = this.obtainAndWriteInterfaceToken();

                data.writeTypedObject(event, 0);

                // No reply parcel is read, so the service cannot return anything to the caller.
                this.transactOneway(2, data);

            }

            @Override
            public void log(LogEvent[] events) throws RemoteException {

                Parcel data = this.obtainAndWriteInterfaceToken();

                data.writeTypedArray(events, 0);

                this.transactOneway(3, data);

            }

        }

    }

}
