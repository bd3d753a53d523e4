/*
 * Implements PrinterHelper's receipt operations on a SunmiBuffetPrinterService. Each layout
 * request becomes service calls that set alignment or font zoom, print text, columns, a barcode or
 * an image, and feed lines. Alignment and zoom are separate calls that apply to later prints, so
 * several methods set them first, and printWaitingCount puts zoom back to 1 after each entry.
 * Service results pass through the conversions in PrinterStatusKt, and finishPrintTicket ends a
 * ticket by feeding lines and cutting.
 */
package com.lorrara.cafeteria.bot.printer

import com.lorrara.cafeteria.bot.printer.PrinterHelper.Companion.AlignMode
import android.content.Context
import android.graphics.BitmapFactory
import android.os.RemoteException
import android.util.TypedValue
import com.lorrara.android.sunmibuffetprinter.SunmiBuffetPrinterService
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.TicketOrder

class SunmiPrinterHelper(private val context: Context) : PrinterHelper() {
    /**
     * This single service instance is built from the context, and every print call goes through
     * it.
     */
    private val sunmiPrinter = SunmiBuffetPrinterService(context)

    override fun getPrinterStatus(): PrinterStatus {
        return sunmiPrinter.getPrinterStatus().transToPrinterStatus()
    }

    @Throws(RemoteException::class)
    override fun printerInit(): PrintResults {
        return sunmiPrinter.flush().transToPrintResults()
    }

    @Throws(RemoteException::class)
    override fun printLorraraLogo() {
        sunmiPrinter.setAlignMode(AlignMode.LEFT.value)
        val options = BitmapFactory.Options()
        val value = TypedValue()
        // The raw resource is opened only to fill value with its density, and the stream is closed
        // at once.
        context.resources.openRawResource(R.raw.ic_lorrara_logo, value).close()
        // decode at the resource's own density so the logo is not rescaled
        options.inTargetDensity = value.density
        options.inScaled = false
        val bitmap = BitmapFactory.decodeResource(context.resources, R.raw.ic_lorrara_logo, options)
        sunmiPrinter.printImage(bitmap)
    }

    @Throws(RemoteException::class)
    override fun printTwoRowSplitLine() {
        // The rule is 48 characters wide, the same total that the column layouts below add up to.
        sunmiPrinter.printText("================================================")
        sunmiPrinter.lineWrap(1)
    }

    @Throws(RemoteException::class)
    override fun printOneRowSplitLine() {
        sunmiPrinter.printText("------------------------------------------------")
        sunmiPrinter.lineWrap(1)
    }

    @Throws(RemoteException::class)
    override fun printNormalText(content: String) {
        sunmiPrinter.setAlignMode(AlignMode.LEFT.value)
        sunmiPrinter.printText(content)
        sunmiPrinter.lineWrap(1)
    }

    @Throws(RemoteException::class)
    override fun printEmptyLine(count: Int) {
        sunmiPrinter.lineWrap(count)
    }

    @Throws(RemoteException::class)
    override fun printBarCode(barcodeString: String) {
        sunmiPrinter.printBarCode(barcodeString, 8, 4, 100, 0)
    }

    @Throws(RemoteException::class)
    override fun printTwoColumn(line: Array<String>, wideRight: Boolean) {
        // The column widths total 48 either way: wideRight splits them 24/24, otherwise the left
        // text gets 40 and the right gets 8. The first cell is left-aligned and the second
        // right-aligned.
        sunmiPrinter.printColumnString(line,
            if (wideRight) intArrayOf(24, 24) else intArrayOf(40, 8),
            intArrayOf(AlignMode.LEFT.value, AlignMode.Right.value))
    }

    @Throws(RemoteException::class)
    override fun printBillItem(content: Array<String>) {
        // Uses three columns of 32, 6 and 10 (48 in total), with the first left-aligned and the
        // other two right-aligned.
        sunmiPrinter.printColumnString(content,
            intArrayOf(32, 6, 10),
            intArrayOf(AlignMode.LEFT.value, AlignMode.Right.value, AlignMode.Right.value))
    }

    @Throws(RemoteException::class)
    override fun printRestaurantName(restaurantName: String) {
        // The restaurant name prints as ordinary left-aligned text.
        printNormalText(restaurantName)
    }

    @Throws(RemoteException::class)
    override fun printWaitingCount(orders: List<TicketOrder>) {
        orders.forEach { order ->
            sunmiPrinter.setFontZoom(2, 2)
            sunmiPrinter.setAlignMode(AlignMode.LEFT.value)
            val messageForSunmi1 = " ${order.restaurantCode} "
            sunmiPrinter.printReverseText(messageForSunmi1)
            val messageForSunmi2 = " ${order.number} "
            sunmiPrinter.printText(messageForSunmi2)
            // Measures both padded strings at zoom 2, so the space left on the 48-wide line can be
            // worked out.
            val textLength = calculateTextLength(messageForSunmi1 + messageForSunmi2, 2)
            sunmiPrinter.setFontZoom(1, 1)
            // Right-aligns the waiting count at normal zoom within the 48 - textLength positions
            // left after the code and number.
            sunmiPrinter.printText(
                generateTextWithBlank(
                    "${order.uncalledNumber}人等餐中",
                    48 - textLength,
                    AlignMode.Right,
                    1
                )
            )
            // Two blank lines separate each order's entry.
            printEmptyLine(2)
        }
    }

    @Throws(RemoteException::class)
    override fun finishPrintTicket(): PrintResults {
        // Feeds three lines before the cut, and the cut's converted result becomes the ticket's
        // result.
        printEmptyLine(3)
        return sunmiPrinter.cutPaper().transToPrintResults()
    }
}
