/*
 * Builds an alert dialog titled with name that lists the given dishes through
 * RemoveCategoryDishAdapter. The adapter is given the same list object held here. On OK the dialog
 * closes and that edited list is passed to the presenter's updateOrderDish; Cancel only dismisses.
 */
package com.lorrara.cafeteria.bot.order

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.DialogController
import com.lorrara.cafeteria.bot.repo.data.OrderDish

class RemoveCategoryDishDialog(
        private val name :String="",
        private val presenter: OrderPresenter?=null,
        private var items :MutableList<OrderDish>?=null
        ) : DialogController() {

    override fun onCreateDialog(savedViewState: Bundle?): Dialog {
        // activity!! throws if the controller has no activity when the dialog is created.
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        // Inflated with no parent because the AlertDialog supplies the container, which is why the
        // lint warning is suppressed.
        @SuppressLint("InflateParams")
        val dialogView = inflater.inflate(R.layout.layout_remove_category_dish, null)
        buildContentView(dialogView)
        builder.setView(dialogView)
        return builder.create()
    }
    private fun buildContentView(root: View){
        root.findViewById<AppCompatTextView>(R.id.title).setText(name)
        val content = root.findViewById<RecyclerView>(R.id.content)
        // With a null list the RecyclerView gets no adapter, and OK sends nothing to the
        // presenter.
        items?.let {
            content.setAdapter(RemoveCategoryDishAdapter(applicationContext!!, it))
            content.setLayoutManager(LinearLayoutManager(applicationContext!!))
        }
        root.findViewById<AppCompatButton>(R.id.ok).setOnClickListener {
            dismissDialog()
            items?.let {
                presenter?.updateOrderDish(it)
            }
        }
        root.findViewById<AppCompatButton>(R.id.cancel).setOnClickListener { dismissDialog() }
    }

    override fun preferHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun preferWidth(): Int = 1000
}
