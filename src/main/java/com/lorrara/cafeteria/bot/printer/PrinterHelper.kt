/*
 * Lays out a cafeteria receipt by calling abstract, device-specific printing primitives in a fixed
 * order. printTickets is the only entry point. It initializes the printer and stops with the init
 * result if that result is not Success. It then prints the logo, call code, dishes, payment, order
 * info and barcodes, with double rules between the sections, and returns the result of
 * finishPrintTicket. Any exception is logged and mapped to UnDefined. Private helpers build
 * two-column rows with tree-branch prefixes, and the internal helpers measure and pad text in GBK
 * bytes.
 */
package com.lorrara.cafeteria.bot.printer

import android.os.RemoteException
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.repo.data.OldPayAccount
import com.lorrara.cafeteria.bot.repo.data.OldPayInfo
import com.lorrara.cafeteria.bot.repo.data.PayAccount
import com.lorrara.cafeteria.bot.repo.data.TicketData
import com.lorrara.cafeteria.bot.repo.data.TicketOrder
import java.nio.charset.Charset
import timber.log.Timber

/**
 * Subclasses implement the primitives. The concrete methods here only decide their order and
 * content, so each primitive may be called many times per ticket, and any of them may throw
 * RemoteException.
 */
abstract class PrinterHelper {

    /**
     * Called first by printTickets. Any result other than Success stops the ticket before anything
     * else is printed.
     */
    @Throws(RemoteException::class)
    abstract fun printerInit(): PrintResults


    /**
     * 打印美餐logo
     */
    @Throws(RemoteException::class)
    abstract fun printLorraraLogo()

    /**
     * 打印空白
     */
    @Throws(RemoteException::class)
    abstract fun printEmptyLine(count: Int = 1)

    /**
     * 打印一行宽的line
     */
    @Throws(RemoteException::class)
    abstract fun printOneRowSplitLine()

    /**
     * 打印两行宽的line
     */
    @Throws(RemoteException::class)
    abstract fun printTwoRowSplitLine()

    /**
     * 等餐人数
     */
    @Throws(RemoteException::class)
    abstract fun printWaitingCount(orders: List<TicketOrder>)

    /**
     * 打印菜品商家的名字
     */
    @Throws(RemoteException::class)
    abstract fun printRestaurantName(restaurantName: String)

    /**
     * 打印菜品
     */
    @Throws(RemoteException::class)
    abstract fun printBillItem(content: Array<String>)

    /**
     * 打印一个号码条码
     */
    @Throws(RemoteException::class)
    abstract fun printBarCode(barcodeString: String)

    /**
     * 打印普通的String
     */
    @Throws(RemoteException::class)
    abstract fun printNormalText(content: String)

    /**
     * 打印两列，像表格那样的数据
     */
    @Throws(RemoteException::class)
    abstract fun printTwoColumn(line: Array<String>, wideRight: Boolean = false)

    /**
     * 完成打印
     */
    @Throws(RemoteException::class)
    abstract fun finishPrintTicket(): PrintResults

    /**
     * 获取打印机状态
     */
    abstract fun getPrinterStatus(): PrinterStatus

    /**
     * Only the init and finish outcomes are returned. If a primitive throws partway through, the
     * earlier primitives have already been called, and UnDefined is returned.
     */
    fun printTickets(ticketData: TicketData): PrintResults {
        try {
            val printerInitResult = printerInit()
            if (printerInitResult != PrintResults.Success) {
                return printerInitResult
            }
            printLorraraLogo()
            printEmptyLine(2)
            printTwoRowSplitLine()
            printCallCode(ticketData.ticketOrders)
            printTwoRowSplitLine()
            printDishes(ticketData.ticketOrders)
            printTwoRowSplitLine()
            printPaymentInfo(ticketData)
            printTwoRowSplitLine()
            printOrderInfo(ticketData)
            printTwoRowSplitLine()
            printEmptyLine()
            // Resolves to the private TicketData overload, not the abstract String one.
            printBarCode(ticketData)
            return finishPrintTicket()
        } catch (throwable: Throwable) {
            // Catching Throwable maps RemoteException and every other error, including formatting
            // errors, to UnDefined.
            Timber.e(throwable)
            return PrintResults.UnDefined
        }
    }


    @Throws(RemoteException::class)
    private fun printBarCode(ticketData: TicketData) {
        // Barcodes print only when the ticket enables them: one per order with a non-empty code,
        // each followed by a blank line.
        if (ticketData.isBarCode) {
            ticketData.ticketOrders.forEach { order ->
                if (order.barCode.isNotEmpty()) {
                    printBarCode(order.barCode)
                    printEmptyLine()
                }
            }
        }
    }

