/*
 * Holds one order's ticket data and makes it usable both with kotlinx.serialization and as an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order. The product list goes into the parcel as a count followed
 * by each BillItem's own parcel data. A field added, removed or moved in one method must be
 * changed at the same position in the other, or every later read picks up the wrong values.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TicketOrder(
    val restaurantOrderID: Long,
    val cafeteria: String,
    val plan: String,
    val pickupCode: String,
    val restaurantID: Int,
    val restaurantCode: String,
    val restaurantName: String,
    val barCode: String,
    val orderNo: String,
    val number: Int,
    val targetTime: Long,
    val amount: Int,
    val price: Int,
    val payStatus: Int,
    val products: List<BillItem>,
    val uncalledNumber: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(restaurantOrderID)
        out.writeString(cafeteria)
        out.writeString(plan)
        out.writeString(pickupCode)
        out.writeInt(restaurantID)
        out.writeString(restaurantCode)
        out.writeString(restaurantName)
        out.writeString(barCode)
        out.writeString(orderNo)
        out.writeInt(number)
        out.writeLong(targetTime)
        out.writeInt(amount)
        out.writeInt(price)
        out.writeInt(payStatus)
        // The count lets the reader know how many BillItem records follow. For example, two
        // products write the int 2, then two item records, then uncalledNumber.
        out.writeInt(products.size)
        products.forEach { item -> item.writeToParcel(out, flags) }
        out.writeInt(uncalledNumber)
    }

    class Creator : Parcelable.Creator<TicketOrder> {
        override fun createFromParcel(parcel: Parcel): TicketOrder {
            val restaurantOrderID = parcel.readLong()
            // Every string field is non-null, so a null read here fails with an exception instead
            // of building an order with a missing value.
            val cafeteria = parcel.readString()!!
            val plan = parcel.readString()!!
            val pickupCode = parcel.readString()!!
            val restaurantID = parcel.readInt()
            val restaurantCode = parcel.readString()!!
            val restaurantName = parcel.readString()!!
            val barCode = parcel.readString()!!
            val orderNo = parcel.readString()!!
            val number = parcel.readInt()
            val targetTime = parcel.readLong()
            val amount = parcel.readInt()
            val price = parcel.readInt()
            val payStatus = parcel.readInt()
            val productsCount = parcel.readInt()
            val products = ArrayList<BillItem>(productsCount)
            // Each item is read through BillItem.CREATOR, so this stays aligned only if it
            // consumes exactly what BillItem.writeToParcel wrote.
            repeat(productsCount) {
                products += BillItem.CREATOR.createFromParcel(parcel)
            }
            val uncalledNumber = parcel.readInt()
            return TicketOrder(
                restaurantOrderID = restaurantOrderID,
                cafeteria = cafeteria,
                plan = plan,
                pickupCode = pickupCode,
                restaurantID = restaurantID,
                restaurantCode = restaurantCode,
                restaurantName = restaurantName,
                barCode = barCode,
                orderNo = orderNo,
                number = number,
                targetTime = targetTime,
                amount = amount,
                price = price,
                payStatus = payStatus,
                products = products,
                uncalledNumber = uncalledNumber,
            )
        }

        override fun newArray(size: Int): Array<TicketOrder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketOrder> = Creator()
    }
}
