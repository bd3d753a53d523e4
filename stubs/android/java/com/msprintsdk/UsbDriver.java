/*
 * Stand-in for the vendor's USB printer SDK (com.msprintsdk): the USB driver, with the members this
 * app calls, written from those calls. It keeps Android's USB rules (a device must be in
 * UsbManager's list and its permission granted, else the permission is requested with
 * permissionIntent); the transfers go to the plain stand-in of the printer, UsbPrinterDevice, that
 * stands for the device of that name.
 */
package com.msprintsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsbDriver {
    private final UsbManager usbManager;
    private final Map<String, UsbPrinterDevice> opened = new LinkedHashMap<>();
    private PendingIntent permissionIntent;

    public UsbDriver(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
    }

    public PendingIntent getPermissionIntent() {
        return permissionIntent;
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
        this.permissionIntent = permissionIntent;
    }

    public synchronized boolean isConnected() {
        return !opened.isEmpty();
    }

    public boolean usbAttached(UsbDevice device) {
        return device != null && usbManager.getDeviceList().containsKey(device.getDeviceName());
    }

    /** Opens the device when it is attached and permitted; without permission, asks for it. */
    public synchronized boolean openUsbDevice(UsbDevice device) {
        if (!usbAttached(device)) return false;
        if (!usbManager.hasPermission(device)) {
            if (permissionIntent != null) usbManager.requestPermission(device, permissionIntent);
            return false;
        }
        opened.put(device.getDeviceName(), UsbPrinterDevice.of(device.getDeviceName()));
        return true;
    }

    public synchronized void closeUsbDevice(UsbDevice device) {
        if (device != null) opened.remove(device.getDeviceName());
    }

    /** Sends to the given open device; answers the bytes sent, or -1 when it isn't open. */
    public synchronized int write(byte[] data, UsbDevice device) {
        UsbPrinterDevice printer = device == null ? null : opened.get(device.getDeviceName());
        return printer == null ? -1 : printer.receive(data);
    }

    /** Sends to the first open device. */
    public synchronized int write(byte[] data) {
        return opened.isEmpty() ? -1 : opened.values().iterator().next().receive(data);
    }

    /** Sends a request to the first open device and reads its answer into buffer: the byte count, or -1. */
    public synchronized int read(byte[] buffer, byte[] request) {
        if (opened.isEmpty()) return -1;
        return opened.values().iterator().next().answer(request, buffer);
    }
}