    @Throws(RemoteException::class)
    private fun printOrderInfo(ticketData: TicketData) {
        printNormalText("下单时间：${TimeUtils.formatTime(ticketData.targetTime)}")
        printNormalText("订单号码：${ticketData.orderNo}")
    }

    @Throws(RemoteException::class)
    private fun printPaymentInfo(ticketData: TicketData) {
        // The discount row and its thin rule appear only for a positive discount, and the amount
        // is prefixed with a minus sign.
        if (ticketData.vipDiscount > 0) {
            printTwoColumn(arrayOf("美餐会员折扣", "-${ticketData.vipDiscount.asPriceText()}"))
            printOneRowSplitLine()
        }
        printTwoColumn(arrayOf("实付", ticketData.pay.asPriceText()))
        // The balance section is optional per ticket, while the paid row above always prints.
        if (ticketData.printBalance) {
            printBalance(ticketData)
        }
    }

    @Throws(RemoteException::class)
    private fun printDishes(orders: List<TicketOrder>) {
        orders.forEachIndexed { index, order ->
            printShopOrders(order)
            // Blank lines separate restaurants, but none follows the last one, so the double rule
            // sits directly under it.
            if (index != orders.lastIndex) {
                printEmptyLine()
            }
        }
    }

    @Throws(RemoteException::class)
    private fun printCallCode(orders: List<TicketOrder>) {
        // wideRight is true only for this caption row. The values underneath come from
        // printWaitingCount.
        printTwoColumn(arrayOf("取餐码", "等餐人数"), true)
        printEmptyLine()
        printWaitingCount(orders)
    }

    @Throws(RemoteException::class)
    private fun printShopOrders(order: TicketOrder) {
        printRestaurantName(order.restaurantName)
        // Only the last product gets the closing branch. For three products, isLast is true at
        // index 2 only. Each dish's remark lines follow that dish.
        order.products.forEachIndexed { pIndex, product ->
            printBillItem(product.generatePrintDishInfo(isLast = pIndex == order.products.lastIndex))
            product.generatePrintDishRemark().forEach { subLine ->
                printNormalText(subLine)
            }
        }
    }

    @Throws(RemoteException::class)
    private fun printBalance(ticketData: TicketData) {
        val oldPayInfo = ticketData.oldPayInfo
        // An empty account list is treated like null, so no empty section is printed.
        val accounts = ticketData.accounts?.takeIf { it.isNotEmpty() }
        // When both are present, legacy and current payment info both print, legacy first.
        if (oldPayInfo != null) {
            printOldPayInfo(oldPayInfo)
        }
        if (accounts != null) {
            printAccountsInfo(accounts)
        }
    }

    @Throws(RemoteException::class)
    private fun printOldPayInfo(oldPayInfo: OldPayInfo) {
        val userAccount = oldPayInfo.user
        val corpAccounts = oldPayInfo.corp
        // The personal row gets the closing ┗ only when no corporate accounts follow it.
        if (userAccount != null) {
            printTwoColumn(obtainAccountColumn(obtainUserAccountPrefix(corpAccounts), "个人支付", userAccount.pay.asPriceText()))
        }
        corpAccounts?.forEachIndexed { index, oldPayAccount ->
            printTwoColumn(
                obtainAccountColumn(
                    prefix = obtainPrefixByIndexInList(index, corpAccounts),
                    accountName = oldPayAccount.subsidyName,
                    amountText = oldPayAccount.pay.asPriceText()
                )
            )
        }
        // The balance rows repeat the payment rows' account order, under a 余额 caption whose right
        // column is empty.
        printOneRowSplitLine()
        printTwoColumn(arrayOf("余额", ""))
        if (userAccount != null) {
            printTwoColumn(
                obtainAccountColumn(obtainUserAccountPrefix(corpAccounts), "个人余额", userAccount.balance.asPriceText())
            )
        }
        corpAccounts?.forEachIndexed { index, oldPayAccount ->
            printTwoColumn(
                obtainAccountColumn(
                    prefix = obtainPrefixByIndexInList(index, corpAccounts),
                    accountName = oldPayAccount.subsidyName,
                    amountText = oldPayAccount.balance.asPriceText()
                )
            )
        }
    }

