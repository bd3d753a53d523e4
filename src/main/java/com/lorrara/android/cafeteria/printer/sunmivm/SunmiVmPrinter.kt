/*
 * Adapts the generic printer interface to a Sunmi external printer service. Each call converts its
 * arguments before passing them on: point sizes become zoom levels 1 to 3, align modes and bar
 * types become their int values, and styled text becomes raw GBK bytes. Calls then go to
 * SunmiVmPrinterService, which records the outcome. Line-oriented methods end with a line feed,
 * and finishPrintTicket ends a ticket with blank lines and a cut. getMaxByteArrayLength ties each
 * zoom level to a line width in bytes, which the base class and printWaitingCount use for padding.
 */
package com.lorrara.android.cafeteria.printer.sunmivm

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.IPrinter
import com.lorrara.android.cafeteria.printer.base.blankString
import com.lorrara.android.cafeteria.printer.base.data.WaitingCountInfo
import com.lorrara.android.cafeteria.printer.base.gbkByteArray
import com.lorrara.android.cafeteria.printer.base.gbkByteLength

class SunmiVmPrinter(
    private val context: Context,
    isSmallPrinter: Boolean
) : BasePrinter(isSmallPrinter) {

    /**
     * The service is created and stored in the inherited field before any other member runs,
     * because printerService casts that field on every access.
     */
    init {
        service = SunmiVmPrinterService()
        service.init(context)
    }

    private val printerService: SunmiVmPrinterService
        get() = service as SunmiVmPrinterService

    // Maps a point size to the printer's zoom level
    private fun transformFontSize(fontSize: Float): Int = if (fontSize >= 56f) 3 else if (fontSize >= 40f) 2 else 1

    /**
     * Example: 48f gives zoom 2, 60f gives zoom 3 and 24f gives zoom 1.
     */
    override fun setFontSize(fontSize: Float) {
        printerService.setFontSize(transformFontSize(fontSize))
    }

    override fun setAlignment(alignMode: IPrinter.Companion.AlignMode) {
        printerService.setAlignMode(alignMode.value)
    }

    /**
     * The style is switched with raw command bytes rather than a service method, so it applies to
     * data sent afterwards through sendRAWData.
     */
    override fun setFontStyle(fontStyle: IPrinter.Companion.FontStyle) {
        sendRAWData(
            when (fontStyle) {
                IPrinter.Companion.FontStyle.BOLD -> IPrinter.FONT_STYLE_BOLD_ON
                IPrinter.Companion.FontStyle.ITALIC -> IPrinter.FONT_STYLE_ITALIC_ON
                IPrinter.Companion.FontStyle.UNDERLINE -> IPrinter.FONT_STYLE_UNDERLINE_ON
                IPrinter.Companion.FontStyle.NORMAL -> IPrinter.FONT_STYLE_NORMAL
            }
        )
    }

    override fun printEmptyLine(count: Int) {
        printerService.lineWrap(count)
    }

    /**
     * Three blank lines are fed before the cut.
     */
    override fun finishPrintTicket() {
        printEmptyLine(3)
        printerService.cutPaper()
    }

    override fun printBarCode(
        barcodeString: String,
        size: Size?,
        alignMode: IPrinter.Companion.AlignMode,
        barType: IPrinter.Companion.BarType,
        barTextPosition: IPrinter.Companion.BarTextPosition
    ) {
        setAlignment(alignMode)
        printerService.printBarCode(
            barcodeString,
            transformBarType(barType),
            transformBarCodeSize(size),
            transformBarTextPosition(barTextPosition)
        )
        printEmptyLine()
    }

    /**
     * Each listed type passes its own value through, and any other BarType is sent as CODE128.
     */
    override fun transformBarType(barType: IPrinter.Companion.BarType): Int = when (barType) {
        IPrinter.Companion.BarType.UPC_A,
        IPrinter.Companion.BarType.UPC_E,
        IPrinter.Companion.BarType.JAN13,
        IPrinter.Companion.BarType.JAN8,
        IPrinter.Companion.BarType.CODE39,
        IPrinter.Companion.BarType.ITF,
        IPrinter.Companion.BarType.CODABAR,
        IPrinter.Companion.BarType.CODE93,
        IPrinter.Companion.BarType.CODE128 -> barType.value
        else -> IPrinter.Companion.BarType.CODE128.value
    }

    override fun sendRAWData(data: ByteArray) {
        printerService.sendRAWData(data)
    }

    override fun printBitmap(resId: Int, alignMode: IPrinter.Companion.AlignMode) {
        setAlignment(alignMode)
        // With inScaled false the bitmap keeps the resource's pixel size instead of being scaled
        // for screen density.
        val options = BitmapFactory.Options().apply {
            inScaled = false
        }
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)

        printerService.printBitmap(bitmap)
        printEmptyLine()
    }

    override fun printText(
        content: String,
        fontSize: Float,
        alignMode: IPrinter.Companion.AlignMode,
        fontStyle: IPrinter.Companion.FontStyle?
    ) {
        setFontSize(fontSize)
        setAlignment(alignMode)

        // Styled text goes out as raw GBK bytes right after the style command, and the style is
        // reset to NORMAL so later text prints plain. Unstyled text goes through the service's
        // printText.
        if (fontStyle != null) {
            setFontStyle(fontStyle)
            sendRAWData(content.gbkByteArray())
            setFontStyle(IPrinter.Companion.FontStyle.NORMAL)
        } else {
            printerService.printText(content)
        }
        printEmptyLine()
    }

    override fun printColumns(
        colsTextArr: Array<String>,
        colsWidthArr: IntArray,
        colsAlign: ArrayList<IPrinter.Companion.AlignMode>,
        fontSize: Float,
        fontStyle: IPrinter.Companion.FontStyle?
    ) {
        // The base implementation runs first with the same arguments. This one then sets the zoom
        // and sends each AlignMode as its int value.
        super.printColumns(colsTextArr, colsWidthArr, colsAlign, fontSize, fontStyle)

        setFontSize(fontSize)

        printerService.printColumnsString(colsTextArr, colsWidthArr, colsAlign.map { it.value }.toIntArray())
    }

    override fun printWaitingCount(content: List<WaitingCountInfo>) {
        // The size is set back to 40 for every item because the previous item ends at 24.
        content.forEach { item ->
            setFontSize(40f)
            setAlignment(IPrinter.Companion.AlignMode.LEFT)
            // GS B n: the restaurant code prints reversed (1), the number normally (0)
            sendRAWData(byteArrayOf(0x1D, 0x42, 1))
            val restaurantCode = " ${item.restaurantCode} "
            printerService.printText(restaurantCode)

            sendRAWData(byteArrayOf(0x1D, 0x42, 0))
            val waitingNumber = " ${item.callNumber} "
            printerService.printText(waitingNumber)
            setFontSize(24f)
            // Right-align the waiting count text on the rest of the line
            val maxLength = transformByteArrayLength(restaurantCode + waitingNumber, 40f, 24f)
            val deltaLength = maxLength - item.waitingPeopleCountText.gbkByteLength()
            printerService.printText(blankString(deltaLength) + item.waitingPeopleCountText)
            printEmptyLine()
        }
    }

    /**
     * Bytes per line for each zoom level: 40f maps to zoom 2 and so to 24 bytes, while 20f maps to
     * zoom 1 and so to 48.
     */
    override fun getMaxByteArrayLength(fontSize: Float): Int {
        return when (transformFontSize(fontSize)) {
            3 -> 12
            2 -> 24
            else -> 48
        }
    }
}
