/*
 * Epoxy list row for choosing a payment method, showing an icon loaded from a URL, a label and a
 * selected or unselected background, with click and press callbacks. Epoxy calls each annotated
 * setter when it binds a model, and each setter writes straight to the inflated binding. The
 * binding's root holds the background and both listeners.
 */
package com.lorrara.checkout.android.identity.smarttable.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import coil.load

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.ItemSmartTablePaymentButtonSelectBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
internal class SmartTablePaymentButtonSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child without a
     * separate addView.
     */
    private val binding = ItemSmartTablePaymentButtonSelectBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        binding.paymentButtonIcon.load(iconUrl)
    }

    @TextProp
    fun paymentText(text: CharSequence) {
        binding.paymentButtonText.text = text
    }

    @ModelProp
    fun isSelected(isSelected: Boolean) {
        if (isSelected) {
            // The selected state builds a new rounded drawable each time: a 2dp stroke in the
            // palette's theme tint over the shallow background color, with 16dp corners. The
            // radius needs toFloat because setStroke's width takes the same dpToPx result as an
            // Int.
            binding.root.background = GradientDrawable().apply {
                setStroke(
                    context.dpToPx(2f),
                    Color.parseColor(CheckoutWrapper.palette.themeTint)
                )
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        } else {
            // The unselected state uses a drawable resource tinted with the same shallow
            // background color.
            binding.root.setBackgroundDrawableByPalette(
                R.drawable.bg_payment_select_normal,
                CheckoutWrapper.palette.backgroundShallow
            )
        }
    }

    @CallbackProp
    fun click(block: (() -> Unit)?) {
        // A null block clears the listener instead of installing a no-op, and the wrapper drops
        // the View argument.
        binding.root.setOnClickListener(
            block?.let {
                { _ ->
                    it()
                }
            }
        )
    }

    // Reports press state on down, and release on up or cancel; never consumes the event.
    @CallbackProp
    fun pressed(block: ((Boolean) -> Unit)?) {
        binding.root.setOnTouchListener(
            block?.let {
                { _, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            it(true)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            it(false)
                        }
                    }
                    // Returning false lets the view's own touch handling run, so the listener set
                    // by click still fires on release.
                    false
                }
            }
        )
    }
}
