/*
 * Shows one selectable payment-method button for an Epoxy list, with an icon, a label, a
 * selected-state frame and click and press callbacks. Epoxy calls each prop setter on bind.
 * Because views are recycled, each setter fully resets the state it owns.
 */
package com.lorrara.checkout.android.merchant.smarttable.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import coil.dispose
import coil.load

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.identity.databinding.ItemSmartTablePaymentButtonSelectBinding

class SmartTablePaymentButtonSelectItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * The layout is inflated and attached to this FrameLayout, so the view has its content as soon
   * as it is built.
   */
  private val binding =
    ItemSmartTablePaymentButtonSelectBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

  /**
   * Clears any pending Coil request, the image and the background first. The two branches below
   * write to different slots, so a recycled view would otherwise keep the previous row's icon.
   */
  @ModelProp fun paymentIcon(iconUrl: String) {
    binding.paymentButtonIcon.dispose()
    binding.paymentButtonIcon.setImageDrawable(null)
    binding.paymentButtonIcon.background = null
    // The two key strings pick bundled drawables, set as the background. Any other value is
    // treated as an image address and loaded by Coil into the image slot.
    when (iconUrl) {
      "WECHAT_PAY" -> binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_wechat_pay)
      "ALIPAY" -> binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_alipay_pay)
      else -> binding.paymentButtonIcon.load(iconUrl)
    }
  }

  @ModelProp fun paymentText(text: String) {
    binding.paymentButtonText.text = text
  }

  @ModelProp fun isSelected(isSelected: Boolean) {
    if (isSelected) {
      // A new drawable is built on each bind. It has a 2dp stroke in the theme tint, a
      // backgroundShallow fill and 16dp corners. Color.parseColor throws if a palette string
      // cannot be parsed.
      binding.root.background =
        GradientDrawable().apply {
          setStroke(
            context.dpToPx(2f),
            Color.parseColor(CheckoutWrapper.palette.themeTint)
          )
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

  /**
   * A null block removes the listener, so a recycled view does not keep another row's handler.
   */
  @CallbackProp fun click(block: (() -> Unit)?) {
    if (block == null) {
      binding.root.setOnClickListener(null)
    } else {
      binding.root.setOnClickListener { block.invoke() }
    }
  }

  /**
   * Reports true on finger down and false on up or cancel, so callers can show a pressed look.
   */
  @CallbackProp fun pressed(block: ((Boolean) -> Unit)?) {
    if (block == null) {
      binding.root.setOnTouchListener(null)
      return
    }
    binding.root.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> block.invoke(true)
        MotionEvent.ACTION_UP,
        MotionEvent.ACTION_CANCEL -> block.invoke(false)
      }
      // Returning false leaves the touch unconsumed, so the click listener set by click() still
      // fires.
      return@setOnTouchListener false
    }
  }
}
