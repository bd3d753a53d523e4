/*
 * Builds the shared sections of a receipt on top of a wrapped BasePrinter, while subclasses
 * implement print for their own data type D. The section helpers cover call codes, dish lists,
 * payment and balance rows, order info and bar codes, and they are built only from the IPrinter
 * calls this class overrides. Each of those overrides forwards unchanged to printer, so layout and
 * output are decided there. Products with discountFlag set are kept out of dish lists and dish
 * counts and appear only as discount rows in the payment section. Account rows use tree prefixes
 * so that the last row of each group gets the closing branch.
 */
package com.lorrara.android.cafeteria.printer.ticket

import android.util.Size

import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.IPrinter
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.android.cafeteria.printer.base.data.WaitingCountInfo
import com.lorrara.android.cafeteria.printer.ticket.data.Measure
import com.lorrara.android.cafeteria.printer.ticket.data.OldPayAccount
import com.lorrara.android.cafeteria.printer.ticket.data.OldPayInfo
import com.lorrara.android.cafeteria.printer.ticket.data.PayAccount
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.android.cafeteria.printer.ticket.data.TicketOrder
import com.lorrara.android.cafeteria.printer.ticket.data.asCountText
import com.lorrara.android.cafeteria.printer.ticket.data.generatePrintDishInfo
import com.lorrara.android.cafeteria.utils.asPriceText

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * D is the payload type that print receives; every IPrinter call made here ends up on printer.
 */
abstract class BaseTicketPrinter<D>(val printer: BasePrinter) : IPrinter {
    abstract fun print(data : D) : PrintResult

    /**
     * Each order becomes a WaitingCountInfo whose waiting text is built from uncalledNumber. With
     * onlyCode, each order prints one 72f line of restaurantCode followed by number, so "A" and 12
     * give "A12". Otherwise a two-column header is printed, then the whole list in one
     * printWaitingCount call.
     */
    fun printCallCode(ticketOrders : List<TicketOrder>,onlyCode : Boolean = false){
        val codes = ticketOrders.map { WaitingCountInfo(restaurantCode = it.restaurantCode, callNumber = it.number.toString(), waitingPeopleCountText = "${it.uncalledNumber}人等餐中") }
        if (onlyCode){
            codes.forEach {
                printText(it.restaurantCode + it.callNumber, 72f)
            }
        }else{
            printTwoColumns(arrayOf("取餐码","等餐人数"),intArrayOf(0,10))
            printWaitingCount(codes)
        }
    }

    /**
     * Prints one name and count row per non-discount product; a null measure falls back to
     * Measure.NORMAL's value when building the count text.
     */
    fun printDishesSimpleFormat(order: TicketOrder){
        order.products.filter {!it.discountFlag}.forEach {
            printTwoColumns(arrayOf(it.name,it.count.asCountText(it.measure ?: Measure.NORMAL.value)))
        }
    }

    /**
     * A blank line follows every order block except the last, so three orders give two blank
     * lines.
     */
    fun printDishesSpecialFormat(ticketOrders : List<TicketOrder>){
        ticketOrders.forEachIndexed { index, ticketOrder ->  
            printShopOrders(ticketOrder)
            if (index != ticketOrders.lastIndex) printEmptyLine() 
        }
    }

    private fun printShopOrders(order : TicketOrder){
        // The indent and text columns are left-aligned and the third column is right-aligned; this
        // list is reused by the remark and ingredients rows.
        val alignMode = arrayListOf(IPrinter.Companion.AlignMode.LEFT, IPrinter.Companion.AlignMode.LEFT, IPrinter.Companion.AlignMode.Right)
        printText(order.restaurantName, fontSize = 28f)
        order.products.filter {!it.discountFlag}.forEachIndexed { index, product ->
            printThreeColumns(product.generatePrintDishInfo(index == order.products.count { !it.discountFlag } - 1))
            // Widths 3, 0 and 12 with blank side cells place the remark text indented under the
            // dish, in a smaller 24f font.
            product.remark?.let { printColumns(arrayOf(" ", it, " "), intArrayOf(3, 0, 12), alignMode, fontSize = 24f) }
            if (!product.ingredients.isNullOrEmpty()) printColumns(arrayOf(" ", "营养成分：${product.ingredients}", " "), intArrayOf(3, 0, 12), alignMode, fontSize = 24f)
        }
    }

