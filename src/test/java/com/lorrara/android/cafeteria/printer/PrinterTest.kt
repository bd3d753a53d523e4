/*
 * Robolectric tests of the two printer back ends, RockchipVmPrinter over USB and SunmiVmPrinter
 * over a bound service, driven through UserTicketPrinter and through their status reads, plus the
 * column layout helpers. On the USB side, a UsbDevice is registered with the shadow UsbManager,
 * and UsbPrinterDevice, reset before each test and looked up by the device name, records printed
 * tickets and supplies status answers. On the service side, setUp binds the sunmi object to the
 * service's package and action, so its tickets, reversed texts and status can be read and set. The
 * ticket tests print one fixed single-order ticket and check its lines in order.
 */
package com.lorrara.android.cafeteria.printer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.lorrara.android.cafeteria.awaitUntil
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.AlignMode
import com.lorrara.android.cafeteria.printer.base.columnsToLines
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.android.cafeteria.printer.rockchipvm.RockchipVmPrinter
import com.lorrara.android.cafeteria.printer.sunmivm.SunmiVmPrinter
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter
import com.lorrara.android.cafeteria.printer.ticket.data.BillItem
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.android.cafeteria.printer.ticket.data.TicketOrder
import com.msprintsdk.UsbPrinterDevice
import com.sunmi.extprinterservice.ExtPrinterStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrinterTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    private val device: UsbDevice = UsbDevice.Builder(
        "/dev/bus/usb/001/002", 1305, 8211, 0, 0, 0, "maker", "printer", "1.0",
        arrayOf<UsbConfiguration>(), "sn", false, false, false, false, false
    ).build(object : IUsbSerialReader.Stub() {
        // The serial reader answers with the same serial the builder was given.
        override fun getSerial(packageName: String) = "sn"
    })
    private val sunmi = ExtPrinterStandIn()

    /**
     * Amounts are in cents and print divided by 100 with one decimal: pay 1250 prints as 12.5, and
     * the items' 1200 and 300 print as 12.0 and 3.0. "B", 12, 3 and "123456" reappear in the
     * expected lines.
     */
    private val ticket = TicketData(
        orderNo = "A001", targetTime = 1_700_000_000_000, pay = 1250, isBarCode = true,
        ticketOrders = listOf(
            TicketOrder(
                1, "Canteen", "lunch", "P1", 7, "B", "Noodles", "123456", "A001", 12, 0, 1500, 1500, 3,
                listOf(BillItem("Beef noodles[large]", 2, 1200), BillItem("Tea", 1, 300)), 3
            )
        )
    )

    /** The ticket's lines, spaces squeezed, blank lines dropped. */
    private fun lines(text: String) =
        text.lines().map { it.trim().replace(Regex(" +"), " ") }.filter { it.isNotEmpty() }

    private fun assertTicket(text: String) {
        val lines = lines(text)
        // The printed text begins with an image entry before any text line.
        assertTrue(lines.first().startsWith("[image "))
        // A bracketed suffix of a dish name prints on its own line, so "Beef noodles[large]"
        // yields a "Beef noodles" row and a "[large]" line. ┣ marks a dish that is not last and ┗
        // the last one.
        val expected = listOf(
            "取餐码 等餐人数", "B 12 3人等餐中", "Noodles", "┣ Beef noodles 2 12.0", "[large]",
            "┗ Tea 1 3.0", "实付 12.5", "订单号码：A001", "[barcode 123456]"
        )
        // Filtering to the expected lines checks their order and presence while ignoring whatever
        // other lines the printer adds.
        assertEquals(expected, lines.filter { it in expected })
        // Only the prefix of the order-time line is checked, since its time text is not pinned.
        assertTrue(lines.any { it.startsWith("下单时间：") })
    }

    @Before
    fun setUp() {
        UsbPrinterDevice.reset()
        // Makes bindService for this package and action connect to the sunmi object, so
        // SunmiVmPrinter talks to it.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setPackage("com.sunmi.extprinterservice").setAction("com.sunmi.extprinterservice.PrinterService"),
            ComponentName("com.sunmi.extprinterservice", "PrinterService"), sunmi
        )
    }

    private fun sunmiPrinter(): BasePrinter {
        // The count is taken before construction, so only an init call made by this new printer
        // ends the wait.
        val inits = sunmi.initCount
        return SunmiVmPrinter(context, false).also { awaitUntil { sunmi.initCount > inits } }
    }

    @Test
    fun userTicketOnTheUsbPrinter() {
        // Granting permission up front lets the printer open the device while it is being
        // constructed.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        val result = UserTicketPrinter(RockchipVmPrinter(context, false)).print(ticket)
        assertSame(PrintResult.Success, result)
        val tickets = UsbPrinterDevice.of(device.deviceName).tickets
        assertEquals(1, tickets.size)
        assertTicket(tickets[0])
    }

    @Test
    fun aDiscountLineAfterTheDishesLeavesTheLastDishClosed() {
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        val order = ticket.ticketOrders[0]
        // A discount item has price 0, useToPayCent 200 and discountFlag set, and prints as "满减
        // 2.0", that is 200 cents.
        val discount = BillItem("满减", 1, 0, useToPayCent = 200, discountFlag = true)
        UserTicketPrinter(RockchipVmPrinter(context, false))
            .print(ticket.copy(ticketOrders = listOf(order.copy(products = order.products + discount))))
        val lines = lines(UsbPrinterDevice.of(device.deviceName).tickets[0])
        assertTrue("┗ Tea 1 3.0" in lines)
        assertTrue("满减 2.0" in lines)
    }

    @Test
    fun userTicketOnTheSunmiPrinter() {
        val result = UserTicketPrinter(sunmiPrinter()).print(ticket)
        assertSame(PrintResult.Success, result)
        assertEquals(1, sunmi.tickets.size)
        assertTicket(sunmi.tickets[0])
        // the call code prints reversed, the number after it doesn't
        assertEquals(listOf(" B "), sunmi.reversedTexts)
    }

    @Test
    fun usbPrinterStatusFromTheStatusBytes() {
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        val printer = RockchipVmPrinter(context, false)
        val usb = UsbPrinterDevice.of(device.deviceName)
        assertSame(PrinterStatus.Normal, printer.status)
        for ((n, byte, status) in listOf(
            Triple(4, 0x1E, PrinterStatus.AlmostLackPaper), Triple(4, 0x72, PrinterStatus.LackPaper),
            Triple(3, 0x52, PrinterStatus.OverHeated), Triple(3, 0x1A, PrinterStatus.CutterNotReset),
            Triple(2, 0x16, PrinterStatus.CoverOpened), Triple(1, 0x1A, PrinterStatus.Disconnected)
        )) {
            // setStatus supplies the reply that the printer's next status read maps. The rows run
            // in order against the same printer.
            usb.setStatus(n, byte)
            assertSame(status, printer.status)
        }
    }

    @Test
    fun usbPrinterOpensOnPermissionAndClosesOnDetach() {
        // Without permission the printer cannot open the device.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, false)
        val printer = RockchipVmPrinter(context, false)
        // no answer to the first status request
        assertSame(PrinterStatus.UnDefined, printer.status)

        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        // The permission broadcast with EXTRA_PERMISSION_GRANTED true lets the printer's receiver
        // open the device, so status turns Normal.
        context.sendBroadcast(Intent("com.usb.lorrara.USB_PERMISSION")
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        awaitUntil { printer.status == PrinterStatus.Normal }

        // Detaching the device returns the printer's status to UnDefined.
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        awaitUntil { printer.status == PrinterStatus.UnDefined }
    }

    @Test
    fun sunmiStatusAndResults() {
        // not connected yet: the connection comes on the main looper
        val unbound = SunmiVmPrinter(context, false)
        assertSame(PrinterStatus.Disconnected, unbound.status)
        // Printing while unbound gives a Disconnected result whose errorInfo names the service.
        val result = UserTicketPrinter(unbound).print(ticket)
        assertTrue(result is PrintResult.Disconnected)
        assertEquals("SunmiVmPrinterService", result.errorInfo?.printerService)

        val printer = sunmiPrinter()
        for ((code, status) in listOf(0 to PrinterStatus.Normal, 1 to PrinterStatus.CoverOpened,
            2 to PrinterStatus.LackPaper, 3 to PrinterStatus.AlmostLackPaper, 4 to PrinterStatus.OverHeated,
            -1 to PrinterStatus.Disconnected, 9 to PrinterStatus.UnDefined)) {
            sunmi.setStatus(code)
            assertSame(status, printer.status)
        }
    }

    @Test
    fun columnsTakeTheLeftoverWidthWrapByGbkBytesAndAlignTheirLastLine() {
        val widths = intArrayOf(10, 0, 10)
        // A width of 0 takes what the other columns leave of the line: 32 − 10 − 10 = 12.
        RockchipVmPrinter(context, true).transformColsWidthArr(widths)
        assertEquals(listOf(10, 12, 10), widths.toList())

        val lines = arrayOf("牛肉面加大份量", "2", "12.0")
            .columnsToLines(16, intArrayOf(8, 4, 4), arrayListOf(AlignMode.LEFT, AlignMode.MIDDLE, AlignMode.Right))
        assertEquals(listOf("牛肉面加 2  12.0", "大份量" + " ".repeat(10)), lines)
    }
}
