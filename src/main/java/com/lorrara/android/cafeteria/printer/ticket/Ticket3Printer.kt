/*
 * Prints one TicketOrder with the same blocks as the two-row ticket layout, but starts with the
 * logo bitmap and a blank line. The steps run between startPrintTicket and finishPrintTicket, and
 * obtainPrintResult supplies the outcome.
 */
package com.lorrara.android.cafeteria.printer.ticket

import android.os.RemoteException
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrintResultErrorInfo
import com.lorrara.android.cafeteria.printer.ticket.data.TicketOrder

/**
 * Logo、取餐号、时间、订单编号、具体菜品信息、总数
 */
class Ticket3Printer(printer: BasePrinter) : BaseTicketPrinter<TicketOrder>(printer) {
    override fun print(data: TicketOrder): PrintResult {
        return try {
            startPrintTicket()
            // The logo comes first, and the empty line keeps it apart from the first split line.
            printBitmap(R.drawable.ic_lorrara_print_logo)
            printEmptyLine()
            printTwoRowSplitLine()
            printCallCode(arrayListOf(data), isPrintCallCodePrefix = true)
            printTwoRowSplitLine()
            printOrderInfo(data.targetTime, data.orderNo)
            printTwoRowSplitLine()
            printDishesSimpleFormat(data)
            printOneRowSplitLine()
            printTwoColumns(arrayOf("总数", getDishCount(data).toString()))
            printTwoRowSplitLine()
            finishPrintTicket()
            obtainPrintResult()
        } catch (e: RemoteException) {
            // Any RemoteException skips the remaining steps, including finishPrintTicket, and
            // reports UnDefined with the service tag and the message, or an empty string when
            // there is none.
            PrintResult.UnDefined(PrintResultErrorInfo(printer.printerServiceTag, e.message ?: ""))
        }
    }
}
