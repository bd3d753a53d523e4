/*
 * Draws a payment-method button as an Epoxy item view that only displays data and has no click or
 * press props. The icon URL, label and selection flag are each written directly into the inflated
 * binding. When selected, the background is a newly built rounded shape with a theme-coloured 2dp
 * outline. When not selected, it is a palette-tinted resource drawable.
 */
package com.lorrara.checkout.android.identity.sunmi.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiNormalVicePaymentButtonSelectBinding
import com.lorrara.checkout.android.setBackgroundDrawableByPalette

@ModelView(saveViewState = false)
class SunmiNormalVicePaymentButtonSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Attaches the inflated layout to this view at construction, before Epoxy sets any prop.
     */
    private val binding = ItemSunmiNormalVicePaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        val imageView = binding.paymentButtonIcon
        // The image is loaded asynchronously into the icon view, which is set as the request
        // target.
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
                // The stroke width and corner radius both go through dpToPx, so 2dp and 16dp scale
                // with screen density. The colours come from the shared palette.
                setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        }else {
            // The unselected background reuses the same resource drawable as the other payment
            // button views, tinted with the shallow background colour.
            binding.root.setBackgroundDrawableByPalette(R.drawable.bg_payment_select_normal, CheckoutWrapper.palette.backgroundShallow)
        }
    }
}
