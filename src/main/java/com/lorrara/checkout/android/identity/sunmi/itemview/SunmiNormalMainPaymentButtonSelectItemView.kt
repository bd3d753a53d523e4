/*
 * Draws a selectable payment-method button as an Epoxy item view. Each model prop writes straight
 * into the inflated layout binding: the icon is loaded from a URL, the label is set as text, and
 * the selection state swaps the root background. Click and press callbacks are both attached to
 * the binding root. The touch listener reports press state without consuming events, so a click
 * can still follow. Because views are recycled, every setter overwrites earlier state, and null
 * callbacks clear their listeners.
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
import com.lorrara.checkout.android.identity.databinding.ItemSunmiNormalMainPaymentButtonSelectBinding
import com.lorrara.checkout.android.setBackgroundDrawableByPalette

@ModelView(saveViewState = false)
class SunmiNormalMainPaymentButtonSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflates the layout and attaches it to this FrameLayout when the view is built, so the
     * binding exists before any prop setter is called.
     */
    private val binding = ItemSunmiNormalMainPaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        val imageView = binding.paymentButtonIcon
        // The image request is queued and loads asynchronously, so the icon appears only after the
        // request completes.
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
            binding.root.background = GradientDrawable().apply {
                // parseColor throws IllegalArgumentException if the palette string is not a colour
                // it can parse, for example an empty string.
                setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        }else {
            // The unselected branch tints a resource drawable with the same shallow background
            // colour, so only the outline and shape mark the selected state.
            binding.root.setBackgroundDrawableByPalette(R.drawable.bg_payment_select_normal, CheckoutWrapper.palette.backgroundShallow)
        }
    }

    @CallbackProp
    fun click(block: (() -> Unit)?){
        // A null block removes the listener, so a recycled view does not keep a handler from its
        // previous binding.
        binding.root.setOnClickListener(if (block == null) null else {
            View.OnClickListener { block.invoke() }
        })
    }

    @CallbackProp
    fun pressed(block: ((Boolean) -> Unit)?){
        binding.root.setOnTouchListener(if (block == null) null else {
            View.OnTouchListener { _, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN -> block.invoke(true)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> block.invoke(false)
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // can still run the click listener set in click.
                false
            }
        })
    }
}
