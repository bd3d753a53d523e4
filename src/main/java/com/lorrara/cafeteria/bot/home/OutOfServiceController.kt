/*
 * Shows an out-of-service screen that lists each plan's from–to time slot. The screen removes
 * itself when tapped or after ten seconds. The single subscription field holds the pending timer.
 * It is cancelled before a new timer starts and again when the view is unbound, so at most one
 * delayed pop is pending.
 */
package com.lorrara.cafeteria.bot.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.CustomFontTextView
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.repo.data.Plan
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class OutOfServiceController(private val plans: List<Plan>? = null) : BaseController() {

    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return inflater.inflate(R.layout.controller_out_of_service, container, false)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        view.setOnClickListener {
            router.popCurrentController()
        }

        // Null plans leave the list empty; otherwise one text view is appended per plan, in list
        // order.
        plans?.let {
            for (plan in it) {
                view.findViewById<LinearLayout>(R.id.time).addView(renderTimeSlotView(plan))
            }
        }

        // The countdown restarts on every bind.
        startCountdown()
    }

    override fun onViewUnbound() {
        super.onViewUnbound()
        subscription?.unsubscribe()
    }

    private fun startCountdown() {
        subscription?.unsubscribe()
        // The timer emits once after 10 seconds on RxJava's default computation scheduler.
        // observeOn moves the pop onto the main thread.
        subscription = Observable.just("")
                .flatMap {
                    Observable.timer(10L, TimeUnit.SECONDS)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.router.popCurrentController()
                }, {
                    // errors are ignored
                })
    }

    private fun renderTimeSlotView(plan: Plan): AppCompatTextView {
        // The !! throws if no activity is attached; this is only called from onViewBound.
        val timeText = CustomFontTextView(activity!!)
        // Each slot reads "start - end", with plan.from and plan.to passed through seconds2time.
        timeText.text = String.format("%s - %s", TimeUtils.seconds2time(plan.from), TimeUtils.seconds2time(plan.to))
        timeText.setTypeface("typeface/DINCond-Regular.otf")
        timeText.textSize = 53F
        timeText.gravity = Gravity.CENTER
        timeText.setTextColor(ResourcesCompat.getColor(timeText.resources, R.color.white, null))
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, not dp.
        layoutParams.topMargin = 10
        layoutParams.bottomMargin = 10
        timeText.layoutParams = layoutParams
        return timeText
    }
}
