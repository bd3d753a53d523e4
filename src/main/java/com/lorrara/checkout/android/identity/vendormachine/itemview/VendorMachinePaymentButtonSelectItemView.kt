/*
 * A FrameLayout that shows one selectable payment option in an Epoxy list. Epoxy calls the
 * @ModelProp setters to set its icon, label and selected look, and the @CallbackProp setters to
 * attach or clear click and press callbacks on the root view. Both the selected and the normal
 * background read their colors from CheckoutWrapper.palette each time they are bound, so palette
 * changes show on the next bind.
 */
package com.lorrara.checkout.android.identity.vendormachine.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import coil.load

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.ItemVendorMachinePaymentButtonSelectBinding

class VendorMachinePaymentButtonSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflates the item layout into this view; binding.root is the view that later takes the
     * backgrounds and listeners.
     */
    private val binding =
        ItemVendorMachinePaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        // Coil loads the image from the URL asynchronously into the icon view.
        binding.paymentButtonIcon.load(iconUrl)
    }

    @ModelProp
    fun paymentText(text: String) {
        binding.paymentButtonText.text = text
    }

    @ModelProp
    fun isSelected(isSelected: Boolean) {
        // Selected builds a new drawable on each bind: a 2dp theme-tint stroke over the shallow
        // background, with 16dp corners. Unselected applies the bg_payment_select_normal resource
        // with the shallow color. Color.parseColor throws IllegalArgumentException if a palette
        // string is not a valid color.
        if (isSelected) {
            binding.root.background = GradientDrawable().apply {
                setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        } else {
            binding.root.setBackgroundDrawableByPalette(
                R.drawable.bg_payment_select_normal,
                CheckoutWrapper.palette.backgroundShallow
            )
        }
    }

    @CallbackProp
    fun click(block: (() -> Unit)?) {
        // A null callback clears the listener, so a recycled view keeps no click from an earlier
        // model.
        binding.root.setOnClickListener(if (block == null) null else View.OnClickListener { block() })
    }

    @CallbackProp
    fun pressed(block: ((Boolean) -> Unit)?) {
        binding.root.setOnTouchListener(if (block == null) null else View.OnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // Press reports true, and release or cancel reports false. Other actions, such as
                // ACTION_MOVE, report nothing.
                MotionEvent.ACTION_DOWN -> block(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> block(false)
            }
            // Never consume the event so the click listener still fires
            false
        })
    }
}
