/*
 * Asks whether to clear the cart, using a custom layout inside an AlertDialog. Confirming calls
 * clearCart on the presenter, if one was given, and then dismisses; cancelling only dismisses. The
 * preferred size is fixed in dp and converted to pixels.
 */
package com.lorrara.cafeteria.bot.order

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.DialogController

class ClearCartDialog(private var presenter: OrderPresenter? = null) : DialogController() {


    override fun onCreateDialog(savedViewState: Bundle?): Dialog {
        // Throws if the controller is not attached to an activity, which the builder and inflater
        // need.
        val activity = activity!!
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_diaog_clear_cart, null)

        dialogView.findViewById<AppCompatTextView>(R.id.content).text = "是否清空购物车?"
        builder.setView(dialogView)

        dialogView.findViewById<AppCompatButton>(R.id.ok).setOnClickListener {
            presenter?.clearCart()
            dismissDialog()
        }

        dialogView.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener {
            dismissDialog()
        }
        return builder.create()
    }


    /**
     * 165dp is scaled by screen density, so density 2.0 gives 330px; the width works the same way
     * from 400dp.
     */
    override fun preferHeight(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165f, resources?.displayMetrics).toInt()

    }

    override fun preferWidth(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, resources?.displayMetrics).toInt()
    }
}
