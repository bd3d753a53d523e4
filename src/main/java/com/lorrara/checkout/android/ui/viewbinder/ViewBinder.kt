/*
 * Base binder that wraps a ViewBinding in a holder. Creation inflates the binding, builds the
 * Holder and runs onInitHolder once. Each bind then goes to onBindView(holder, item), which by
 * default calls onBindView(binding, item).
 */
package com.lorrara.checkout.android.ui.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder

abstract class ViewBinder<T, VB : ViewBinding> : ItemViewBinder<T, ViewBinder.Holder<VB>>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ) = Holder(onCreateViewBinding(inflater, parent)) { onInitHolder(it) }

    open fun onInitHolder(holder: Holder<VB>) {}

    override fun onBindViewHolder(holder: Holder<VB>, item: T) = onBindView(holder, item)

    abstract fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    open fun onBindView(binding: VB, item: T) {}

    /**
     * Override this version when the binding alone is not enough, for example to reach the adapter
     * position.
     */
    open fun onBindView(holder: Holder<VB>, item: T) = onBindView(holder.binding, item)

    class Holder<VB : ViewBinding>(val binding: VB, initHolder: (Holder<VB>) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            initHolder(this)
        }
    }
}
