/*
 * Holds a section header row and shows the section's name framed by dashes, so a section named
 * Drinks reads "- Drinks -".
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.SectionData
import kotlinx.android.extensions.LayoutContainer

class SectionItemViewHolder(val context: Context, override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer {
    fun bindView(item: SectionData) {
        containerView.findViewById<AppCompatTextView>(R.id.title).setText("- ${item.name} -")
    }
}
