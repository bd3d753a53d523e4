/*
 * Stand-in for the Sunmi ID-card service's AIDL interface (package com.sunmi.idcardservice, action
 * com.sunmi.idcard): the interface with only the method this app calls, written from that call, and
 * a Stub for a service bound in the same process. IDCardServiceStandIn is the device side.
 */
package com.sunmi.idcardservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDCardServiceAidl extends IInterface {
    MiFareCardAidl getMiFareCardService() throws RemoteException;

    /** Local-side stub: the binder a service hands out, found again by asInterface in this process. */
    abstract class Stub extends Binder implements IDCardServiceAidl {
        private static final String DESCRIPTOR = "com.sunmi.idcardservice.IDCardServiceAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDCardServiceAidl asInterface(IBinder obj) {
            return obj == null ? null : (IDCardServiceAidl) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
