/*
 * Units of measure, each with the numeric code stored in BillItem.measure and the label used in
 * printed quantities. The enum writes itself into a Parcel as its constant name and is read back
 * with valueOf.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class Measure(val value: Int, val text: String) : Parcelable {
    NORMAL(0, "unit"),
    KG(1, "kg"),
    G(2, "g");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Measure> = object : Parcelable.Creator<Measure> {
            override fun createFromParcel(parcel: Parcel): Measure {
                // valueOf throws IllegalArgumentException when the name matches no constant, so
                // renaming a constant breaks reading any parcel written with the old name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Measure?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
