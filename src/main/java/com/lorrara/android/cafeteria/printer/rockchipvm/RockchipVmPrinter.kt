/*
 * Drives a ticket printer through RockchipVmPrinterService, turning the base printer's text,
 * column, barcode and bitmap requests into service calls or raw GBK bytes. The service is created
 * and initialised at construction and read back through a cast property, so these calls go to that
 * one instance. Float font sizes map to three levels, which also set how many bytes fit on a line
 * for column layout. Most print methods set alignment or size first, print, then feed a line;
 * finishPrintTicket feeds five lines, cuts the paper and calls clean.
 */
package com.lorrara.android.cafeteria.printer.rockchipvm

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.IPrinter
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.AlignMode
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.BarTextPosition
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.BarType
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.FontStyle
import com.lorrara.android.cafeteria.printer.base.blankString
import com.lorrara.android.cafeteria.printer.base.data.WaitingCountInfo
import com.lorrara.android.cafeteria.printer.base.gbkByteArray
import com.lorrara.android.cafeteria.printer.base.gbkByteLength
import com.lorrara.android.cafeteria.printer.base.generateTextWithBlank

class RockchipVmPrinter(private val context: Context, isSmallPrinter: Boolean = true) : BasePrinter(isSmallPrinter) {
    init {
        // The service is initialised with the context before any print call and stored in the base
        // class field that printerService casts back.
        service = RockchipVmPrinterService().also { it.init(context) }
    }

    private val printerService: RockchipVmPrinterService
        get() = service as RockchipVmPrinterService

    override fun setFontSize(fontSize: Float) {
        printerService.setFontSize(fontSize.transformFontSize())
    }
    override fun setAlignment(alignMode: AlignMode) {
        printerService.setAlignMode(alignMode.value)
    }
    override fun setFontStyle(fontStyle: FontStyle) {
        val fontStyleData = when (fontStyle) {
            FontStyle.NORMAL -> IPrinter.FONT_STYLE_NORMAL
            FontStyle.BOLD -> IPrinter.FONT_STYLE_BOLD_ON
            FontStyle.ITALIC -> IPrinter.FONT_STYLE_ITALIC_ON
            FontStyle.UNDERLINE -> IPrinter.FONT_STYLE_UNDERLINE_ON
        }
        sendRAWData(fontStyleData)
    }

    override fun printBitmap(resId: Int, alignMode: AlignMode) {
        printerService.clean()
        setAlignment(alignMode)
        val options = BitmapFactory.Options()
        // With scaling off, the resource is decoded at its stored pixel size rather than scaled
        // for screen density.
        options.inScaled = false
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
        printerService.printBitmap(bitmap)
        printEmptyLine()
    }

    override fun printEmptyLine(count: Int) {
        printerService.lineWrap(count)
    }

    override fun finishPrintTicket() {
        printEmptyLine(5)
        printerService.cutPaper()
        printerService.clean()
    }

    override fun printBarCode(barcodeString: String, size: Size?, alignMode: AlignMode, barType: BarType, barTextPosition: BarTextPosition) {
        setAlignment(alignMode)
        printerService.printBarCode(barcodeString, transformBarType(barType), transformBarCodeSize(size), transformBarTextPosition(barTextPosition))
        printEmptyLine()
    }

    override fun printText(content: String, fontSize: Float, alignMode: AlignMode, fontStyle: FontStyle?) {
        setFontSize(fontSize)
        setAlignment(alignMode)
        // A style is sent as raw command bytes, so the text also goes out raw as GBK bytes, and
        // the style is reset to normal afterwards so it does not carry into later lines.
        if (fontStyle != null) {
            setFontStyle(fontStyle)
            sendRAWData(content.gbkByteArray())
            setFontStyle(FontStyle.NORMAL)
        } else {
            printerService.printText(content)
        }
        printEmptyLine()
    }

    override fun sendRAWData(data: ByteArray) {
        printerService.sendRAWData(data)
    }

    override fun printColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, colsAlign: ArrayList<AlignMode>, fontSize: Float, fontStyle: FontStyle?) {
        super.printColumns(colsTextArr, colsWidthArr, colsAlign, fontSize, fontStyle)
        // Pads the columns to the byte width for this font size, for example 48 bytes for a size
        // below 40f.
        val content = colsTextArr.generateTextWithBlank(getMaxByteArrayLength(fontSize), colsWidthArr, colsAlign)
        printerService.printText(content)
        printEmptyLine()
    }

    override fun printWaitingCount(content: List<WaitingCountInfo>) {
        for (item in content) {
            // Size and alignment are set again for every item because the count line below
            // switches to 24f.
            setFontSize(40f)
            setAlignment(AlignMode.LEFT)
            val restaurantInfo = " ${item.restaurantCode} "
            val numberInfo = " ${item.callNumber} "
            printerService.printText(restaurantInfo, false, true)
            printerService.printText(numberInfo, false)
            setFontSize(24f)
            // width of the large-font header line, expressed in small-font bytes
            val fontMaxLength = transformByteArrayLength(restaurantInfo + numberInfo, 40f, 24f)
            // Right-aligns the count under the header by left-padding with blanks; the pad is the
            // header width minus the text's GBK byte length.
            printerService.printText("${blankString(fontMaxLength - item.waitingPeopleCountText.gbkByteLength())}${item.waitingPeopleCountText}")
            printEmptyLine()
        }
    }

    // bytes per line for each font size level
    override fun getMaxByteArrayLength(fontSize: Float) = when (fontSize.transformFontSize()) {
        // For example, 24f maps to level 0 and gets 48 bytes, 40f maps to level 1 and gets 24, and
        // 56f or more gets 12.
        0 -> 48
        1 -> 24
        else -> 12
    }

    /**
     * Thresholds are inclusive: 39.9f is level 0, 40f is level 1 and 56f is level 2.
     */
    private fun Float.transformFontSize() = when {
        this >= 56f -> 2
        this >= 40f -> 1
        else -> 0
    }

    override fun transformBarType(barType: BarType) = when (barType) {
        // EAN13, EAN8, CODE93 and CODE128 get fixed service codes; the other listed types pass
        // their own enum value, and any remaining type falls back to the base mapping.
        BarType.StandardEAN13 -> 7
        BarType.StandardEAN8 -> 8
        BarType.CODE93 -> 9
        BarType.CODE128 -> 10
        BarType.UPC_A,
        BarType.UPC_E,
        BarType.JAN13,
        BarType.JAN8,
        BarType.CODE39,
        BarType.ITF,
        BarType.CODABAR -> barType.value
        else -> super.transformBarType(barType)
    }
}
