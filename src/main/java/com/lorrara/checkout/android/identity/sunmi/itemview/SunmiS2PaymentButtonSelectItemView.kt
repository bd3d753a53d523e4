/*
 * Draws a selectable payment-method button as an Epoxy item view. Epoxy's generated model calls
 * the prop setters to set the icon, label, selection look and interaction callbacks on the
 * inflated binding. Selecting the button replaces the root background with a new rounded drawable
 * outlined in the theme tint. Deselecting it restores a palette-tinted resource drawable. Click
 * and press callbacks share the root view, and the touch listener leaves events unconsumed so both
 * can fire for one tap.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiS2PaymentButtonSelectBinding
import com.lorrara.checkout.android.setBackgroundDrawableByPalette

@ModelView(saveViewState = false)
class SunmiS2PaymentButtonSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The layout is inflated and attached to this FrameLayout once per view instance. Recycled
     * views reuse this binding.
     */
    private val binding = ItemSunmiS2PaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        val imageView = binding.paymentButtonIcon
        // The image request is enqueued and completes asynchronously, targeting the icon view.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(iconUrl)
                .target(imageView)
                .build()
        )
    }

    @ModelProp(options = [ModelProp.Option.IgnoreRequireHashCode])
    fun paymentText(text: String){
        binding.paymentButtonText.text = text
    }

    @ModelProp
    fun isSelected(isSelected: Boolean){
        if (isSelected){
            // A new GradientDrawable is built on every selected bind, so no drawable state is
            // shared between items.
            binding.root.background = GradientDrawable().apply {
                setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        }else {
            binding.root.setBackgroundDrawableByPalette(R.drawable.bg_payment_select_normal, CheckoutWrapper.palette.backgroundShallow)
        }
    }

    @CallbackProp
    fun click(block: (() -> Unit)?){
        // Setting null when no callback is given clears any listener left from a previous model
        // bound to this view.
        binding.root.setOnClickListener(if (block == null) null else {
            View.OnClickListener { block.invoke() }
        })
    }

    @CallbackProp
    fun pressed(block: ((Boolean) -> Unit)?){
        // The press callback receives true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL.
        // A press that ends in a cancel still resets the pressed state.
        binding.root.setOnTouchListener(if (block == null) null else {
            View.OnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> block.invoke(true)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> block.invoke(false)
                }
                // Returning false does not consume the touch, so the click listener can still run
                // after the press callback.
                false
            }
        })
    }
}