    /**
     * A weighed product (KG or G) adds 1 whatever its count; other products add their count. For
     * example, counts 2 and 3 plus one weighed item give 6.
     */
    fun getDishCount(order: TicketOrder) : Int{
        return order.products.filter {!it.discountFlag}.sumOf {
            if (it.measure == Measure.KG.value || it.measure == Measure.G.value) 1 else it.count
        }
    }

    fun printPaymentInfo(ticketData: TicketData){
        if (ticketData.vipLorraraDiscount > 0) printTwoColumns(arrayOf("美餐会员折扣","-${ticketData.vipLorraraDiscount.asPriceText()}"))
        
        // Set once any discount row is printed, so the separator below appears only when something
        // was printed above it.
        var discountTitleHadPrint = false
        ticketData.ticketOrders.forEach { order ->
            order.products.filter {it.discountFlag}.forEach {
                printTwoColumns(arrayOf(it.name,it.useToPayCent.asPriceText()))
                discountTitleHadPrint = true
            }
        }
        if (ticketData.vipLorraraDiscount > 0 || discountTitleHadPrint) printOneRowSplitLine()
        printTwoColumns(arrayOf("实付",ticketData.pay.asPriceText()),fontSize = 28f)
        // Balance rows are added only when printBalance is set, after the amount-paid row.
        if (ticketData.printBalance) printBalance(ticketData)
    }

    /**
     * When both are present, subsidy rows print before account rows. An empty accounts list is
     * treated the same as null.
     */
    private fun printBalance(ticketData: TicketData){
        val oldPayInfo = ticketData.subsidy
        val accountsList = ticketData.accounts.takeIf { !it.isNullOrEmpty() }

        oldPayInfo?.let {
            printOldPayInfo(it)
        }
        accountsList?.let {
            printAccountsInfo(it)
        }
    }

    /**
     * Payments print first, then balances, and each group puts the user row before the corp rows.
     * The user row gets the closing prefix only when corp is null or empty, since it is then the
     * last row. For a user and two corps: branch user, branch corp1, closing corp2.
     */
    private fun printOldPayInfo(oldPayInfo: OldPayInfo){
        val user = oldPayInfo.user
        val corpList = oldPayInfo.corp

        user?.let {
            printTwoColumns(obtainAccountColumn(obtainUserAccountPrefix(corpList), "个人支付", it.pay.asPriceText()))
        }
        corpList?.forEachIndexed { index, oldPayAccount ->
            printTwoColumns(obtainAccountColumn(obtainPrefixByIndexInList(index, corpList), oldPayAccount.subsidyName, oldPayAccount.pay.asPriceText()))
        }
        printOneRowSplitLine()
        // This title row is printed even when user and corp are both null.
        printTwoColumns(arrayOf("余额", ""))
        user?.let {
            printTwoColumns(obtainAccountColumn(obtainUserAccountPrefix(corpList), "个人余额", it.balance.asPriceText()))
        }
        corpList?.forEachIndexed { index, oldPayAccount ->
            printTwoColumns(obtainAccountColumn(obtainPrefixByIndexInList(index, corpList), oldPayAccount.subsidyName, oldPayAccount.balance.asPriceText()))
        }
    }

    /**
     * Payment rows cover all accounts. Balance rows are re-indexed over only the accounts that
     * have a balance, so the closing prefix lands on the last of those.
     */
    private fun printAccountsInfo(accounts : List<PayAccount>){
        accounts.forEachIndexed { index, account -> 
            printTwoColumns(obtainAccountColumn(obtainPrefixByIndexInList(index, accounts), account.name, account.amount.amount.asPriceText()))
        }
        if (accounts.none { it.balance != null }) return //if all account's balance is null,return
        printOneRowSplitLine()
        printTwoColumns(arrayOf("余额", ""))
        // Inside apply, this is the filtered list, so prefixes use filtered indices, and the
        // filter is what keeps the !! from failing.
        accounts.filter { it.balance != null }.apply { 
            forEachIndexed { index, account -> 
                printTwoColumns(obtainAccountColumn(obtainPrefixByIndexInList(index, this), account.name, account.balance!!.amount.asPriceText()))
            }
        }
    }

    private fun obtainAccountColumn(prefix : String,accountName : String ,amountText : String) = arrayOf("$prefix$accountName", amountText)

    private fun obtainUserAccountPrefix(corpList : List<OldPayAccount>?) : String {
        return when{
            corpList.isNullOrEmpty() -> COLUMN_NO_MORE_PREFIX
            else -> COLUMN_HAS_MORE_PREFIX
        }
    }

