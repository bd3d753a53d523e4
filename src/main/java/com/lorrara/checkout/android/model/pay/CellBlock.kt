/*
 * Holds a cell's component name plus a title and a detail item, and can be carried either through
 * kotlinx serialization or through a hand-written Parcelable form. writeToParcel writes the name,
 * then the title, then the detail, and Creator must read them back in that same order.
 */
package com.lorrara.checkout.android.model.pay

import android.os.Parcel
import android.os.Parcelable
import com.lorrara.checkout.android.widget.CellType
import kotlinx.serialization.Serializable

@Serializable
data class CellBlock(
    val componentName: String = CellType.TitleValueCellDefault.componentName,
    val title: CellItem,
    val detail: CellItem,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(componentName)
        title.writeToParcel(out, flags)
        detail.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<CellBlock> {
        override fun createFromParcel(parcel: Parcel): CellBlock {
            // The reads mirror writeToParcel's order, and a null name string fails at the not-null
            // assertion.
            return CellBlock(
                parcel.readString()!!,
                CellItem.CREATOR.createFromParcel(parcel),
                CellItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CellBlock?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellBlock> = Creator()
    }
}
