/*
 * Describes one selectable option with its extra price, optional special prices and quantity
 * limits, and parcels it field by field so it can pass between Android components. The count is
 * raised through tryIncrease, while max() merges the max and total limits into one effective cap,
 * treating -1 as unset.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class SpecItem constructor(
    val name: String,
    val extraPrice: Int,
    val specialPrices: List<Special>?,
    val sideDishID: Int = 0,
    var type: Int = 0,
    var max: Int = -1,
    var count: Int = 1,
    var total: Int = -1,
    val isDefault: Boolean?
): Parcelable {

    /**
     * Declared outside the constructor, so id and category are not parceled and not part of
     * equals, hashCode or copy; an item rebuilt from a Parcel has -1 and an empty string here.
     */
    var id: Int = -1

    var category: String = ""

    fun tryIncrease(): Boolean {
        // Only a positive max caps the count: with max 3 and count 3 the result stays 3 and the
        // call returns false. The total limit is not consulted here.
        val newCount = if (max > 0)
            (count + 1).coerceAtMost(max)
        else
            count + 1

        if (count == newCount)
            return false

        count = newCount
        return true
    }

    fun isUnavailable(): Boolean {
        return max == 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(name)
            it.writeInt(extraPrice)
            // Writes a 1 or 0 presence flag, then the size and each Special, and createFromParcel
            // must read them back in exactly this order.
            if (specialPrices == null) it.writeInt(0)
            else {
                it.writeInt(1)
                it.writeInt(specialPrices.size)
                for (special in specialPrices)
                    it.writeSerializable(special)
            }
            it.writeInt(sideDishID)
            it.writeInt(type)
            it.writeInt(max)
            it.writeInt(count)
            it.writeInt(total)
            if (isDefault == null) parcel.writeInt(0)
            else {
                it.writeInt(1)
                it.writeInt(if (isDefault) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SpecItem> {
        override fun createFromParcel(parcel: Parcel): SpecItem {
            // A null string read back becomes an empty name.
            val name = parcel.readString() ?: ""
            val extraPrice = parcel.readInt()
            val hasSpecial = parcel.readInt()
            val specialPrices =
                if (hasSpecial == 0) null
                else {
                    val listSize = parcel.readInt()
                    val list = ArrayList<Special>(listSize)
                    for (i in 0 until listSize)
                        list.add((parcel.readSerializable() as Special))
                    list
                }
            val sideDishId = parcel.readInt()
            val type = parcel.readInt()
            val max = parcel.readInt()
            val count = parcel.readInt()
            val total = parcel.readInt()

            // A leading 0 marks a null value, otherwise the flag itself follows
            val isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            return SpecItem(
                name, extraPrice, specialPrices,
                sideDishId, type, max, count, total, isDefault
            )
        }

        override fun newArray(size: Int): Array<SpecItem?> {
            return arrayOfNulls(size)
        }
    }

    // -1 in max or total means that limit is not set
    fun max(): Int {
        // With max 5 and total 3 the else branch gives 3. A max of 0 counts as set, so it yields
        // 0.
        return when {
            unLimit -> Int.MAX_VALUE
            maxLimit -> max
            totalLimit -> total
            else -> max.coerceAtMost(total)
        }
    }

    private val unLimit: Boolean
        get() {
            return max == -1 && total == -1
        }

    private val maxLimit: Boolean
        get() {
            return max != -1 && total == -1
        }

    private val totalLimit: Boolean
        get() {
            return max == -1 && total != -1
        }
}
