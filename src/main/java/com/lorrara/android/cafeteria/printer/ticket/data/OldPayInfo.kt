/*
 * Pairs an optional user account with an optional list of corporate accounts and writes them to a
 * Parcel by hand, passing each account to OldPayAccount's own parcel code. Each nullable field is
 * preceded by a 0/1 presence flag, and the list also by its size, so the writer and reader must
 * keep the same order.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class OldPayInfo(
    val user: OldPayAccount?,
    val corp: List<OldPayAccount>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (user == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }

        // An empty list writes flag 1 and then size 0, so it reads back as an empty list, not
        // null.
        if (corp == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(corp.size)
            corp.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OldPayInfo> {
            override fun createFromParcel(parcel: Parcel): OldPayInfo {
                val user =
                    if (parcel.readInt() == 0) null else OldPayAccount.CREATOR.createFromParcel(
                        parcel
                    )

                // For two accounts the reader sees 1, then 2, then two account records; a leading
                // 0 gives null and reads nothing more.
                val corp = if (parcel.readInt() == 0) null else {
                    val corpSize = parcel.readInt()
                    ArrayList<OldPayAccount>(corpSize).apply {
                        repeat(corpSize) {
                            add(OldPayAccount.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                return OldPayInfo(user, corp)
            }

            override fun newArray(size: Int) = arrayOfNulls<OldPayInfo>(size)
        }
    }
}
