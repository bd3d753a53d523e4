/*
 * Prints a customer ticket for a TicketData that can hold several orders. After the logo it prints
 * call codes, dishes in the special format, payment info, time and order number, and a barcode.
 * The work runs between startPrintTicket and finishPrintTicket, and a RemoteException turns into
 * PrintResult.UnDefined.
 */
package com.lorrara.android.cafeteria.printer.ticket

import android.os.RemoteException
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrintResultErrorInfo
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData

/**
 * 取餐号、订单详情、支付信息、时间、订单号、bar code
 */
class UserTicketPrinter(printer: BasePrinter) : BaseTicketPrinter<TicketData>(printer) {
    override fun print(data: TicketData): PrintResult {
        return try {
            startPrintTicket()
            printBitmap(R.drawable.ic_lorrara_print_logo)
            printEmptyLine()
            printTwoRowSplitLine()
            // Every order's call code is printed here, and isPrintCallCodePrefix keeps its default
            // value.
            printCallCode(data.ticketOrders)
            printTwoRowSplitLine()
            printDishesSpecialFormat(data.ticketOrders)
            printTwoRowSplitLine()
            printPaymentInfo(data)
            printTwoRowSplitLine()
            printOrderInfo(data.targetTime, data.orderNo)
            printTwoRowSplitLine()
            // The barcode closes the ticket, so no split line follows it.
            printBarCode(data)
            finishPrintTicket()
            obtainPrintResult()
        } catch (e: RemoteException) {
            PrintResult.UnDefined(PrintResultErrorInfo(printer.printerServiceTag, e.message ?: ""))
        }
    }
}
