/*
 * Mirrors the main screen's identity choice on a Presentation. identityStateObserver rebuilds the
 * Epoxy grid from each PayIdentityStateSelect, marks its selectedIndex, and hides the group for
 * any other state. onStart rescales the resources for this display and calls init, which styles
 * the views, wires the grid and starts observing the shared view model. onStop puts the metrics
 * back and stops observing.
 */
package com.lorrara.checkout.android.identity.sunmi.page

import android.app.Presentation
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.PayIdentityViewModel
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.SunmiViceScreenIdentityBinding
import com.lorrara.checkout.android.identity.epoxy.PaymentIdentitySelectEpoxyController
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.sunmi.itemview.SunmiNormalVicePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.setDialogCloseDrawable
import com.lorrara.checkout.sdk.DeviceName

/**
 * The identity selection on the Sunmi secondary display: it shows the identities offered on the
 * main screen, with the one being pressed there selected. The choice is made on the main screen, so
 * nothing here is clickable. Scaled like the merchant SunmiNormalViceScreenPresentation.
 */
internal class SunmiViceScreenPresentation(
    private val hostActivity: AppCompatActivity,
    display: Display,
    private val deviceName: DeviceName
) : Presentation(hostActivity, display) {

    /**
     * Fixed to false, so the close and none-of-above controls stay hidden and the notice shows the
     * waiting-for-cashier text. Their click listeners are set, but they cannot be reached while
     * the views are hidden.
     */
    private val isClickable: Boolean = false

    /**
     * The host activity's view model, shared with the main screen's controller.
     */
    private val payIdentityViewModel: PayIdentityViewModel by lazy {
        ViewModelProvider(hostActivity)[PayIdentityViewModel::class.java]
    }

    /**
     * Copied from the display at construction, before changeDpi has run, so restoreDpi has the
     * unscaled values to return to.
     */
    private val originalDisplayMetrics: DisplayMetrics = DisplayMetrics().also {
        display.getMetrics(it)
    }

    private lateinit var binding: SunmiViceScreenIdentityBinding

    /**
     * Lazy, so it is created on first use in init or by a state, after binding exists. Each
     * identity becomes an item model whose Epoxy id is its index, so a position keeps its id
     * across rebuilds.
     */
    private val paymentSelectEpoxyController by lazy {
        PaymentIdentitySelectEpoxyController { collector, index, paymentIdentityWithSourceType, iconUrl, isSelected ->
            collector.add(
                SunmiNormalVicePaymentButtonSelectItemViewModel_()
                    .id(index)
                    .paymentIcon(iconUrl)
                    .paymentText(paymentIdentityWithSourceType.paymentIdentity.name)
                    .isSelected(isSelected)
            )
        }.apply {
            // After each model build, a shadow shows only when the list does not fit entirely and
            // its edge is not reached. For example, at the top of an overflowing list only the
            // bottom shadow shows.
            addModelBuildListener {
                binding.paymentSelectListShadowTop.isVisible =
                    binding.paymentMethodSelectList.fullAttach().not()
                            && binding.paymentMethodSelectList.isTopAttach().not()
                binding.paymentSelectListShadowBottom.isVisible =
                    binding.paymentMethodSelectList.fullAttach().not()
                            && binding.paymentMethodSelectList.isBottomAttach().not()
            }
        }
    }

    /**
     * Runs on every state change. The selection is applied after submit so that the index refers
     * to the list just submitted.
     */
    private val identityStateObserver = Observer<PayIdentityState> { state ->
        binding.paymentSelectGroup.isVisible = state is PayIdentityStateSelect
        binding.noneOfAbove.isVisible = state is PayIdentityStateSelect && isClickable
        if (state is PayIdentityStateSelect) {
            paymentSelectEpoxyController.submit(state.supportPaymentIdentities)
            paymentSelectEpoxyController.selectPaymentIdentity(state.selectedIndex)
            binding.manualPayNotice.text = CheckoutWrapper.i18nString(
                if (isClickable) R.string.cashier_desk_please_select else R.string.cashier_desk_waiting_cashier_operation
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SunmiViceScreenIdentityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    /**
     * restoreDpi before super lets the framework start from the real metrics; changeDpi then
     * applies this display's scale.
     */
    override fun onStart() {
        restoreDpi()
        super.onStart()
        changeDpi()
        init()
    }

    /**
     * Uses the same bracket as onStart, so the display change is handled with the real metrics and
     * the scale is applied again afterwards.
     */
    override fun onDisplayChanged() {
        restoreDpi()
        super.onDisplayChanged()
        changeDpi()
    }

    /**
     * Pairs with observeForever in init. Without this removal the view model would keep holding
     * this presentation and keep updating its views after it stops.
     */
    override fun onStop() {
        restoreDpi()
        super.onStop()
        payIdentityViewModel.identityState.removeObserver(identityStateObserver)
    }

    private fun restoreDpi() {
        resources.displayMetrics.setTo(originalDisplayMetrics)
    }

    private fun changeDpi() {
        // SUNMI_WEIGHT gets density 1.5 at 320 dpi and every other device 0.9 at 160 dpi, so a 100
        // dp view is 150 px or 90 px.
        val density = if (deviceName == DeviceName.SUNMI_WEIGHT) .75f * 2 else .45f * 2
        val displayMetrics = resources.displayMetrics
        displayMetrics.density = density
        displayMetrics.scaledDensity = density
        displayMetrics.densityDpi = if (deviceName == DeviceName.SUNMI_WEIGHT) 80 * 4 else 80 * 2
        resources.displayMetrics.setTo(displayMetrics)
    }

    private fun init() {
        binding.root.setBackgroundColor(Color.parseColor(CheckoutWrapper.palette.backgroundBase))
        binding.clickableGroup.isVisible = isClickable
        binding.dialogClose.setDialogCloseDrawable()
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
        binding.dialogClose.setOnClickListener {
            payIdentityViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
        binding.noneOfAbove.setOnClickListener {
            payIdentityViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
        binding.paymentMethodSelectList.also {
            // 6 spans: two identities take 3 each, otherwise 2 each (three a row).
            val gridLayoutManager = GridLayoutManager(it.context, 6)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The count is read per call from the current adapter. With one identity it takes
                // 2 of the 6 spans, a third of the row. With four identities the second row holds
                // a single cell.
                override fun getSpanSize(position: Int): Int =
                    if (it.adapter?.itemCount == 2) 3 else 2
            }
            it.layoutManager = gridLayoutManager
            it.adapter = paymentSelectEpoxyController.adapter
            // These callbacks let the list report edge changes itself; the model build listener
            // sets the same two shadows after each rebuild.
            it.topEdgeListener = { needShow -> binding.paymentSelectListShadowTop.isVisible = needShow }
            it.bottomEdgeListener = { needShow -> binding.paymentSelectListShadowBottom.isVisible = needShow }
        }
        // No lifecycle owner here, so onStop removes the observer.
        payIdentityViewModel.identityState.observeForever(identityStateObserver)
    }
}
