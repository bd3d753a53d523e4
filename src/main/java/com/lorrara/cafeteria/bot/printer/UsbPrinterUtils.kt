/*
 * Drives a USB receipt printer through the msprintsdk UsbDriver and PrintCmd command builders to
 * implement PrinterHelper's print operations. load() registers a broadcast receiver for
 * permission, attach and detach events, then scans devices that are already connected. Both paths
 * accept only the two product ids under the single vendor id, and they store the opened device in
 * usbDevice. Each print method builds a PrintCmd command and writes it to that device, so load()
 * must run first, and printerInit() reports Disconnected while usbDevice is null. The ticket
 * layout assumes 48 character columns per line, and the split lines and column widths share that
 * figure.
 */
package com.lorrara.cafeteria.bot.printer

import com.lorrara.cafeteria.bot.printer.PrinterHelper.Companion.AlignMode
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.TicketOrder
import com.msprintsdk.PrintCmd
import com.msprintsdk.UsbDriver
import timber.log.Timber

class UsbPrinterUtils(private val context: Context) : PrinterHelper() {

    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * The permission PendingIntent broadcasts ACTION_USB_PERMISSION, and usbReceiver handles it
     * once the user answers the permission prompt.
     */
    private val usbDriver = UsbDriver(usbManager, context).apply {
        setPermissionIntent(
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(ACTION_USB_PERMISSION),
                0
            )
        )
    }

    /**
     * Set only after openUsbDevice succeeds, and cleared on detach; printerInit and every write
     * use it.
     */
    private var usbDevice: UsbDevice? = null

    /**
     * The receiver is registered before the scan so that attach and permission events arriving
     * during or after the scan are still handled.
     */
    fun load() {
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        context.registerReceiver(usbReceiver, intentFilter)

        initDevice()
    }

    override fun getPrinterStatus(): PrinterStatus =
        getUsbPrinterStatus().first.transToPrinterStatus()

    /**
     * Queries four status bytes in order and returns the first non-zero result with its
     * description. A read that returns nothing leaves status unchanged. If every read fails, the
     * result is -1 with an empty description. If the first read gives 0 and the later reads fail,
     * the result is still 0 with its description.
     */
    fun getUsbPrinterStatus(): Pair<Int, String> {
        val buf = ByteArray(1)
        var status = -1
        if (usbDriver.read(buf, PrintCmd.GetStatus1()) > 0) {
            status = PrintCmd.CheckStatus1(buf[0])
            if (status != 0) return status to PrintCmd.getStatusDescriptionZh(status)
        }

        if (usbDriver.read(buf, PrintCmd.GetStatus2()) > 0) {
            status = PrintCmd.CheckStatus2(buf[0])
            if (status != 0) return status to PrintCmd.getStatusDescriptionZh(status)
        }

        if (usbDriver.read(buf, PrintCmd.GetStatus3()) > 0) {
            status = PrintCmd.CheckStatus3(buf[0])
            if (status != 0) return status to PrintCmd.getStatusDescriptionZh(status)
        }

        if (usbDriver.read(buf, PrintCmd.GetStatus4()) > 0) {
            status = PrintCmd.CheckStatus4(buf[0])
            if (status != 0) return status to PrintCmd.getStatusDescriptionZh(status)
        }

        return status to if (status == 0) {
            PrintCmd.getStatusDescriptionZh(status)
        } else {
            ""
        }
    }

    private val usbReceiver = object : BroadcastReceiver() {
        // Each branch dereferences EXTRA_DEVICE with !!, so an intent without it throws inside the
        // try and is only logged.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                when (intent.action) {
                    ACTION_USB_PERMISSION -> {
                        synchronized(this) {
                            val usbDevice: UsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)!!
                            // A denied permission leaves usbDevice untouched, so the printer stays
                            // disconnected until another attach or scan opens it.
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                if ((usbDevice.productId == DEVICE_ID_8211 && usbDevice.vendorId == VENDOR_ID)
                                    || (usbDevice.productId == DEVICE_ID_8213 && usbDevice.vendorId == VENDOR_ID)
                                ) {
                                    if (usbDriver.openUsbDevice(usbDevice)) {
                                        this@UsbPrinterUtils.usbDevice = usbDevice
                                    }
                                }
                            }
                        }
                    }

                    // Only a matching printer clears usbDevice, so detaching any other USB device
                    // leaves the printer connection in place.
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        val usbDevice: UsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)!!
                        if ((usbDevice.productId == DEVICE_ID_8211 && usbDevice.vendorId == VENDOR_ID)
                            || (usbDevice.productId == DEVICE_ID_8213 && usbDevice.vendorId == VENDOR_ID)
                        ) {
                            usbDriver.closeUsbDevice(usbDevice)
                            this@UsbPrinterUtils.usbDevice = null
                        }
                    }
                    // Opens the device directly without going through the permission branch;
                    // usbDevice is set only if the open succeeds.
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        val usbDevice: UsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)!!
                        if ((usbDevice.productId == DEVICE_ID_8211 && usbDevice.vendorId == VENDOR_ID)
                            || (usbDevice.productId == DEVICE_ID_8213 && usbDevice.vendorId == VENDOR_ID)
                        ) {
                            if (usbDriver.openUsbDevice(usbDevice)) {
                                this@UsbPrinterUtils.usbDevice = usbDevice
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun initDevice() {
        try {
            // Skipped when the driver is already connected. If several matching devices are
            // present, usbDevice ends up as the last one that opened successfully.
            if (!usbDriver.isConnected) {
                val usbDeviceList = usbManager.deviceList
                for (device in usbDeviceList.values) {
                    if ((device.productId == DEVICE_ID_8211 && device.vendorId == VENDOR_ID)
                        || (device.productId == DEVICE_ID_8213 && device.vendorId == VENDOR_ID)
                    ) {
                        if (usbDriver.usbAttached(device) && usbDriver.openUsbDevice(device)) {
                            usbDevice = device
                            Timber.d("found printer device $usbDevice")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * A status code that transToPrintResults cannot map also falls back to Disconnected.
     */
    override fun printerInit(): PrintResults = when {
        usbDevice == null -> PrintResults.Disconnected
        else -> getUsbPrinterStatus().first.transToPrintResults()
            ?: PrintResults.Disconnected
    }

    /**
     * Decodes the logo into an ARGB pixel array. It resets the printer and sets alignment mode 0
     * before sending the image.
     */
    override fun printLorraraLogo() {
        val printBmp = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_lorrara_logo, null
        )
        val width = printBmp.width
        val height = printBmp.height
        val pixels = IntArray(width * height)
        printBmp.getPixels(pixels, 0, width, 0, 0, width, height)
        usbDriver.write(PrintCmd.SetClean(), usbDevice)
        usbDriver.write(PrintCmd.SetAlignment(0), usbDevice)
        usbDriver.write(PrintCmd.PrintDiskImagefile(pixels, width, height))
    }

    /**
     * The dash and equals lines are 48 characters each, matching the column-width totals used
     * below.
     */
    override fun printOneRowSplitLine() {
        usbDriver.write(
            PrintCmd.PrintString(
                "------------------------------------------------",
                0
            ), usbDevice
        )
    }

    override fun printTwoRowSplitLine() {
        usbDriver.write(
            PrintCmd.PrintString(
                "================================================",
                0
            ), usbDevice
        )
    }

    override fun printNormalText(content: String) {
        usbDriver.write(
            PrintCmd.PrintString(
                content,
                0
            ), usbDevice
        )
    }

    override fun printEmptyLine(count: Int) {
        usbDriver.write(PrintCmd.PrintFeedline(count), usbDevice)
    }

    override fun printBarCode(barcodeString: String) {
        usbDriver.write(PrintCmd.Print1Dbar(4, 100, 0, 0, 9, barcodeString), usbDevice)
    }

    /**
     * Both width pairs add up to 48: 24+24 splits the line evenly, while 40+8 leaves a narrow
     * right-aligned column.
     */
    override fun printTwoColumn(
        line: Array<String>,
        wideRight: Boolean
    ) {
        printColumnString(
            line,
            if (wideRight) intArrayOf(24, 24) else intArrayOf(40, 8),
            arrayOf(AlignMode.LEFT, AlignMode.Right)
        )
    }

    /**
     * Builds three columns of 26, 12 and 10, which also total 48; the first is left-aligned and
     * the other two are right-aligned.
     */
    override fun printBillItem(content: Array<String>) {
        printColumnString(
            content,
            intArrayOf(26, 12, 10),
            arrayOf(AlignMode.LEFT, AlignMode.Right, AlignMode.Right)
        )
    }

    override fun printRestaurantName(restaurantName: String) {
        printNormalText(restaurantName)
    }

    /**
     * For each order, prints the restaurant code reversed and the number at text size (1, 1), then
     * returns to size (0, 0) for the waiting count on the same layout. The waiting text gets the
     * columns the enlarged prefix leaves free: if calculateTextLength returned 20, it is aligned
     * right within 28 columns.
     */
    override fun printWaitingCount(orders: List<TicketOrder>) {
        orders.forEach {
            usbDriver.write(PrintCmd.SetSizetext(1, 1), usbDevice)
            usbDriver.write(PrintCmd.SetAlignment(0), usbDevice)
            val codeText = " ${it.restaurantCode} "
            usbDriver.write(
                PrintCmd.PrintRevertString(codeText),
                usbDevice
            )
            val numberText = " ${it.number} "
            usbDriver.write(
                PrintCmd.PrintString(numberText, 1),
                usbDevice
            )

            val text = codeText + numberText
            val customLen = calculateTextLength(text, 2)
            usbDriver.write(PrintCmd.SetSizetext(0, 0), usbDevice)
            val waitingText = "${it.uncalledNumber}人等餐中"
            val waitingLine = generateTextWithBlank(waitingText, 48 - customLen, AlignMode.Right, 1)
            usbDriver.write(PrintCmd.PrintString(waitingLine, 0), usbDevice)
            printEmptyLine(1)
        }
    }

    /**
     * Feeds five lines, cuts and resets the printer. It reports Success without checking any write
     * result.
     */
    override fun finishPrintTicket(): PrintResults {
        // 打印结束
        printEmptyLine(5)
        usbDriver.write(PrintCmd.PrintCutpaper(1), usbDevice)
        usbDriver.write(PrintCmd.SetClean(), usbDevice)
        return PrintResults.Success
    }

    /**
     * Pairs each text with the width and alignment at the same index and concatenates the padded
     * cells into one printed line. The width and alignment arrays must be at least as long as
     * textArray, or the index lookup throws.
     */
    private fun printColumnString(
        textArray: Array<String>,
        columnWidthArray: IntArray,
        columnAlignArray: Array<AlignMode>
    ) {
        val resultStringBuilder = StringBuilder()
        textArray.mapIndexed { index, s ->
            Triple(s, columnWidthArray[index], columnAlignArray[index])
        }.forEach {
            resultStringBuilder.append(generateTextWithBlank(it.first, it.second, it.third, 1))
        }
        usbDriver.write(
            PrintCmd.PrintString(resultStringBuilder.toString(), 0),
            usbDevice
        )
    }

    /**
     * A device is accepted only when its vendor id equals VENDOR_ID and its product id is one of
     * the two listed.
     */
    companion object {
        private const val ACTION_USB_PERMISSION = "com.usb.lorrara.USB_PERMISSION"

        private const val VENDOR_ID = 1305
        private const val DEVICE_ID_8211 = 8211
        private const val DEVICE_ID_8213 = 8213
    }
}