    @Throws(RemoteException::class)
    private fun printAccountsInfo(accounts: List<PayAccount>) {
        accounts.forEachIndexed { index, account ->
            printTwoColumn(
                obtainAccountColumn(
                    prefix = obtainPrefixByIndexInList(index, accounts),
                    accountName = account.name,
                    amountText = account.amount.amount.asPriceText()
                )
            )
        }
        // No thin rule and no 余额 caption are printed when no account carries a balance.
        if (accounts.none { it.balance != null }) {
            return
        }
        printOneRowSplitLine()
        printTwoColumn(arrayOf("余额", ""))
        // Prefixes are computed on the filtered list, so ┗ lands on the last account that has a
        // balance. For accounts A (with balance) and B (without), A gets ┗.
        val accountList = accounts.filter { it.balance != null }
        accountList.forEachIndexed { index, account ->
            printTwoColumn(
                obtainAccountColumn(
                    prefix = obtainPrefixByIndexInList(index, accountList),
                    accountName = account.name,
                    amountText = account.balance!!.amount.asPriceText()
                )
            )
        }
    }

    /**
     * The tree prefix is joined directly onto the account name to form the left column.
     */
    private fun obtainAccountColumn(
        prefix: String,
        accountName: String,
        amountText: String
    ): Array<String> {
        return arrayOf("$prefix$accountName", amountText)
    }

    /**
     * Null and empty corporate lists both yield ┗.
     */
    private fun obtainUserAccountPrefix(corpList: List<OldPayAccount>?): String {
        return if (corpList.isNullOrEmpty()) COLUMN_NO_MORE_PREFIX else COLUMN_HAS_MORE_PREFIX
    }

    /**
     * For a list of three, indices 0 and 1 get ┣ and index 2 gets ┗. A single element gets ┗.
     */
    private fun <T> obtainPrefixByIndexInList(index: Int, list: List<T>): String {
        return if (index == list.lastIndex) COLUMN_NO_MORE_PREFIX else COLUMN_HAS_MORE_PREFIX

    }

    /**
     * 获取caption的长度
     */
    internal fun calculateTextLength(content: String, size: Int): Int {
        // Width is the GBK byte count times the size factor. A Chinese character is two bytes and
        // ASCII is one, so "餐A" at size 2 gives 6.
        return content.toByteArray(Charset.forName("gbk")).size * size
    }

    /**
     * 通过补空格组成一个最大长度的数据
     */
    internal fun generateTextWithBlank(
        content: String,
        maxWidth: Int,
        alignMode: AlignMode,
        size: Int

    ): String {
        // Uses the same unit as calculateTextLength, so maxWidth must be expressed as GBK bytes
        // times size.
        val contentSize = content.toByteArray(Charset.forName("gbk")).size * size
        // 比maxWidth还大，直接返回
        if (contentSize >= maxWidth) {
            // Content of exactly maxWidth also returns here. Longer content is not cut, so the
            // result can exceed maxWidth.
            return content
        }
        val stringBuilder = StringBuilder()
        when (alignMode) {
            AlignMode.LEFT -> {
                stringBuilder.append(content)
                // Padding is the remaining width divided by size, rounded down. With maxWidth 11
                // and "AB" at size 2, contentSize is 4, which gives 3 spaces.
                for (index in 0 until ((maxWidth - contentSize) / size)) {
                    stringBuilder.append(" ")
                }
            }
            AlignMode.Right -> {
                for (index in 0 until ((maxWidth - contentSize) / size)) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(content)
            }

            AlignMode.MIDDLE -> {
                // With 5 blank units, the left side gets 2 and the right side 3, so an odd extra
                // space goes after the text.
                val blankLen = ((maxWidth - contentSize) / size)
                val stringIndex = blankLen / 2
                val lastIndex = blankLen - stringIndex
                for (index in 0 until stringIndex) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(content)
                for (index in 0 until lastIndex) {
                    stringBuilder.append(" ")
                }
            }
        }

        return stringBuilder.toString()
    }

    companion object {
        /**
         * Tree prefixes: ┣ for an entry with more below it, ┗ for the last entry.
         */
        const val COLUMN_NO_MORE_PREFIX = "┗ "

        const val COLUMN_HAS_MORE_PREFIX = "┣ "

        enum class AlignMode(val value: Int) {
            LEFT(0),
            MIDDLE(1),
            Right(2)
        }

        const val ONE_ROW_LINE = "------------------------------------------------"

        const val TWO_ROW_LINE = "================================================"

        // 包含菜品名称+备注，一行最大长度（如果超过此长度，自动另起一行）
        const val DISH_DESCRIBE_ONE_LINE_MAX_COUNT = 28
    }

}
