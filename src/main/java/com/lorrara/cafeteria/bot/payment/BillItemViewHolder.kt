/*
 * Open base view holder for bill rows, whose LayoutContainer exposes the row view to subclasses.
 */
package com.lorrara.cafeteria.bot.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

open class BillItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
