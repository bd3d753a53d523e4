/*
 * Models a shop from the server as a Parcelable and works out its meal-plan state from the current
 * time. refreshMealPlan picks the plan running now and the next plan that has a menu, then sets
 * currentMealPlanStatus. The status checks, the soon flags and nextUpdateMealPlanPageDuration all
 * read those three fields, so refreshMealPlan must run first and again as time passes. The derived
 * fields are not parceled, so an unparceled Shop starts as Close with no plans picked until it is
 * refreshed.
 */
package com.lorrara.cafeteria.bot.repo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.common.oneDayDuration
import com.lorrara.cafeteria.bot.order.MealPlanStatus
import com.lorrara.cafeteria.bot.order.MealPlanStatus.Close
import com.lorrara.cafeteria.bot.order.MealPlanStatus.Ordering
import com.lorrara.cafeteria.bot.order.MealPlanStatus.Preview
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

data class Shop(
    val id: Int,
    val name: String,
    val business: Int,
    val businessDesc: String,
    val alphabet: String,
    val settings: ShopSettings,
    val snowflakeID: String,
    @SerializedName("bizStatus") val status: Int,
    @SerializedName("mealPlanList") val plans: List<Plan>?,
    @SerializedName("nextDayMealPlanInfo") val nextDayMealPlan: Plan?
) : Parcelable {

    var currentPlan: Plan? = null

    var nextPlan: Plan? = null

    var currentMealPlanStatus: MealPlanStatus = Close
        private set

    /**
     * Reads the open state from the settings string, not from the bizStatus field.
     */
    private fun isOpen(): Boolean {
        return settings.status == STATUS_OPEN
    }

    private fun isMenuBound(): Boolean {
        return currentPlan?.isMenuBound() ?: false
    }

    fun isOrdering(): Boolean {
        return currentMealPlanStatus == Ordering
    }

    fun isPreview(): Boolean {
        return currentMealPlanStatus == Preview
    }

    fun isClose(): Boolean {
        return currentMealPlanStatus == Close
    }

    /**
     * True while ordering, until the last 15 minutes of the current plan.
     */
    fun isOnlyRefreshTip(): Boolean {
        return currentMealPlanStatus == Ordering && !isEndingSoon
    }

    /**
     * Gives the time until the page should next refresh. While ordering, it is the time until the
     * 15-minute ending window starts, or until the plan ends once inside that window. In preview
     * it is the time until the next plan starts, and otherwise zero. Example: ordering with to =
     * now + 3600 gives 2700 seconds.
     */
    fun nextUpdateMealPlanPageDuration(): Duration {
        val now = TimeUtils.currentSeconds()
        val duration = when (currentMealPlanStatus) {
            Ordering -> {
                currentPlan?.let {
                    if (isEndingSoon) {
                        it.to - now
                    } else {
                        it.to - now - 15.minutes.inWholeSeconds
                    }
                } ?: 0L
            }
            Preview -> {
                nextPlan?.let {
                    it.from - now
                } ?: 0L
            }
            else -> 0L
        }
        return duration.seconds
    }

    /**
     * True when the next plan has a menu and starts within 30 minutes. It is read live from the
     * clock, while currentMealPlanStatus only changes on refresh.
     */
    val isStartingSoon: Boolean
        get() {
            return nextPlan?.let {
                it.isMenuBound() && it.from < TimeUtils.currentSeconds() + 30.minutes.inWholeSeconds
            } ?: false
        }

    /**
     * True when the current plan has a menu and at most 15 minutes remain, for example when to =
     * now + 900.
     */
    val isEndingSoon: Boolean
        get() {
            return currentPlan?.let {
                isMenuBound() && it.to - TimeUtils.currentSeconds() <= 15.minutes.inWholeSeconds
            } ?: false
        }

    fun refreshMealPlan() {
        val seconds = TimeUtils.currentSeconds()
        // The interval is half-open, so a plan ending exactly now is no longer current. The first
        // match in list order wins.
        currentPlan = plans?.firstOrNull { it.from <= seconds && seconds < it.to }
        // Without a later plan today, fall back to tomorrow's plan shifted by one day
        nextPlan = plans?.firstOrNull { it.from > seconds && it.isMenuBound() } ?: nextDayMealPlan?.let {
            if (it.isMenuBound()) {
                it.copy(
                    from = it.from + oneDayDuration,
                    to = it.to + oneDayDuration
                )
            } else {
                null
            }
        }
        // Order matters: a closed setting overrides any plan, and a plan running now wins over an
        // upcoming one.
        currentMealPlanStatus = when {
            !isOpen() -> Close
            currentPlan?.isMenuBound() == true -> Ordering
            nextPlan?.isMenuBound() == true -> Preview
            else -> Close
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. The plans list is preceded by a
     * null flag and its size, and each Plan is written as a Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(business)
        parcel.writeString(businessDesc)
        parcel.writeString(alphabet)
        // Settings are written inline and read back through ShopSettings.CREATOR, so no class name
        // is stored.
        settings.writeToParcel(parcel, flags)
        parcel.writeString(snowflakeID)
        parcel.writeInt(status)
        if (plans == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(plans.size)
            plans.forEach {
                parcel.writeSerializable(it)
            }
        }
        parcel.writeSerializable(nextDayMealPlan)
    }

    companion object {
        const val STATUS_OPEN = "open"
        const val STATUS_CLOSED = "closed"

        @JvmField
        val CREATOR: Parcelable.Creator<Shop> = object : Parcelable.Creator<Shop> {
            override fun createFromParcel(parcel: Parcel): Shop {
                val id = parcel.readInt()
                val name = parcel.readString()
                val business = parcel.readInt()
                val businessDesc = parcel.readString()
                val alphabet = parcel.readString()
                val settings = ShopSettings.CREATOR.createFromParcel(parcel)
                val snowflakeID = parcel.readString()
                val status = parcel.readInt()
                // A zero flag restores null, which keeps a missing list distinct from an empty
                // one.
                val plans = if (parcel.readInt() == 0) null else {
                    val plansSize = parcel.readInt()
                    (1..plansSize).map {
                        parcel.readSerializable() as Plan
                    }
                }
                val nextDayPlan = parcel.readSerializable() as Plan?
                return Shop(
                    id, name!!, business, businessDesc!!, alphabet!!, settings, snowflakeID!!, status, plans, nextDayPlan
                )
            }

            override fun newArray(size: Int): Array<Shop?> {
                return arrayOfNulls(size)
            }
        }
    }
}
