/*
 * Binds to the Sunmi external printer service and forwards each print command through its binder
 * interface. formatResults turns every returned int code into the shared printResult. Once a
 * failure is recorded, it stays until printResult is set back to Success elsewhere, because later
 * calls do not overwrite it. The interface is null until the binding connects and again after a
 * disconnect. In that state each call gets a null result, which is recorded as Disconnected. init
 * also broadcasts three scanner serial commands, each with a two-byte checksum appended.
 */
package com.lorrara.android.cafeteria.printer.sunmivm

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.util.Size
import com.lorrara.android.cafeteria.printer.base.BasePrinterService
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrintResultErrorInfo
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.sunmi.extprinterservice.ExtPrinterService

class SunmiVmPrinterService : BasePrinterService() {
    override val printerServiceTag: String = TAG

    private lateinit var serviceConnection: ServiceConnection
    /**
     * Every call goes through ext?., so nothing is sent while this is null.
     */
    private var ext: ExtPrinterService? = null

    override fun init(context: Context) {
        try {
            serviceConnection = object : ServiceConnection {
                // printerInit runs on each new connection, before any later command reaches the
                // interface.
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    ext = ExtPrinterService.Stub.asInterface(service)
                    ext?.printerInit()
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    ext = null
                }
            }

            val intent = Intent().apply {
                setPackage("com.sunmi.extprinterservice")
                action = "com.sunmi.extprinterservice.PrinterService"
            }
            // Binding completes asynchronously, so ext may still be null when the first print
            // calls arrive.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

            sendScanCodeDelayCommand(context)
        } catch (e: Exception) {
        }
    }

    override val printerStatus: PrinterStatus get() {
        // A null status means the service is not bound, and it is reported as Disconnected.
        val status = ext?.printerStatus

        return when (status) {
            null, SunmiVmPrinterStatus.Disconnected.code -> PrinterStatus.Disconnected
            SunmiVmPrinterStatus.Normal.code -> PrinterStatus.Normal
            SunmiVmPrinterStatus.AlmostLackPaper.code -> PrinterStatus.AlmostLackPaper
            SunmiVmPrinterStatus.CoverOpened.code -> PrinterStatus.CoverOpened
            SunmiVmPrinterStatus.LackPaper.code -> PrinterStatus.LackPaper
            SunmiVmPrinterStatus.OverHeated.code -> PrinterStatus.OverHeated
            else -> PrinterStatus.UnDefined
        }
    }

    fun setFontSize(zoom: Int) {
        // The same zoom is applied to width and height.
        formatResults(ext?.setFontZoom(zoom, zoom))
    }

    fun sendRAWData(data: ByteArray) {
        formatResults(ext?.sendRawData(data))
    }

    fun printText(content: String) {
        formatResults(ext?.printText(content))
    }

    fun printBitmap(bitmap: Bitmap) {
        formatResults(ext?.printBitmap(bitmap, 0))
    }

    fun flush() {
        formatResults(ext?.flush())
    }

    fun lineWrap(lineCount: Int = 1) {
        formatResults(ext?.lineWrap(lineCount))
    }

    fun printBarCode(barcodeString: String, barType: Int, size: Size, barTextPosition: Int) {
        formatResults(ext?.printBarCode(barcodeString, barType, size.width, size.height, barTextPosition))
    }

    fun setAlignMode(type: Int) {
        formatResults(ext?.setAlignMode(type))
    }

    fun printColumnsString(textArray: Array<String>, columnWidthArray: IntArray, columnAlignArray: IntArray) {
        formatResults(ext?.printColumnsText(textArray, columnWidthArray, columnAlignArray))
    }

    fun cutPaper() {
        formatResults(ext?.cutPaper(2, 0))
    }

    private fun sendScanCodeDelayCommand(context: Context) {
        sendSerialCmd("@ORTSET1000", context)
        sendSerialCmd("@RRDDUR1000", context)
        sendSerialCmd("@SENIST500", context)
    }

    /**
     * 发送扫描头串口命令
     */
    private fun sendSerialCmd(commandString: String, context: Context) {
        try {
            val byteArray = commandString.toByteArray()
            // Two extra bytes at the end hold the checksum that lrcCheckSum writes.
            val commandByteArray = ByteArray(byteArray.size + 2)

            System.arraycopy(byteArray, 0, commandByteArray, 0, byteArray.size)
            lrcCheckSum(commandByteArray)
            val intent = Intent("com.sunmi.scanner.Setting_cmd").apply {
                putExtra("cmd_data", commandByteArray)
            }
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun lrcCheckSum(content: ByteArray) {
        var checkSum = 0
        val len = content.size
        // Kotlin bytes are signed, so a byte above 0x7F would add a negative value. ASCII command
        // text stays positive.
        for (i in 0 until len - 2) {
            checkSum += content[i]
        }
        checkSum = checkSum.inv() + 1
        content[len - 2] = (checkSum shr 8 and 0xFF).toByte()
        content[len - 1] = (checkSum and 0xFF).toByte()
    }

    private fun formatResults(status: Int?) {
        // An earlier failure is kept, so a later success cannot hide it.
        if (printResult != PrintResult.Success) return

        // A null status comes from ext being null, so it is recorded as Disconnected.
        if (status == null) {
            printResult = PrintResult.Disconnected(obtainErrorInfo("result code is null"))
            return
        }

        // The enum's description becomes the error message. For example, code -3 yields SendError
        // carrying that entry's text.
        val result = SunmiVmPrinterResult.fromCode(status)
        val errorInfo = obtainErrorInfo(result.desc)
        printResult = when (result) {
            SunmiVmPrinterResult.Success -> PrintResult.Success
            SunmiVmPrinterResult.Disconnected -> PrintResult.Disconnected(errorInfo)
            SunmiVmPrinterResult.CacheFull -> PrintResult.CacheFull(errorInfo)
            SunmiVmPrinterResult.SendError -> PrintResult.SendError(errorInfo)
            SunmiVmPrinterResult.InvalidParam -> PrintResult.InvalidParam(errorInfo)
            else -> PrintResult.UnDefined(errorInfo)
        }
    }

    private fun obtainErrorInfo(errorMessage: String) = PrintResultErrorInfo(TAG, errorMessage)

    companion object {
        private const val TAG = "SunmiVmPrinterService"
    }
}
