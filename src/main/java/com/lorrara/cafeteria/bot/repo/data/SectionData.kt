/*
 * Makes a menu section and its dishes Parcelable: writeToParcel writes id, name, sort and then the
 * dishes, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class SectionData(
        val id: Int,
        val name: String,
        val sort: Int,
        val dishes: List<Dish>?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(sort)
        parcel.writeDishes(dishes)
    }

    override fun describeContents() = 0

    /**
     * Writes a 0 flag for null; otherwise it writes 1, then the count, then each dish as
     * Serializable, so two dishes give 1, 2, dish, dish.
     */
    private fun Parcel.writeDishes(dishes: List<Dish>?) {
        if (dishes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(dishes.size)
            dishes.forEach { writeSerializable(it) }
        }
    }

    companion object {
        /**
         * Reads the flag first: 0 yields null, and anything else makes the next int the number of
         * Serializable dishes to read.
         */
        @Suppress("UNCHECKED_CAST")
        private fun Parcel.readDishes(): List<Dish>? {
            return if (readInt() == 0) null
            else (0 until readInt()).map { readSerializable() } as List<Dish>
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionData> {
            override fun createFromParcel(parcel: Parcel) = SectionData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDishes()
            )

            override fun newArray(size: Int): Array<SectionData?> = arrayOfNulls(size)
        }
    }
}
