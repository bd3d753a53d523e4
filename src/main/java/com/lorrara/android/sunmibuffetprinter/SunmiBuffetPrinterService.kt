/*
 * Wraps a bound external printer service so that its integer return codes come back as sealed
 * result and status objects. Construction starts an asynchronous bind and broadcasts three scanner
 * setting commands, each with a two-byte checksum appended. Until onServiceConnected stores the
 * binder interface in ext, every call's safe call on ext yields null, and both mapping functions
 * report that null as Disconnected.
 */
package com.lorrara.android.sunmibuffetprinter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.os.RemoteException
import com.lorrara.android.sunmibuffetprinter.data.SunmiBuffetPrinterResults
import com.lorrara.android.sunmibuffetprinter.data.SunmiBuffetPrinterStatus
import com.sunmi.extprinterservice.ExtPrinterService

class SunmiBuffetPrinterService(applicationContext: Context) {
    /**
     * Null until the bind completes and again after a disconnect; it is public and mutable, so
     * code outside this class can also replace it.
     */
    var ext: ExtPrinterService? = null
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            ext = ExtPrinterService.Stub.asInterface(service)
            // Initializes the printer once per connection, before any wrapper call can reach it
            // through ext.
            ext?.printerInit()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            ext = null
        }
    }

    init {
        val intent = Intent()
        intent.setPackage("com.sunmi.extprinterservice")
        intent.action = "com.sunmi.extprinterservice.PrinterService"
        // Binding is asynchronous, so ext is still null when the constructor returns;
        // BIND_AUTO_CREATE starts the service if it is not running.
        applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        sendScanCodeDelayCommand(applicationContext)
    }

    @Throws(RemoteException::class)
    fun printText(text: String): SunmiBuffetPrinterResults {
        // Each wrapper passes its arguments through unchanged and maps the returned code; a null
        // ext gives Disconnected rather than an exception, but a RemoteException from the remote
        // call propagates to the caller.
        return formatResults(ext?.printText(text))
    }

    @Throws(RemoteException::class)
    fun printReverseText(text: String): SunmiBuffetPrinterResults {
        // GS B n: reverse printing on (1) and off (0)
        formatResults(ext?.sendRawData(byteArrayOf(0x1D, 0x42, 1)))
        // Goes through this class's wrapper, so the alignment is set after reverse mode is enabled
        // and before the text is printed.
        setAlignMode(0)
        formatResults(ext?.printText(text))
        // Only this final command's result is returned; the results of the three earlier steps are
        // discarded.
        return formatResults(ext?.sendRawData(byteArrayOf(0x1D, 0x42, 0)))
    }

    @Throws(RemoteException::class)
    fun printImage(bitmap: Bitmap): SunmiBuffetPrinterResults {
        return formatResults(ext?.printBitmap(bitmap, 0))
    }

    @Throws(RemoteException::class)
    fun flush(): SunmiBuffetPrinterResults {
        return formatResults(ext?.flush())
    }

    @Throws(RemoteException::class)
    fun lineWrap(lineCount: Int=1): SunmiBuffetPrinterResults {
        return formatResults(ext?.lineWrap(lineCount))
    }

    @Throws(RemoteException::class)
    fun printBarCode(code: String, type: Int, width: Int, height: Int, hriPos: Int): SunmiBuffetPrinterResults {
        return formatResults(ext?.printBarCode(code, type, width, height, hriPos))
    }

    @Throws(RemoteException::class)
    fun setFontZoom(hori: Int, veri: Int): SunmiBuffetPrinterResults {
        return formatResults(ext?.setFontZoom(hori, veri))
    }

    @Throws(RemoteException::class)
    fun setAlignMode(type: Int): SunmiBuffetPrinterResults {
        return formatResults(ext?.setAlignMode(type))
    }

    @Throws(RemoteException::class)
    fun printColumnString(
        textArray: Array<String>,
        columnWidthArray: IntArray,
        columnAlignArray: IntArray
        ): SunmiBuffetPrinterResults {
        return formatResults(ext?.printColumnsText(textArray, columnWidthArray, columnAlignArray))
    }

    @Throws(RemoteException::class)
    fun cutPaper(): SunmiBuffetPrinterResults {
        return formatResults(ext?.cutPaper(2, 0))
    }

    fun getPrinterStatus(): SunmiBuffetPrinterStatus {
        return formatStatus(ext?.getPrinterStatus())
    }

    private fun formatStatus(status: Int?): SunmiBuffetPrinterStatus {
        // Codes without a branch here map to UnDefined, and null from an unbound service is
        // treated the same as code -1.
        return when (status) {
            SunmiBuffetPrinterStatus.Normal.code -> SunmiBuffetPrinterStatus.Normal
            SunmiBuffetPrinterStatus.CoverOpened.code -> SunmiBuffetPrinterStatus.CoverOpened
            SunmiBuffetPrinterStatus.LackPaper.code -> SunmiBuffetPrinterStatus.LackPaper
            SunmiBuffetPrinterStatus.OverHeated.code -> SunmiBuffetPrinterStatus.OverHeated
            null -> SunmiBuffetPrinterStatus.Disconnected
            SunmiBuffetPrinterStatus.Disconnected.code -> SunmiBuffetPrinterStatus.Disconnected
            else -> SunmiBuffetPrinterStatus.UnDefined
        }
    }

    private fun formatResults(status: Int?): SunmiBuffetPrinterResults {
        return when (status) {
            SunmiBuffetPrinterResults.Disconnected.code -> SunmiBuffetPrinterResults.Disconnected
            SunmiBuffetPrinterResults.CacheFull.code -> SunmiBuffetPrinterResults.CacheFull
            SunmiBuffetPrinterResults.SendError.code -> SunmiBuffetPrinterResults.SendError
            SunmiBuffetPrinterResults.InvalidParam.code -> SunmiBuffetPrinterResults.InvalidParam
            SunmiBuffetPrinterResults.Success.code -> SunmiBuffetPrinterResults.Success
            null -> SunmiBuffetPrinterResults.Disconnected
            else -> SunmiBuffetPrinterResults.UnDefined
        }
    }

    /**
     * Runs from the constructor on every instance, whether or not the printer bind succeeds.
     */
    private fun sendScanCodeDelayCommand(context: Context) {
        sendSerialCmd("@ORTSET1000", context)
        sendSerialCmd("@RRDDUR1000", context)
        sendSerialCmd("@SENIST500", context)
    }

    private fun sendSerialCmd(commandString: String, context: Context) {
        try {
            val commandBytes = commandString.toByteArray(charset("UTF-8"))
            // Two extra zero bytes reserve room for the checksum, which lrcCheckSum writes in
            // place.
            val tmp = ByteArray(commandBytes.size + 2)
            System.arraycopy(commandBytes, 0, tmp, 0, commandBytes.size)
            lrcCheckSum(tmp)
            val settingCmdIntent = Intent("com.sunmi.scanner.Setting_cmd")
            settingCmdIntent.putExtra("cmd_data", tmp)
            context.sendBroadcast(settingCmdIntent)
        } catch (exception: Exception) {
            // Failures are only logged, so one failed command does not stop the remaining commands
            // or the constructor.
            exception.printStackTrace()
        }
    }

    // Writes the two's-complement sum of all preceding bytes into the last two bytes
    private fun lrcCheckSum(content: ByteArray) {
        var checkSum = 0
        for (i in 0 until content.size - 2) {
            // Kotlin bytes are signed, so byte values from 0x80 upward are added as negative
            // numbers.
            checkSum += content[i]
        }

        checkSum = checkSum.inv() + 0x1
        // Example: for content {0x41, 0, 0} the sum is 65, which negates to 0xFFFFFFBF, so the
        // last two bytes become 0xFF and then 0xBF.
        content[content.size - 2] = (checkSum shr 8 and 255).toByte()
        content[content.size - 1] = (checkSum and 255).toByte()
    }
}
