/*
 * A bill line item that can be serialized with kotlinx.serialization and sent through an Android
 * Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. The name may carry a bracketed suffix, which simpleName and remark split apart for
 * printing.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BillItem(
    val name: String = "",
    val count: Int,
    val cent: Long,
    val useToPayCent: Long = 0L,
    val ingredients: String? = "",
    val discountFlag: Boolean = false,
    val measure: Int? = Measure.NORMAL.value
) : Parcelable {

    /**
     * Keeps the text before the first "[". For example, "Tea[no sugar]" gives "Tea".
     */
    val simpleName: String get() = if (name.contains("[")) name.split("[")[0] else name
    /**
     * Keeps only the piece between the first and second "[" and puts the "[" back in front. For
     * example, "Tea[no sugar]" gives "[no sugar]", and "A[b[c" gives "[b".
     */
    val remark: String? get() = if (name.contains("[")) "[" + name.split("[")[1] else null

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillItem> = object : Parcelable.Creator<BillItem> {
            // Reads the fields in the exact order writeToParcel writes them. Changing the order on
            // one side only would shift every later field.
            override fun createFromParcel(parcel: Parcel) = BillItem(
                parcel.readString()!!,          // name: String = "",
                parcel.readInt(),               //   count: Int,
                parcel.readLong(),              //  cent: Long,
                parcel.readLong(),              // useToPayCent: Long = 0L,
                parcel.readString(),            // ingredients: String? = "",
                parcel.readInt() != 0,          // discountFlag: Boolean = false,
                parcel.run { if (readInt() == 0) null else readInt() } // measure: Int? = Measure.NORMAL.value
            )

            override fun newArray(size: Int): Array<BillItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeInt(count)
            writeLong(cent)
            writeLong(useToPayCent)
            writeString(ingredients)
            writeInt(if (discountFlag) 1 else 0)
            // Writes a 0/1 presence flag before the value so that a null measure survives the
            // round trip. The reader checks the flag before reading the value.
            if (measure == null) writeInt(0) else {
                writeInt(1)
                writeInt(measure)
            }
        }
    }

}
