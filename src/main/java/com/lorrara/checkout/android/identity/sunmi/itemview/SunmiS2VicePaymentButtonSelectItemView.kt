/*
 * A selectable payment option tile: its layout is inflated into this FrameLayout, the icon is
 * fetched from a URL with Coil, and the label is set directly. Selection only swaps the root
 * background between a stroked palette shape and a palette drawable. Click and press callbacks
 * attach to the root, and passing null removes that listener.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import coil.Coil
import coil.request.ImageRequest

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiS2VicePaymentButtonSelectBinding

class SunmiS2VicePaymentButtonSelectItemView : FrameLayout {

    /**
     * This runs after whichever super constructor was used, so context is ready; attachToParent
     * true adds the inflated views as children of this view.
     */
    private val binding = ItemSunmiS2VicePaymentButtonSelectBinding.inflate(LayoutInflater.from(context),this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    fun paymentIcon(iconUrl: String) {
        val view: ImageView = binding.paymentButtonIcon
        // Loading is asynchronous, and the image is set on the view when the request completes.
        Coil.imageLoader(view.context).enqueue(
            ImageRequest.Builder(view.context).data(iconUrl).target(view).build()
        )
    }

    fun paymentText(text: String) {
        binding.paymentButtonText.text = text
    }

    /**
     * This only repaints; the View's own selected state is not changed.
     */
    fun isSelected(isSelected: Boolean) {
        if (isSelected) {
            binding.root.background = GradientDrawable().apply {
                // The selected look is a 2dp themeTint stroke, a backgroundShallow fill and 16dp
                // corners; parseColor throws if a palette string is not a valid colour.
                setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        } else {
            binding.root.setBackgroundDrawableByPalette(R.drawable.bg_payment_select_normal, CheckoutWrapper.palette.backgroundShallow)
        }
    }

    fun click(block: (() -> Unit)?) {
        if (block == null) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                block.invoke()
            }
        }
    }

    fun pressed(block: ((Boolean) -> Unit)?) {
        if (block == null) {
            binding.root.setOnTouchListener(null)
        } else {
            binding.root.setOnTouchListener { view, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        block.invoke(true)
                    }
                    // CANCEL also reports false, so the press state clears when the gesture is
                    // taken away.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        block.invoke(false)
                    }
                }
                // Not consuming the event keeps the root's click listener working.
                false
            }
        }
    }
}
