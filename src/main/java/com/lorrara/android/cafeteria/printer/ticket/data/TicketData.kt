/*
 * Holds the order details for one cafeteria ticket and moves them between Android components as a
 * Parcelable, with default values for every field. writeToParcel flattens the fields in a fixed
 * order and Creator.createFromParcel reads them back in exactly that order, so any field added,
 * removed or reordered must change both methods together. Lists go out as a count followed by each
 * element, and nullable fields as a 0/1 presence flag before their content.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TicketData(
    val cafeteria: String = "",
    val orderNo: String = "",
    val targetTime: Long = 0,
    val vipLorraraDiscount: Int = 0,
    var pay: Int = 0,
    val ticketOrders: List<TicketOrder> = emptyList(),
    val payStatus: Int = 3,
    val isBarCode: Boolean = false,
    val subsidy: OldPayInfo? = null,
    val quit: Boolean = false,
    val waitInSec: Long = 0,
    val printBalance: Boolean = false,
    val accounts: List<PayAccount>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cafeteria)
            writeString(orderNo)
            writeLong(targetTime)
            writeInt(vipLorraraDiscount)
            writeInt(pay)
            // The count comes first so the reader knows how many TicketOrder records follow.
            writeInt(ticketOrders.size)
            ticketOrders.forEach { it.writeToParcel(this, flags) }
            writeInt(payStatus)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero
            // value as true.
            writeInt(if (isBarCode) 1 else 0)
            if (subsidy == null) writeInt(0) else {
                writeInt(1)
                subsidy.writeToParcel(this, flags)
            }
            writeInt(if (quit) 1 else 0)
            writeLong(waitInSec)
            writeInt(if (printBalance) 1 else 0)
            // With two accounts this writes 1, then 2, then both accounts; a null list writes only
            // 0.
            if (accounts == null) writeInt(0) else {
                writeInt(1)
                writeInt(accounts.size)
                accounts.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketData> = Creator()
    }

    class Creator : Parcelable.Creator<TicketData> {
        override fun createFromParcel(parcel: Parcel): TicketData = with(parcel) {
            val cafeteria = readString()!!
            val orderNo = readString()!!
            val targetTime = readLong()
            val vipDiscount = readInt()
            val pay = readInt()
            val ticketOrders = mutableListOf<TicketOrder>().apply {
                // readInt runs once when the range is built, so the count is consumed before the
                // first element is read.
                for (i in 0 until readInt()) {
                    this.add(TicketOrder.CREATOR.createFromParcel(parcel))
                }
            }
            val payStatus = readInt()
            val isBarCode = readInt() != 0
            val subsidy = if (readInt() == 0) null else OldPayInfo.CREATOR.createFromParcel(parcel)
            val quit = readInt() != 0
            val waitInSec = readLong()
            val printBalance = readInt() != 0
            val accounts = if (readInt() == 0) null else {
                mutableListOf<PayAccount>().apply {
                    for (i in 0 until readInt()) add(PayAccount.CREATOR.createFromParcel(parcel))
                }
            }
            // Arguments are positional and must follow the constructor's declaration order.
            TicketData(cafeteria, orderNo, targetTime, vipDiscount, pay, ticketOrders, payStatus, isBarCode, subsidy, quit, waitInSec, printBalance, accounts)
        }

        override fun newArray(size: Int): Array<TicketData?> = arrayOfNulls(size)
    }
}
