/*
 * Renders one payment-method button whose layout depends on the device. deviceUiInfo inflates a
 * device-specific layout into this frame and rebinds it, and title and icon then fill in its text
 * and image. The icon is a bundled drawable for two fixed keys, is hidden for an empty value, and
 * is otherwise loaded from a URL with Coil. deviceUiInfo must run before title or icon, since
 * binding is lateinit.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.ItemPaymentMethodS2Binding
import com.lorrara.checkout.android.merchant.databinding.ItemPaymentMethodS2ViceBinding
import com.lorrara.checkout.android.merchant.databinding.ItemPaymentMethodSmartTableBinding
import com.lorrara.checkout.android.merchant.databinding.ItemPaymentMethodSunmiBinding
import com.lorrara.checkout.android.merchant.databinding.ItemPaymentMethodVmBinding
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.sdk.DeviceName

class PaymentButtonItemView : FrameLayout {
    /**
     * Replaced on each deviceUiInfo call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemPaymentMethodSunmiBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun title(titleText: String) {
        binding.title.text = titleText
    }

    fun icon(iconUrl: String) {
        // Cancels any Coil request still targeting this view, so a slow earlier load cannot
        // overwrite the new icon when the view is reused.
        binding.icon.dispose()
        // Resets visibility because an earlier empty value may have left the icon GONE.
        binding.icon.visibility = View.VISIBLE
        // Example: "" hides the icon, "ALIPAY" shows the bundled drawable, and any other string
        // such as an https address is treated as a URL and fetched.
        when {
            iconUrl.isEmpty() -> emptyIcon()
            iconUrl == "WECHAT_PAY" -> wechatIcon()
            iconUrl == "ALIPAY" -> alipayIcon()
            else -> networkIcon(iconUrl)
        }
    }

    private fun wechatIcon() {
        binding.icon.setImageResource(R.drawable.ic_wechat_pay)
    }

    private fun alipayIcon() {
        binding.icon.setImageResource(R.drawable.ic_alipay_pay)
    }

    private fun emptyIcon() {
        binding.icon.visibility = View.GONE
    }

    private fun networkIcon(url: String) {
        binding.icon.let { icon ->
            val context = icon.context
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .target(icon)
                    .build()
            )
        }
    }

    fun deviceUiInfo(deviceUiInfo: DeviceUiInfo) {
        // Clears the previously inflated layout so repeated calls leave only one child in this
        // frame.
        removeAllViews()
        binding = ItemPaymentMethodSunmiBinding.bind(inflateView(deviceUiInfo))
    }

    private fun inflateView(deviceUiInfo: DeviceUiInfo): View {
        val layoutInflater = LayoutInflater.from(context)
        // Each branch inflates with attachToRoot true, so the layout is already added to this
        // frame and only its root is returned.
        val binding: ViewBinding = when (deviceUiInfo.deviceName) {
            // For SUNMI_WEIGHT the main or secondary screen picks between two layouts; device
            // names not listed throw IllegalArgumentException.
            DeviceName.SUNMI_WEIGHT -> if (deviceUiInfo.isMainScreen) {
                ItemPaymentMethodS2Binding.inflate(layoutInflater, this, true)
            } else {
                ItemPaymentMethodS2ViceBinding.inflate(layoutInflater, this, true)
            }
            DeviceName.SMART_TABLE -> ItemPaymentMethodSmartTableBinding.inflate(
                layoutInflater,
                this,
                true
            )
            DeviceName.VENDOR_MACHINE -> ItemPaymentMethodVmBinding.inflate(
                layoutInflater,
                this,
                true
            )
            DeviceName.SUNMI_NOT_WEIGHT -> ItemPaymentMethodSunmiBinding.inflate(
                layoutInflater,
                this,
                true
            )
            else -> throw IllegalArgumentException("unsupported device name: ${deviceUiInfo.deviceName}")
        }
        return binding.root
    }
}
