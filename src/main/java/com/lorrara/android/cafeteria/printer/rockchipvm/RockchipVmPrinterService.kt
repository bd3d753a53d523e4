/*
 * Drives a USB receipt printer through UsbDriver, encoding each operation as command bytes with
 * PrintCmd. init must run first: it creates the driver, gives it a permission PendingIntent,
 * registers a receiver for permission, attach and detach broadcasts, and opens any matching
 * printer already plugged in. The receiver and the startup scan share usbDevice, setting it on a
 * successful open and clearing it on detach. The print methods write to that device, and
 * printerStatus polls up to four status bytes in turn.
 */
package com.lorrara.android.cafeteria.printer.rockchipvm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.util.Size

import com.lorrara.android.cafeteria.printer.base.BasePrinterService
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.android.cafeteria.printer.rockchipvm.msprintsdk.PrintCmd
import com.lorrara.android.cafeteria.printer.rockchipvm.msprintsdk.UsbDriver

/**
 * 硕码点码机打印机
 * */
class RockchipVmPrinterService : BasePrinterService() {

    override val printerServiceTag = TAG

    /**
     * Stays null until a supported device opens, and is reset to null on detach. The write calls
     * still run while it is null.
     */
    private var usbDevice: UsbDevice? = null
    /**
     * Both lateinit fields are assigned only in init, so any member used before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var usbManager: UsbManager
    private lateinit var usbDriver: UsbDriver
    override fun init(context: Context) {
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        usbDriver = UsbDriver(usbManager, context)
        // The same ACTION_USB_PERMISSION string is also added to the receiver's filter, so the
        // permission result comes back to onReceiveUsbIntent.
        val usbPermissionIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(ACTION_USB_PERMISSION),
                0,
            )
        usbDriver.permissionIntent = usbPermissionIntent
        // The receiver is registered before the startup scan, so attach or permission broadcasts
        // that arrive during or after initDevice are still handled.
        registerReceiver(context)
        initDevice()
    }

    private fun registerReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onReceiveUsbIntent(intent)
                }
            },
            filter
        )
    }

    /**
     * From TIRAMISU (API 33) on, the typed getParcelableExtra is used. On either path, an extra
     * that is missing or not a UsbDevice yields null.
     */
    private fun obtainUsbDevice(intent: Intent): UsbDevice? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                UsbManager.EXTRA_DEVICE,
                Parcelable::class.java
            ) as? UsbDevice/*高版本*/
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable?>(UsbManager.EXTRA_DEVICE) as? UsbDevice
        }
    }

    /**
     * runCatching swallows any exception, and the returned Result is discarded. An intent with no
     * device extra is ignored.
     */
    private fun onReceiveUsbIntent(intent: Intent) = runCatching {
        val device = obtainUsbDevice(intent) ?: return@runCatching
        when (intent.action) {
            ACTION_USB_PERMISSION -> {
                synchronized(this) {
                    // Opens the device only when permission was granted and supportDevice accepts
                    // it. A denied request leaves usbDevice unchanged.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device.supportDevice()) {
                            if (usbDriver.openUsbDevice(device)) {
                                usbDevice = device
                            }
                        }
                    }
                }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                // 设备断开连接
                if (device.supportDevice()) {
                    usbDriver.closeUsbDevice(device)
                    usbDevice = null
                }
            }
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                // 设备已经连接
                if (device.supportDevice()) {
                    if (usbDriver.openUsbDevice(device)) {
                        usbDevice = device
                    }
                }
            }
        }
    }

    /**
     * The status checks run in order and stop at the first nonzero code. Example: if CheckStatus1
     * gives 0 and CheckStatus2 gives 7, the result is LackPaper and reads 3 and 4 are skipped. If
     * the first read returns 0 or less, np stays -1, no further reads run, and the result is
     * UnDefined. A failed later read leaves np at 0, so the next check still runs.
     */
    override val printerStatus: PrinterStatus
        get() {
            val b = ByteArray(1)
            var np = -1

            val ret = usbDriver.read(b, PrintCmd.GetStatus1())
            if (ret > 0) {
                np = PrintCmd.CheckStatus1(b[0])
            }
            if (np == 0) {
                val ret2 = usbDriver.read(b, PrintCmd.GetStatus2())
                if (ret2 > 0) {
                    np = PrintCmd.CheckStatus2(b[0])
                }
            }
            if (np == 0) {
                val ret3 = usbDriver.read(b, PrintCmd.GetStatus3())
                if (ret3 > 0) {
                    np = PrintCmd.CheckStatus3(b[0])
                }
            }
            if (np == 0) {
                val ret4 = usbDriver.read(b, PrintCmd.GetStatus4())
                if (ret4 > 0) {
                    np = PrintCmd.CheckStatus4(b[0])
                }
            }

            return when (np) {
                0 -> PrinterStatus.Normal // 正常
                1 -> PrinterStatus.Disconnected // 连接失败！
                2 -> PrinterStatus.DriverInCorrect // 驱动不正确！
                3 -> PrinterStatus.CoverOpened // 打印机盖子被打开！
                4 -> PrinterStatus.CutterNotReset // 切刀未复位！
                5 -> PrinterStatus.OverHeated // 打印机过热！
                6 -> PrinterStatus.BlackTagIncorrect // 打印机黑标位置不正确！
                7 -> PrinterStatus.LackPaper // 打印机缺纸！
                8 -> PrinterStatus.AlmostLackPaper // 打印机纸将尽！
                else -> PrinterStatus.UnDefined
            }
        }

    /**
     * 如果USB还未连接，则尝试连接USB设备
     */
    private fun initDevice() {
        try {
            // Returns early when the driver already reports a connection, so a second scan does
            // not reopen the device.
            if (usbDriver.isConnected) {
                return
            }
            val usbDeviceList = usbManager.deviceList.values
            val deviceIterator: Iterator<UsbDevice> = usbDeviceList.iterator()
            var tempDev: UsbDevice?
            while (deviceIterator.hasNext()) {
                tempDev = deviceIterator.next()
                if (tempDev.supportDevice() && usbDriver.usbAttached(tempDev)) {
                    if (usbDriver.openUsbDevice(tempDev)) {
                        usbDevice = tempDev
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "initDevice failed", e)
        }
    }

    /**
     * Always reports Success; it does not consult any of the writes.
     */
    override fun obtainPrintResult(): PrintResult {
        return PrintResult.Success
    }

    fun setAlignMode(type: Int) {
        usbDriver.write(PrintCmd.SetAlignment(type), usbDevice)
    }

    fun setFontSize(size: Int = 0) {
        // Passes the same value for both size arguments of SetSizetext, with a default of 0.
        val cmd = PrintCmd.SetSizetext(size, size)
        usbDriver.write(cmd, usbDevice)
    }

    fun sendRAWData(data: ByteArray) {
        usbDriver.write(data, usbDevice)
    }

    fun printBarCode(barcodeString: String, barType: Int, size: Size, barTextPosition: Int) {
        usbDriver.write(
            PrintCmd.Print1Dbar(
                size.width,
                size.height,
                0,
                barTextPosition,
                barType,
                barcodeString
            ), usbDevice
        )
    }

    fun printBitmap(bitmap: Bitmap) {
        val w = bitmap.width
        val h = bitmap.height
        // Pixels are copied row by row with stride w. A 384×100 bitmap, for example, gives 38400
        // ints. Unlike the other writes, this one is sent without usbDevice.
        val pixels = IntArray(w * h)

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val command = PrintCmd.PrintDiskImagefile(pixels, w, h)
        usbDriver.write(command)
    }

    fun printText(content: String, autoNewLine: Boolean = true, revertColor: Boolean = false) {
        // When revertColor is true, PrintRevertString is used and autoNewLine has no effect.
        // Otherwise the mode is 0 for autoNewLine and 1 without it.
        val command: ByteArray = if (revertColor) {
            PrintCmd.PrintRevertString(content)
        } else {
            PrintCmd.PrintString(content, if (autoNewLine) 0 else 1)
        }
        usbDriver.write(command, usbDevice)
    }

    fun lineWrap(count: Int) {
        usbDriver.write(PrintCmd.PrintFeedline(count), usbDevice)
    }

    fun cutPaper() {
        val cmd = PrintCmd.PrintCutpaper(1)
        usbDriver.write(cmd, usbDevice)
    }

    fun clean() {
        usbDriver.write(PrintCmd.SetClean(), usbDevice)
    }

    /**
     *  USB 设备过滤
     */
    private fun UsbDevice.supportDevice(): Boolean {
        // The vendor must equal VENDOR_ID and the product must be one of the two listed IDs. For
        // example, product 8212 is rejected.
        return this.vendorId == VENDOR_ID && this.productId in arrayOf(
            DEVICE_ID_8211,
            DEVICE_ID_8213
        )
    }

    companion object {
        private const val TAG = "RockchipVmPrinterService"
        /**
         * Used both for the PendingIntent and the IntentFilter, so the two must stay identical.
         */
        private const val ACTION_USB_PERMISSION = "com.usb.lorrara.USB_PERMISSION"

        /**
         * 厂商ID
         * */
        private const val VENDOR_ID = 1305
        /**
         * These are the only product IDs supportDevice accepts.
         */
        private const val DEVICE_ID_8211 = 8211
        private const val DEVICE_ID_8213 = 8213

    }
}
