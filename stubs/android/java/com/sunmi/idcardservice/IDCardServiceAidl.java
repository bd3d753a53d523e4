
/*
 * Stand-in for the Sunmi ID-card service's AIDL interface (package com.sunmi.idcardservice, action
 * com.sunmi.idcard): the Java that aidl would generate, with only the method this app calls, written
 * from that call. IDCardServiceStandIn is the device side.
 */
package com.sunmi.idcardservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDCardServiceAidl extends IInterface {
    MiFareCardAidl getMiFareCardService() throws RemoteException;

    /** Local-side IPC implementation stub class, as aidl generates it. */
    abstract class Stub extends Binder implements IDCardServiceAidl {
        private static final String DESCRIPTOR = "com.sunmi.idcardservice.IDCardServiceAidl";
        static final int TRANSACTION_getMiFareCardService = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDCardServiceAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDCardServiceAidl) return (IDCardServiceAidl) iin;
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
                case TRANSACTION_getMiFareCardService: {
                    data.enforceInterface(DESCRIPTOR);
                    MiFareCardAidl _result = getMiFareCardService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDCardServiceAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public MiFareCardAidl getMiFareCardService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMiFareCardService, _data, _reply, 0);
                    _reply.readException();
                    MiFareCardAidl _result = MiFareCardAidl.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