    /**
     * The last index gets the closing prefix and every other index gets the branch prefix; a
     * one-element list therefore gets only the closing prefix.
     */
    private fun <T> obtainPrefixByIndexInList(index : Int,list : List<T>) = if (index == list.lastIndex) "$COLUMN_NO_MORE_PREFIX" else "$COLUMN_HAS_MORE_PREFIX"

    /**
     * orderTime is passed to Date as milliseconds since the epoch. The order number row is skipped
     * when orderNo is null.
     */
    fun printOrderInfo(orderTime : Long,orderNo : String?){
        printText("下单时间：${orderTime.formatTime()}")
        orderNo?.let { printText("订单号码：$it") }
    }

    /**
     * Does nothing unless isBarCode is set. Orders with an empty barCode are skipped, and the rest
     * use the one-argument printBarCode call, which relies on IPrinter's default values for size,
     * alignment and bar settings.
     */
    fun printBarCode(ticketData: TicketData){
        if (!ticketData.isBarCode) return
        ticketData.ticketOrders.forEach { if (it.barCode.isNotEmpty()) printBarCode(it.barCode) }
    }

    /**
     * A new SimpleDateFormat is created on each call, using the default locale and the default
     * time zone.
     */
    private fun Long.formatTime() : String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).run {
            format(Date(this@formatTime))
        }
    }

    /**
     * This and the overrides below pass through to printer unchanged, so status and print results
     * are the wrapped printer's own.
     */
    override fun finishPrintTicket() {
        printer.finishPrintTicket()
    }

    override val status: PrinterStatus
        get() = printer.status

    override fun obtainPrintResult(): PrintResult {
        return printer.obtainPrintResult()
    }

    override fun printBarCode(barcodeString: String, size: Size?, alignMode: IPrinter.Companion.AlignMode, barType: IPrinter.Companion.BarType, barTextPosition: IPrinter.Companion.BarTextPosition) {
        printer.printBarCode(barcodeString, size, alignMode, barType, barTextPosition)
    }

    override fun printBitmap(resId: Int, alignMode: IPrinter.Companion.AlignMode) {
        printer.printBitmap(resId, alignMode)
    }

    override fun printColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, colsAlign: ArrayList<IPrinter.Companion.AlignMode>, fontSize: Float, fontStyle: IPrinter.Companion.FontStyle?) {
        printer.printColumns(colsTextArr, colsWidthArr, colsAlign, fontSize, fontStyle)
    }

    override fun printEmptyLine(count: Int) {
        printer.printEmptyLine(count)
    }

    override fun printOneRowSplitLine(fontSize: Float) {
        printer.printOneRowSplitLine(fontSize)
    }

    override fun printText(content: String, fontSize: Float, alignMode: IPrinter.Companion.AlignMode, fontStyle: IPrinter.Companion.FontStyle?) {
        printer.printText(content, fontSize, alignMode, fontStyle)
    }

    override fun printThreeColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, fontSize: Float) {
        printer.printThreeColumns(colsTextArr, colsWidthArr, fontSize)
    }

    override fun printTwoColumns(colsTextArr: Array<String>, colsWidthArr: IntArray, fontSize: Float) {
        printer.printTwoColumns(colsTextArr, colsWidthArr, fontSize)
    }

    override fun printTwoRowSplitLine(fontSize: Float) {
        printer.printTwoRowSplitLine(fontSize)
    }

    override fun printWaitingCount(content: List<WaitingCountInfo>) {
        printer.printWaitingCount(content)
    }

    override fun sendRAWData(data: ByteArray) {
        printer.sendRAWData(data)
    }

    override fun setAlignment(alignMode: IPrinter.Companion.AlignMode) {
        printer.setAlignment(alignMode)
    }

    override fun setFontSize(fontSize: Float) {
        printer.setFontSize(fontSize)
    }

    override fun setFontStyle(fontStyle: IPrinter.Companion.FontStyle) {
        printer.setFontStyle(fontStyle)
    }

    override fun startPrintTicket() {
        printer.startPrintTicket()
    }

    companion object{
        const val COLUMN_HAS_MORE_PREFIX = "┣ "   //use to hint account group had more information
        const val COLUMN_NO_MORE_PREFIX = "┗ "     //use to hint account group had no more information

        const val DISH_DESCRIBE_ONE_LINE_MAX_COUNT = 28
    }
}
