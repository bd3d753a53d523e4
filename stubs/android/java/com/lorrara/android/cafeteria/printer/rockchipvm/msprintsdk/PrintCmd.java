/*
 * Stand-in for the vendor's USB printer SDK as this library carries it, under its own package: the
 * same SDK as com.msprintsdk, so this is that stand-in under this name.
 */
package com.lorrara.android.cafeteria.printer.rockchipvm.msprintsdk;

public class PrintCmd extends com.msprintsdk.PrintCmd {
}
