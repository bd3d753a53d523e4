/*
 * Holds a refund summary in cents plus nested CellBlock sections, serializable with
 * kotlinx.serialization and passable through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images: fields go in the same order, so changing one
 * side alone misaligns every later read.
 */
package com.lorrara.checkout.android.model.recharge

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.lorrara.checkout.android.model.pay.CellBlock
import kotlinx.serialization.Serializable

@Serializable
data class RefundInfo(
  val currency: Currency,
  val refundableBalanceInCent: Long,
  val nonRefundableBalanceInCent: Long,
  val blocks: List<List<CellBlock>>
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    currency.writeToParcel(parcel, flags)
    parcel.writeLong(refundableBalanceInCent)
    parcel.writeLong(nonRefundableBalanceInCent)
    // Writes the outer count, then each section's own count followed by its blocks; for example,
    // [[a,b],[c]] becomes 2, 2, a, b, 1, c.
    parcel.writeInt(blocks.size)
    blocks.forEach { section ->
      parcel.writeInt(section.size)
      section.forEach { block ->
        block.writeToParcel(parcel, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RefundInfo> {
      override fun createFromParcel(parcel: Parcel): RefundInfo {
        val currency = parcelableCreator<Currency>().createFromParcel(parcel)
        val refundableBalanceInCent = parcel.readLong()
        val nonRefundableBalanceInCent = parcel.readLong()
        val nSections = parcel.readInt()
        // Rebuilds the nested lists by reading each count before its entries, so an empty section
        // comes back as count 0 with no blocks.
        val blocks = MutableList(nSections) { _ ->
          val nBlocks = parcel.readInt()
          MutableList(nBlocks) {
            CellBlock.CREATOR.createFromParcel(parcel)
          }
        }
        return RefundInfo(
          currency,
          refundableBalanceInCent,
          nonRefundableBalanceInCent,
          blocks
        )
      }

      override fun newArray(size: Int): Array<out RefundInfo?> {
        return arrayOfNulls(size)
      }
    }
  }
}
