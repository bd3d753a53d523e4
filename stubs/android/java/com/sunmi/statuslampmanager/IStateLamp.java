/*
 * Stand-in for the Sunmi status lamp service's AIDL interface (package com.sunmi.statuslampmanager,
 * action com.sunmi.statuslamp.service): the interface with only the methods this app calls, written
 * from those calls, and a Stub for a service bound in the same process. StateLampStandIn is the
 * device side.
 */
package com.sunmi.statuslampmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStateLamp extends IInterface {
    void closeAllLamp() throws RemoteException;
    void controlLamp(int status, String lampName) throws RemoteException;
    void controlLampForLoop(int status, long lightTime, long offTime, String lampName) throws RemoteException;

    /** Local-side stub: the binder a service hands out, found again by asInterface in this process. */
    abstract class Stub extends Binder implements IStateLamp {
        private static final String DESCRIPTOR = "com.sunmi.statuslampmanager.IStateLamp";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateLamp asInterface(IBinder obj) {
            return obj == null ? null : (IStateLamp) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
