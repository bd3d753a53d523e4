
/*
 * Stand-in for the Sunmi MiFare card reader's AIDL interface, handed out by IDCardServiceAidl: the
 * Java that aidl would generate, with only the methods this app calls. rfCard fills its two out
 * arrays (card type, serial number) and answers 0 when a card was read.
 */
package com.sunmi.idcardservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MiFareCardAidl extends IInterface {
    int rfCard(byte[] type, byte[] snr) throws RemoteException;
    void beep(int time) throws RemoteException;

    /** Local-side IPC implementation stub class, as aidl generates it. */
    abstract class Stub extends Binder implements MiFareCardAidl {
        private static final String DESCRIPTOR = "com.sunmi.idcardservice.MiFareCardAidl";
        static final int TRANSACTION_rfCard = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_beep = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MiFareCardAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MiFareCardAidl) return (MiFareCardAidl) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_rfCard: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = new byte[data.readInt()];
                    byte[] _arg1 = new byte[data.readInt()];
                    int _result = rfCard(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_beep: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    beep(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MiFareCardAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int rfCard(byte[] type, byte[] snr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type.length);
                    _data.writeInt(snr.length);
                    mRemote.transact(Stub.TRANSACTION_rfCard, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(type);
                    _reply.readByteArray(snr);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void beep(int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    mRemote.transact(Stub.TRANSACTION_beep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
