/*
 * Declares what a ticket printer backend must offer: text and column printing with size, alignment
 * and style options, divider and blank lines, bitmaps from a resource id, barcodes, waiting-count
 * lists and raw byte output. The companion holds default font sizes, three-byte style commands and
 * Int-valued option enums that implementations can pass on to a device. Most methods carry
 * @Throws(RemoteException::class), so Java callers must handle that checked exception. Device
 * state and job outcome come back through the PrinterStatus and PrintResult sealed types.
 */
package com.lorrara.android.cafeteria.printer.base

import android.os.RemoteException
import android.util.Size
import com.lorrara.android.cafeteria.printer.base.data.WaitingCountInfo

interface IPrinter {

    companion object {
        const val FONT_SIZE_NORMAL = 24f            // 默认字体大小
        const val FONT_SIZE_LARGE = 28f             // 大号字体
        const val FONT_SIZE_LARGE_X = 40f           // 超大号字体
        const val FONT_SIZE_LARGE_XX = 56f          // 超大号字体
        const val FONT_SIZE_LARGE_XXX = 72f         // 超大号字体

        /**
         * Each style constant is a three-byte command; all of them share the first two bytes and
         * differ only in the last one. They are ByteArray values, the same type sendRAWData takes.
         */
        val FONT_STYLE_NORMAL = byteArrayOf(0x1B, 0x21, 0.toByte())
        val FONT_STYLE_BOLD_ON = byteArrayOf(0x1B, 0x21, 8.toByte())
        /**
         * All three OFF constants refer to the same array instance as FONT_STYLE_NORMAL, so
         * turning off any one style sends exactly the normal command's bytes.
         */
        val FONT_STYLE_BOLD_OFF = FONT_STYLE_NORMAL
        val FONT_STYLE_ITALIC_ON = byteArrayOf(0x1B, 0x21, 0x40.toByte())
        val FONT_STYLE_ITALIC_OFF = FONT_STYLE_BOLD_OFF
        val FONT_STYLE_UNDERLINE_ON = byteArrayOf(0x1B, 0x21, 0x80.toByte())
        val FONT_STYLE_UNDERLINE_OFF = FONT_STYLE_ITALIC_OFF

        /**
         * These enums are nested in the companion, so code outside IPrinter names them as
         * IPrinter.Companion.AlignMode and so on; value holds the Int an implementation can
         * forward.
         */
        enum class AlignMode(val value: Int) {
            LEFT(0),
            MIDDLE(1),
            Right(2)
        }

        enum class FontStyle(val value: Int) {
            NORMAL(0),              // 正常
            BOLD(1),                // 加粗
            ITALIC(2),              // 斜体
            UNDERLINE(4),           // 加下划线
        }

        enum class BarType(val value: Int) {
            UPC_A(0),
            UPC_E(1),
            JAN13(2),
            JAN8(3),
            CODE39(4),
            ITF(5),
            CODABAR(6),
            CODE93(7),
            CODE128(8),
            StandardEAN13(9),
            StandardEAN8(10)
        }

        enum class BarTextPosition(val value: Int) {
            NONE(0),        // 不打印文字
            UP(1),          // 文字在上方
            DOWN(2),        // 文字在下方
            BOTH(2),        // 文字在上方和下方
        }
    }

    val status: PrinterStatus

    fun startPrintTicket()

    @Throws(RemoteException::class)
    fun finishPrintTicket()

    @Throws(RemoteException::class)
    fun printText(
        content: String,
        fontSize: Float = FONT_SIZE_NORMAL,
        alignMode: AlignMode = AlignMode.LEFT,
        fontStyle: FontStyle? = null,
    )

    /**
     * Nothing in the signature ties the lengths of colsTextArr, colsWidthArr and colsAlign
     * together, so callers must keep one entry per column in each; fontSize has no default here,
     * unlike the two- and three-column variants.
     */
    @Throws(RemoteException::class)
    fun printColumns(
        colsTextArr: Array<String>,
        colsWidthArr: IntArray,
        colsAlign: ArrayList<AlignMode>,
        fontSize: Float,
        fontStyle: FontStyle? = null,
    )

    @Throws(RemoteException::class)
    fun printOneRowSplitLine(fontSize: Float = FONT_SIZE_NORMAL)

    @Throws(RemoteException::class)
    fun printTwoRowSplitLine(fontSize: Float = FONT_SIZE_NORMAL)

    @Throws(RemoteException::class)
    fun printTwoColumns(
        colsTextArr: Array<String>,
        colsWidthArr: IntArray = intArrayOf(0, 9),
        fontSize: Float = FONT_SIZE_NORMAL
    )

    @Throws(RemoteException::class)
    fun printThreeColumns(
        colsTextArr: Array<String>,
        colsWidthArr: IntArray = intArrayOf(0, 9, 6),
        fontSize: Float = FONT_SIZE_NORMAL
    )

    @Throws(RemoteException::class)
    fun printEmptyLine(count: Int = 1)

    @Throws(RemoteException::class)
    fun setAlignment(alignMode: AlignMode = AlignMode.LEFT)

    @Throws(RemoteException::class)
    fun setFontSize(fontSize: Float = FONT_SIZE_NORMAL)

    @Throws(RemoteException::class)
    fun setFontStyle(fontStyle: FontStyle = FontStyle.BOLD)

    @Throws(RemoteException::class)
    fun sendRAWData(data: ByteArray)

    @Throws(RemoteException::class)
    fun printBitmap(
        resId: Int,
        alignMode: AlignMode = AlignMode.LEFT
    )

    /**
     * Every parameter except the string has a default, so a caller may pass only the data to
     * encode; a null size leaves the dimensions to the implementation.
     */
    @Throws(RemoteException::class)
    fun printBarCode(
        barcodeString: String,
        size: Size? = null,
        alignMode: AlignMode = AlignMode.MIDDLE,
        barType: BarType = BarType.CODE128,
        barTextPosition: BarTextPosition = BarTextPosition.NONE
    )

    @Throws(RemoteException::class)
    fun printWaitingCount(content: List<WaitingCountInfo>)



    fun obtainPrintResult(): PrintResult
}
