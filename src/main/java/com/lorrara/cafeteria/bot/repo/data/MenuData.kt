/*
 * Menu for one calendar, meal plan and restaurant, written to and read from an Android Parcel by
 * hand. writeToParcel and Creator.createFromParcel must keep the same order: three ints, a
 * presence flag, then the section count and each section.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable

data class MenuData(
    val menuCalendarID: Int,
    val mealPlanID: Int,
    val restaurantID: Int,
    val sections: List<SectionData>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list writes only the 0 flag, so a menu with no sections takes four ints in all.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(menuCalendarID)
        out.writeInt(mealPlanID)
        out.writeInt(restaurantID)
        sections.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { section ->
                    section.writeToParcel(out, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<MenuData> {
        override fun createFromParcel(parcel: Parcel): MenuData {
            val menuCalendarID = parcel.readInt()
            val mealPlanID = parcel.readInt()
            val restaurantID = parcel.readInt()
            var sections: ArrayList<SectionData>? = null
            // Any nonzero flag means a count and that many sections follow, each read through
            // SectionData's own creator.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val list = ArrayList<SectionData>(count)
                repeat(count) {
                    list.add(SectionData.CREATOR.createFromParcel(parcel))
                }
                sections = list
            }
            return MenuData(menuCalendarID, mealPlanID, restaurantID, sections)
        }

        override fun newArray(size: Int): Array<MenuData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField turns CREATOR into a static field, which is where Android looks up a Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MenuData> = Creator()
    }
}
