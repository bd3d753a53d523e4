/*
 * Prints one TicketOrder as a ticket of stacked blocks separated by split lines: the call code,
 * the time and order number, the dishes in the simple format, and a total row. All output sits
 * between startPrintTicket and finishPrintTicket, and the result comes from obtainPrintResult.
 */
package com.lorrara.android.cafeteria.printer.ticket

import android.os.RemoteException
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrintResultErrorInfo
import com.lorrara.android.cafeteria.printer.ticket.data.TicketOrder

/**
 * 取餐号、时间、订单编号、具体菜品信息、总数
 */
class Ticket2Printer(printer: BasePrinter) : BaseTicketPrinter<TicketOrder>(printer) {
    override fun print(data: TicketOrder): PrintResult {
        return try {
            startPrintTicket()
            printTwoRowSplitLine()
            // The single order is wrapped in a one-element list because printCallCode takes a list
            // of orders.
            printCallCode(arrayListOf(data), isPrintCallCodePrefix = true)
            printTwoRowSplitLine()
            printOrderInfo(data.targetTime, data.orderNo)
            printTwoRowSplitLine()
            printDishesSimpleFormat(data)
            printOneRowSplitLine()
            // Total row: the label goes in the left column and the getDishCount value in the
            // right.
            printTwoColumns(arrayOf("总数", getDishCount(data).toString()))
            printTwoRowSplitLine()
            finishPrintTicket()
            obtainPrintResult()
        } catch (e: RemoteException) {
            // A RemoteException in any step becomes UnDefined with the printer's service tag and
            // the message, or an empty string when there is none.
            PrintResult.UnDefined(PrintResultErrorInfo(printer.printerServiceTag, e.message ?: ""))
        }
    }
}
