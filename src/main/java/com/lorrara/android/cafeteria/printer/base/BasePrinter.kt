/*
 * Provides shared receipt-printer behaviour parameterized by isSmallPrinter, which picks a 32- or
 * 48-unit paper width, the barcode size defaults and the separator lines. Ticket start, print
 * result and status calls are passed to the service held by the subclass. Column printing first
 * rescales the caller's width array in place to the paper width. Raw data, alignment, font size
 * and font style calls do nothing unless overridden.
 */
package com.lorrara.android.cafeteria.printer.base

import android.os.RemoteException
import android.util.Size
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.AlignMode
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.BarTextPosition
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.BarType
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.FontStyle

abstract class BasePrinter(val isSmallPrinter: Boolean) : IPrinter {

    companion object {
        private const val PAPER_WIDTH = 48
        private const val BARCODE_WIDTH = 4
        private const val BARCODE_HIGHT = 100


        private const val PAPER_WIDTH_SMALLER = 32
        private const val BARCODE_WIDTH_SMALLER = 3
        private const val BARCODE_HIGHT_SMALLER = 98

        private const val ONE_ROW_LINE_BIG = "------------------------------------------------"
        private const val TWO_ROW_LINE_BIG = "================================================"

        private const val ONE_ROW_LINE_SMALL = "--------------------------------"
        private const val TWO_ROW_LINE_SMALL = "================================"

        private val COLUMNS_TWO_ALIGN = arrayListOf(AlignMode.LEFT, AlignMode.Right)
        private val COLUMNS_THREE_ALIGN = arrayListOf(AlignMode.LEFT, AlignMode.Right, AlignMode.Right)
    }

    /**
     * Must be assigned by the subclass before any call that uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var service: BasePrinterService

    /**
     * Read from the service on first access and cached, so a later reassignment of service does
     * not change it.
     */
    val printerServiceTag: String by lazy { service.printerServiceTag }

    private val oneRowLine = if (isSmallPrinter) ONE_ROW_LINE_SMALL else ONE_ROW_LINE_BIG
    private val twoRowLine = if (isSmallPrinter) TWO_ROW_LINE_SMALL else TWO_ROW_LINE_BIG

    override fun startPrintTicket() {
        service.startPrint()
    }

    override fun obtainPrintResult(): PrintResult {
        return service.obtainPrintResult()
    }

    override val status: PrinterStatus
        get() = service.printerStatus

    /**
     * A null size falls back to the default for the paper width; a given size is returned
     * unchanged.
     */
    open fun transformBarCodeSize(size: Size?): Size {
        return size ?: obtainDefaultBarCodeSize()
    }

    private fun obtainDefaultBarCodeSize(): Size {
        return if (isSmallPrinter) {
            Size(BARCODE_WIDTH_SMALLER, BARCODE_HIGHT_SMALLER)
        } else {
            Size(BARCODE_WIDTH, BARCODE_HIGHT)
        }
    }

    /**
     * Rewrites colsWidthArr in place so that its entries become shares of the paper width.
     */
    fun transformColsWidthArr(colsWidthArr: IntArray) {
        val paperWidth = if (isSmallPrinter) PAPER_WIDTH_SMALLER else PAPER_WIDTH
        // 获取Array总权重
        val usedWidth = colsWidthArr.sum()
        // 获取未填值权重
        colsWidthArr.forEachIndexed { index, width ->
            if (width == 0) {
                // Each zero entry receives the whole remaining width, not a split of it: [20,0,0]
                // on a 48 width becomes [20,28,28], and the scaling below turns that into
                // [12,17,17].
                colsWidthArr[index] = if (paperWidth > usedWidth) paperWidth - usedWidth else 0
            }
        }

        // Integer division truncates, so the result can sum below the paper width (46 in the
        // example above); an empty array skips the loop and never divides.
        val totalWidth = colsWidthArr.sum()
        colsWidthArr.forEachIndexed { index, width ->
            colsWidthArr[index] = width * paperWidth / totalWidth
        }
    }

    open fun transformBarType(barType: BarType): Int {
        return BarType.CODE128.value
    }

    fun transformBarTextPosition(barTextPosition: BarTextPosition): Int {
        return barTextPosition.value
    }

    @Throws(RemoteException::class)
    override fun printTwoColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, fontSize: Float) {
        printColumns(colsTextArr, colsWidthArr, COLUMNS_TWO_ALIGN, fontSize)
    }

    @Throws(RemoteException::class)
    override fun printThreeColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, fontSize: Float) {
        printColumns(colsTextArr, colsWidthArr, COLUMNS_THREE_ALIGN, fontSize)
    }

    @Throws(RemoteException::class)
    override fun printColumns(
            colsTextArr: Array<String>,
            colsWidthArr: IntArray,
            colsAlign: ArrayList<AlignMode>,
            fontSize: Float,
            fontStyle: FontStyle?
    ) {
        // Only rescales the widths here, so the caller's array is changed after this call.
        transformColsWidthArr(colsWidthArr)
    }

    @Throws(RemoteException::class)
    override fun printOneRowSplitLine(fontSize: Float) {
        printText(oneRowLine, fontSize, AlignMode.LEFT)
    }

    @Throws(RemoteException::class)
    override fun printTwoRowSplitLine(fontSize: Float) {
        printText(twoRowLine, fontSize, AlignMode.LEFT)
    }

    open fun getMaxByteArrayLength(fontSize: Float = 24f): Int {
        return if (isSmallPrinter) PAPER_WIDTH_SMALLER else PAPER_WIDTH
    }

    fun transformByteArrayLength(src: String, srcFontSize: Float, destFontSize: Float): Int {
        // Gives the width left after src, converted from the source font's width to the
        // destination font's width. With the base widths both are 48 on a large printer, so a src
        // of 4 GBK bytes gives (48 - 4) * 48 / 48 = 44.
        return (getMaxByteArrayLength(srcFontSize) - src.gbkByteLength()) * getMaxByteArrayLength(destFontSize) / getMaxByteArrayLength(srcFontSize)
    }

    @Throws(RemoteException::class)
    override fun sendRAWData(data: ByteArray) {
    }

    @Throws(RemoteException::class)
    override fun setAlignment(alignMode: AlignMode) {
    }

    @Throws(RemoteException::class)
    override fun setFontSize(fontSize: Float) {
    }

    @Throws(RemoteException::class)
    override fun setFontStyle(fontStyle: FontStyle) {
    }

}
