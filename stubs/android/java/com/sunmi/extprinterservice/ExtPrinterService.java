/*
 * Stand-in for the Sunmi external printer service's AIDL interface (the service a K2 vending machine
 * binds with action com.sunmi.extprinterservice.PrinterService): the interface with only the methods
 * this app calls, written from those calls, and a Stub for a service bound in the same process.
 * Every method answers a result code (0 = data received). ExtPrinterStandIn is the device side.
 */
package com.sunmi.extprinterservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtPrinterService extends IInterface {
    int printerInit() throws RemoteException;
    int getPrinterStatus() throws RemoteException;
    int setFontZoom(int hori, int veri) throws RemoteException;
    int sendRawData(byte[] data) throws RemoteException;
    int printText(String text) throws RemoteException;
    int printBitmap(Bitmap bitmap, int mode) throws RemoteException;
    int flush() throws RemoteException;
    int lineWrap(int n) throws RemoteException;
    int printBarCode(String code, int type, int width, int height, int hriPos) throws RemoteException;
    int setAlignMode(int type) throws RemoteException;
    int printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign) throws RemoteException;
    int cutPaper(int mode, int distance) throws RemoteException;

    /** Local-side stub: the binder a service hands out, found again by asInterface in this process. */
    abstract class Stub extends Binder implements ExtPrinterService {
        private static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExtPrinterService asInterface(IBinder obj) {
            return obj == null ? null : (ExtPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
