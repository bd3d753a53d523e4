/*
 * Shows a non-cancelable confirmation dialog for abandoning a payment and reports the user's
 * choice to an optional PaymentPresenter. A 16-second CountDownTimer rewrites the content text
 * every second. When it expires, it dismisses the dialog and sends Action.OK, just like the OK
 * button does, while the Cancel button sends Action.Resume instead. Both buttons stop the timer
 * before dismissing, so expiry cannot send a second action afterwards. isAutoMode only changes the
 * countdown wording.
 */
package com.lorrara.cafeteria.bot.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.app.Dialog
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.DialogController
import com.lorrara.cafeteria.bot.order.Action

class CancelPaymentDialog(private val presenter: PaymentPresenter? = null,private val isAutoMode:Boolean = false) : DialogController() {

    /**
     * Kept as a field so the button handlers can cancel whichever timer branch started.
     */
    private var countdownTimer: CountDownTimer? = null
    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedViewState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_diaog_cancel_payment, null)
        // Back presses and outside taps cannot close the dialog, so only the buttons or the timer
        // end it.
        dialogBuilder
                .setView(dialogView)
                .setCancelable(false)
        if (isAutoMode){
            countdownTimer = object : CountDownTimer(16000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val contentTv = dialogView.findViewById<AppCompatTextView>(R.id.content)
                    // Integer division truncates, so the first tick, with about 15999 ms left,
                    // shows 15 rather than 16.
                    val second = millisUntilFinished / 1000
                    contentTv.text = "$second 秒后将自动取消订单并回到首页"
                }
                // Expiry is treated as confirming the cancel; with a null presenter, no action is
                // sent.
                override fun onFinish() {
                    dismissDialog()
                    presenter?.doAction(Action.OK)
                }
            }.start()
        }else{
            countdownTimer = object : CountDownTimer(16000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val contentTv = dialogView.findViewById<AppCompatTextView>(R.id.content)
                    val second = millisUntilFinished / 1000
                    contentTv.text = "是否取消订单并返回点餐页? (${second}s)"
                }
                override fun onFinish() {
                    dismissDialog()
                    presenter?.doAction(Action.OK)
                }
            }.start()
        }
        dialogView.findViewById<AppCompatButton>(R.id.ok).setOnClickListener {
            countdownTimer?.cancel()
            dismissDialog()
            presenter?.doAction(Action.OK)
        }
        dialogView.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener {
            countdownTimer?.cancel()
            dismissDialog()
            presenter?.doAction(Action.Resume)
        }
        return dialogBuilder.create()
    }

    /**
     * Converts 165 dp to pixels and truncates the result, so at density 2.0 this is 330 px, and
     * the 400 dp width below becomes 800 px.
     */
    override fun preferHeight(): Int = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165f, resources?.displayMetrics)
            .toInt()

    override fun preferWidth(): Int = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, resources?.displayMetrics)
            .toInt()

}
