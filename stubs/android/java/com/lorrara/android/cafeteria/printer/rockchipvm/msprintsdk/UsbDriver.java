/*
 * Stand-in for the vendor's USB printer SDK as this library carries it, under its own package: the
 * same SDK as com.msprintsdk, so this is that stand-in's driver under this name.
 */
package com.lorrara.android.cafeteria.printer.rockchipvm.msprintsdk;

import android.content.Context;
import android.hardware.usb.UsbManager;

public class UsbDriver extends com.msprintsdk.UsbDriver {
    public UsbDriver(UsbManager usbManager, Context context) {
        super(usbManager, context);
    }
}
