/*
 * Shows the payment flow on a secondary display by mirroring the PayViewModel state stream.
 * onCreate inflates the binding. onStart lets the superclass start with the display metrics
 * captured at construction, then overrides density, wires the lists and listeners, and starts
 * observing state. Each PayState is first mapped to a UiState that toggles view groups and moves
 * the status icon through a ConstraintSet, then passed to a handler that fills the epoxy
 * controllers or the status icon and text. A rotation animator runs only during loading and
 * querying, and onStop undoes the metrics override, stops observing and cancels that animator.
 */
package com.lorrara.checkout.android.merchant.sunmi.page

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Presentation
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.BuildConfig
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.SunmiViceScreenBinding
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonSelectEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentsEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.StillNeedToPayEpoxyController
import com.lorrara.checkout.android.merchant.itemdecoration.FlowSpacingItemDecoration
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
import com.lorrara.checkout.android.model.pay.PaymentDetail
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionBackToManualByUser
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSelectingPayment
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.DeviceName
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import kotlin.time.Duration.Companion.seconds

/**
 * Presentation bound to a given Display; isClickable defaults to false, which hides the clickable
 * group and the "none of above" button and picks the waiting-for-cashier notice instead of the
 * select prompt.
 */
internal class SunmiNormalViceScreenPresentation(
    activity: AppCompatActivity,
    display: Display,
    private val viewModel: PayViewModel,
    private val realDeviceName: DeviceName,
    private val isClickable: Boolean = false
) : Presentation(activity, display) {

    /**
     * Captured once at construction, before any override; restoreDpi copies these values back into
     * the resources so every later density change starts from the display's real metrics.
     */
    private val originalDisplayMetrics: DisplayMetrics = DisplayMetrics().also {
        display.getMetrics(it)
    }

    /**
     * Built lazily and shared, so the payment, still-need-to-pay and button controllers all
     * receive the same DeviceUiInfo instance.
     */
    private val deviceUiInfo by lazy {
        DeviceUiInfo(realDeviceName, false)
    }

    /**
     * The line margin handler ignores its input and always returns 1, so every row of the payment
     * list gets the same margin.
     */
    private val paymentEpoxyController by lazy {
        PaymentsEpoxyController(
            context = context,
            typography = CheckoutWrapper.viceTypography,
            deviceUiInfo = deviceUiInfo,
            lineMarginInDpHandler = { 1f }
        )
    }

    private val stillNeedToPayEpoxyController by lazy {
        StillNeedToPayEpoxyController(
            context = context,
            typography = CheckoutWrapper.viceTypography,
            deviceUiInfo = deviceUiInfo,
        )
    }

    private val payButtonEpoxyController by lazy {
        PaymentButtonEpoxyController(
            deviceUiInfo = deviceUiInfo,
        )
    }

    /**
     * After every model build the shadows are recomputed: each one shows only when fullAttach()
     * and the matching edge check both return false on the select list.
     */
    private val paymentButtonSelectEpoxyController by lazy {
        PaymentButtonSelectEpoxyController(
            itemViewProvider = { _, _, _ -> }
        ).apply {
            // 列表刷新后根据滚动位置更新上下阴影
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
     * Lazy so the exact same Observer instance is added in observerState and removed in destroy.
     * Visibility is applied through handleUiState before the content handler runs, and any state
     * other than querying or loading stops the spinner; states not matched below only change
     * visibility.
     */
    private val paymentStateObserver by lazy {
        Observer<PayState> { payState ->
            handleUiState(payState.toUiState(false))
            if (payState != PayStateQuerying
                && payState != PayStateLoading
                && objectAnimator.isRunning
            ) {
                objectAnimator.cancel()
            }
            when (payState) {
                is PayStateError -> error(payState)
                is PayStateManual -> manual(payState.paymentDetail)
                is PayStateSelectingPayment -> paymentSelect(payState)
                is PayStateSuccess -> success()
                is PayStateFail -> fail(payState)
                is PayStateQuerying -> querying(false)
                is PayStateLoading -> querying(true)
                else -> Unit
            }
        }
    }

    /**
     * Spins the status icon one full turn per second at constant speed, restarting forever;
     * created on first use, which needs binding to be set already.
     */
    private val objectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.statusIcon, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 1.seconds.inWholeMilliseconds
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            // Switches the root to a hardware layer while spinning; a cancel also ends the
            // animation, so onAnimationEnd drops the layer again on cancel too.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.root.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.root.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Lifecycle logging, emitted only in debug builds.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (BuildConfig.DEBUG) {
                        Log.d("animator", "start")
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (BuildConfig.DEBUG) {
                        Log.d("animator", "end")
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (BuildConfig.DEBUG) {
                        Log.d("animator", "cancel")
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                    if (BuildConfig.DEBUG) {
                        Log.d("animator", "repeat")
                    }
                }

            })
        }
    }

    /**
     * Assigned in onCreate; every view access below depends on onCreate having run first.
     */
    lateinit var binding: SunmiViceScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SunmiViceScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    /**
     * Restores real metrics before super.onStart() so the superclass sees the captured values,
     * then applies the override. init runs on every start, so each of its steps must tolerate
     * repeated calls.
     */
    override fun onStart() {
        restoreDpi()
        super.onStart()
        changeDpi()
        init()

    }

    private fun restoreDpi() {
        // Copies the captured values into the resources' shared DisplayMetrics object.
        resources.displayMetrics.setTo(originalDisplayMetrics)
    }

    private fun changeDpi() {
        // This is the resources' own metrics object, edited in place, so every later dimension and
        // text-size lookup through these resources uses the new values.
        val displayMetrics = resources.displayMetrics
        displayMetrics.density = obtainDensity()
        displayMetrics.scaledDensity = obtainDensity()
        displayMetrics.densityDpi = obtainDensityDpi()
        resources.displayMetrics.setTo(displayMetrics)
    }

    /**
     * SUNMI_WEIGHT gets density 1.5 and every other device 0.9; scaledDensity is set to the same
     * value so text scales with layout.
     */
    private fun obtainDensity(): Float = if (realDeviceName == DeviceName.SUNMI_WEIGHT) .75f * 2 else .45f * 2

    /**
     * SUNMI_WEIGHT gets 320 dpi and every other device 160.
     */
    private fun obtainDensityDpi(): Int = if (realDeviceName == DeviceName.SUNMI_WEIGHT) 80 * 4 else 80 * 2

    /**
     * Uses the same restore, super, override bracket as onStart, so the superclass handles the
     * change with the real metrics; views are not re-initialised here.
     */
    override fun onDisplayChanged() {
        restoreDpi()
        super.onDisplayChanged()
        changeDpi()
    }

    /**
     * Puts the real metrics back before stopping, then detaches from the view model and halts the
     * spinner.
     */
    override fun onStop() {
        restoreDpi()
        super.onStop()
        destroy()
    }

    /**
     * observerState is last so the first state delivered finds the adapters, layout managers and
     * listeners already in place.
     */
    private fun init() {
        initBackground()
        initClickable()
        initNoneOfAbove()
        initErrorCodeTextTypeface()
        initClickListeners()
        initPaymentList()
        initStillNeedToPayList()
        initPaymentMethodList()
        initPaymentButtonSelectList()
        observerState()
    }

    private fun destroy() {
        // Needed because observeForever is not tied to a lifecycle; without this the observer
        // would keep updating views after stop.
        viewModel.state.removeObserver(paymentStateObserver)
        if (objectAnimator.isRunning) {
            objectAnimator.cancel()
        }
    }

    private fun initBackground() {
        // Palette values are colour strings; Color.parseColor throws IllegalArgumentException if
        // one cannot be parsed.
        binding.root.setBackgroundColor(Color.parseColor(CheckoutWrapper.palette.backgroundBase))
    }

    private fun initClickable() {
        binding.clickableGroup.isVisible = isClickable
    }

    private fun initNoneOfAbove() {
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initErrorCodeTextTypeface() {
        binding.errorCodeText.typeface = ResourcesCompat.getFont(binding.root.context, R.font.sonnetsansdisplay_semibold)
    }

    private fun initClickListeners() {
        // Both buttons only post actions to the view model; the resulting state change comes back
        // through paymentStateObserver.
        binding.dialogClose.setOnClickListener {
            viewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser)
        }
        binding.noneOfAbove.setOnClickListener {
            viewModel.action.value = PayActionBackToManualByUser
        }
    }

    private fun initPaymentList() {
        binding.paymentList.also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = paymentEpoxyController.adapter
        }
    }

    private fun initStillNeedToPayList() {
        binding.stillNeedPayCells.also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = stillNeedToPayEpoxyController.adapter
        }
    }

    private fun initPaymentMethodList() {
        binding.paymentMethods.also {
            // Flow layout with up to three buttons per line, centred.
            val layoutManager = FlowLayoutManager()
            layoutManager.maxItemsPerLine(3)
            layoutManager.setAlignment(Alignment.CENTER)
            layoutManager.setAutoMeasureEnabled(true)

            it.layoutManager = layoutManager
            it.adapter = payButtonEpoxyController.adapter
            // Guarded because init runs on every onStart; without it each restart would stack
            // another spacing decoration.
            if (it.itemDecorationCount <= 0) {
                it.addItemDecoration(
                    FlowSpacingItemDecoration(
                        it.context,
                        3, 12f, 20f
                    )
                )
            }
        }
    }

    private fun initPaymentButtonSelectList() {
        binding.paymentMethodSelectList.also {
            // Six spans per row: two items take three spans each, so two per row; any other count
            // takes two spans each, so three per row, e.g. five items give rows of three and two.
            val gridLayoutManager = GridLayoutManager(it.context, 6)
            // 只有两个选项时每行两个，否则每行三个
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (it.adapter?.itemCount == 2) 3 else 2
            }
            it.layoutManager = gridLayoutManager

            it.adapter = paymentButtonSelectEpoxyController.adapter
            // Adds one empty decoration, again guarded against repeated init.
            if (it.itemDecorationCount <= 0) {
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            // Scroll edge callbacks toggle the shadows directly, complementing the recheck done
            // after each model build.
            it.topEdgeListener = { needShow ->
                binding.paymentSelectListShadowTop.isVisible = needShow
            }
            it.bottomEdgeListener = { needShow ->
                binding.paymentSelectListShadowBottom.isVisible = needShow
            }
        }
    }

    private fun observerState() {
        viewModel.state.observeForever(paymentStateObserver)
    }

    /**
     * A Complete state leaves the screen exactly as it was. Example: Normal with a status shows
     * the manual group and the status group but hides the payment method group, which it replaces.
     */
    private fun handleUiState(uiState: UiState) {
        if (uiState is UiState.Complete) return

        binding.manualStateGroup.isVisible = uiState is UiState.Normal
        binding.paymentMethodGroup.isVisible = uiState is UiState.Normal && uiState.isShowStatus.not()
        binding.paymentStatusGroup.isVisible = uiState.isShowStatus
        binding.errorCodeText.isVisible = uiState.isShowErrorCode
        binding.paymentSelectGroup.isVisible = uiState is UiState.PaymentSelect
        // Needs both the selection state and a clickable screen, since only then can the button
        // act.
        binding.noneOfAbove.isVisible = uiState is UiState.PaymentSelect && isClickable
        handleStatusPosition(uiState)
    }

    // 根据状态调整状态图标和文字的约束位置
    private fun handleStatusPosition(uiState: UiState) {
        // Constraints are left untouched when no status is shown; a status-showing state that is
        // neither Error nor Normal keeps whatever constraints were last applied.
        if (uiState.isShowStatus.not()) return
        val set = ConstraintSet()
        // Copies the current constraints from the root, so only the icon and text links changed
        // below differ when applied.
        set.clone(binding.root)
        when {
            uiState == UiState.Error -> errorStatus(set)
            uiState is UiState.Normal -> normalStatus(set)
        }
        set.applyTo(binding.root)
    }

    private fun errorStatus(constraintSet: ConstraintSet) {
        // Packed vertical chain of icon then text, centred on the whole parent.
        constraintSet.setVerticalChainStyle(binding.statusIcon.id, ConstraintSet.CHAIN_PACKED)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)


        constraintSet.connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.statusText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }

    private fun normalStatus(constraintSet: ConstraintSet) {
        // Same packed chain, but bounded by paymentMethodLayout, so the status occupies the area
        // the payment methods would fill.
        constraintSet.setVerticalChainStyle(binding.statusIcon.id, ConstraintSet.CHAIN_PACKED)

        constraintSet.connect(binding.statusIcon.id, ConstraintSet.TOP, binding.paymentMethodLayout.id, ConstraintSet.TOP)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.START, binding.paymentMethodLayout.id, ConstraintSet.START)
        constraintSet.connect(binding.statusIcon.id, ConstraintSet.END, binding.paymentMethodLayout.id, ConstraintSet.END)


        constraintSet.connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.statusText.id, ConstraintSet.BOTTOM, binding.paymentMethodLayout.id, ConstraintSet.BOTTOM)
    }

    private fun error(payStateError: PayStateError) {
        // Error and fail states render identically through failMessage.
        failMessage(payStateError.errorCode, payStateError.errorMsg)
    }

    private fun manual(paymentDetail: PaymentDetail?) {
        // A null detail leaves all three lists showing their previous content.
        if (paymentDetail == null) return

        val mainDetail = paymentDetail.mainDetail
        // mainDetail feeds both the payment list and, through its bottomFixedDetails, the
        // still-need-to-pay rows.
        paymentEpoxyController.submit(mainDetail)
        payButtonEpoxyController.submit(paymentDetail.paymentButtons)
        stillNeedToPayEpoxyController.submit(mainDetail.bottomFixedDetails)
    }

    private fun paymentSelect(payStateSelectingPayment: PayStateSelectingPayment) {
        val paymentButtons = payStateSelectingPayment.supportPaymentButton
        val selectedPaymentButton = payStateSelectingPayment.selectedPaymentButton

        // The list is submitted before the selection is set, so the selection refers to the new
        // buttons.
        paymentButtonSelectEpoxyController.submit(paymentButtons)
        paymentButtonSelectEpoxyController.selectPaymentButton(selectedPaymentButton)

        binding.manualPayNotice.text =
            CheckoutWrapper.i18nString(
                if (isClickable) R.string.cashier_desk_please_select else R.string.cashier_desk_waiting_cashier_operation
            )
    }

    private fun success() {
        // Success icon and text are both tinted with the palette's functionalSuccess colour.
        binding.statusIcon.setBackgroundDrawableByPalette(
            R.drawable.ic_success, CheckoutWrapper.palette.functionalSuccess
        )
        binding.statusText.text = context.getString(R.string.error_msg_success)
        binding.statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.functionalSuccess))
    }

    private fun fail(payStateFail: PayStateFail) {
        failMessage(payStateFail.errorCode, payStateFail.errorMsg)
    }

    private fun failMessage(errorCode: Int, errorMessage: String?) {
        // A null message leaves the status text empty; the code is shown in decimal, and whether
        // it is visible is decided by handleUiState.
        val stateColor = Color.parseColor(CheckoutWrapper.palette.functionalDanger)
        binding.statusIcon.setBackgroundDrawableByPalette(
            R.drawable.ic_error, CheckoutWrapper.palette.functionalDanger
        )
        binding.statusText.text = errorMessage
        binding.statusText.setTextColor(stateColor)
        binding.errorCodeText.setTextColor(stateColor)
        binding.errorCodeText.text = errorCode.toString()
    }

    /**
     * true means loading and shows the loading text; false means querying and shows the paying
     * text.
     */
    private fun querying(isQueryingManual: Boolean) {
        binding.statusIcon.setBackgroundDrawableByPalette(
            R.drawable.ic_state_loading, CheckoutWrapper.palette.primary
        )
        // Repeated querying or loading states keep the current rotation instead of restarting it
        // from zero.
        if (objectAnimator.isRunning.not()) {
            objectAnimator.start()
        }
        binding.statusText.text =
            CheckoutWrapper.i18nString(if (isQueryingManual) R.string.cashier_desk_loading else R.string.cashier_desk_paying)
        binding.statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
    }
}
