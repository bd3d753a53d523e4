
/*
 * Stand-in for the Sunmi status lamp service's AIDL interface (package com.sunmi.statuslampmanager,
 * action com.sunmi.statuslamp.service): the Java that aidl would generate, with only the methods
 * this app calls, written from those calls. StateLampStandIn is the device side.
 */
package com.sunmi.statuslampmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStateLamp extends IInterface {
    void closeAllLamp() throws RemoteException;
    void controlLamp(int status, String lampName) throws RemoteException;
    void controlLampForLoop(int status, long lightTime, long offTime, String lampName) throws RemoteException;

    /** Local-side IPC implementation stub class, as aidl generates it. */
    abstract class Stub extends Binder implements IStateLamp {
        private static final String DESCRIPTOR = "com.sunmi.statuslampmanager.IStateLamp";
        static final int TRANSACTION_closeAllLamp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_controlLamp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_controlLampForLoop = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateLamp asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStateLamp) return (IStateLamp) iin;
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
                case TRANSACTION_closeAllLamp: {
                    data.enforceInterface(DESCRIPTOR);
                    closeAllLamp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_controlLamp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    controlLamp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_controlLampForLoop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    String _arg3 = data.readString();
                    controlLampForLoop(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStateLamp {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void closeAllLamp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeAllLamp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void controlLamp(int status, String lampName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeString(lampName);
                    mRemote.transact(Stub.TRANSACTION_controlLamp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void controlLampForLoop(int status, long lightTime, long offTime, String lampName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeLong(lightTime);
                    _data.writeLong(offTime);
                    _data.writeString(lampName);
                    mRemote.transact(Stub.TRANSACTION_controlLampForLoop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
