/*
 * Stand-in for the Sunmi MiFare card reader's AIDL interface, handed out by IDCardServiceAidl: the
 * interface with only the methods this app calls, and a Stub for a reader in the same process.
 * rfCard fills its two out arrays (card type, serial number) and answers 0 when a card was read.
 */
package com.sunmi.idcardservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MiFareCardAidl extends IInterface {
    int rfCard(byte[] type, byte[] snr) throws RemoteException;
    void beep(int time) throws RemoteException;

    /** Local-side stub: the binder a service hands out, found again by asInterface in this process. */
    abstract class Stub extends Binder implements MiFareCardAidl {
        private static final String DESCRIPTOR = "com.sunmi.idcardservice.MiFareCardAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MiFareCardAidl asInterface(IBinder obj) {
            return obj == null ? null : (MiFareCardAidl) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
