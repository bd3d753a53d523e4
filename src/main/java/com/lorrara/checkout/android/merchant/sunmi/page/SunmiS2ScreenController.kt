/*
 * Drives the Sunmi S2 cashier dialog on either the main display or the half-scale presentation
 * display, as a Conductor controller fed by an activity-scoped PayViewModel. Once the view is
 * created, a lifecycle listener runs init, which wires click handlers, themes views from
 * CheckoutWrapper's palette, attaches four Epoxy-backed lists and starts observing pay state. Each
 * state change is first mapped to a UiState that toggles view groups, shadows and the status
 * block's constraints. It is then dispatched to a per-state renderer that fills lists or the
 * status icon and text. A shared rotation animator spins the status icon only while querying or
 * loading, and user taps flow back as actions on the view model.
 */
package com.lorrara.checkout.android.merchant.sunmi.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.ModelCollector
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.SunmiS2ScreenBinding
import com.lorrara.checkout.android.merchant.databinding.SunmiS2ViceScreenBinding
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonSelectEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentsEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.StillNeedToPayEpoxyController
import com.lorrara.checkout.android.merchant.itemdecoration.Direction
import com.lorrara.checkout.android.merchant.itemdecoration.FlowSpacingItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.TopOrBottomMarginItemDecoration
import com.lorrara.checkout.android.merchant.sunmi.itemview.SunmiS2PaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.merchant.sunmi.itemview.SunmiS2VicePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
import com.lorrara.checkout.android.model.pay.PageDetail
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.pay.PaymentDetail
import com.lorrara.checkout.android.ui.Typography
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionBackToManualByUser
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayActionSelectPayment
import com.lorrara.checkout.android.viewmodel.PayActionSelectPaymentChange
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSelectingPayment
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable
import com.lorrara.checkout.android.setDrawableByPalette
import com.lorrara.checkout.sdk.DeviceName
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

/**
 * Constructor flags go into the args bundle so Conductor can recreate the controller with them;
 * the fields below read them back, defaulting to false when a key is absent.
 */
class SunmiS2ScreenController(
    isMainScreen: Boolean = false,
    isPresentation: Boolean = false
) : LifecycleController(bundleOf(IS_MAIN_SCREEN to isMainScreen, IS_PRESENTATION to isPresentation)) {

    private val isMainScreen = args.getBoolean(IS_MAIN_SCREEN, false)

    private val isPresentation = args.getBoolean(IS_PRESENTATION, false)

    /**
     * Always typed as the main-screen binding, even when the vice layout is inflated, so the vice
     * layout must carry every view id this binding requires; assigned in onCreateView and read by
     * everything after it.
     */
    internal lateinit var binding: SunmiS2ScreenBinding

    /**
     * Resolved from the host activity, so every controller in the same activity shares one
     * PayViewModel; first access must happen while attached, and a missing or
     * non-ComponentActivity host makes the cast throw.
     */
    private val payViewModel: PayViewModel by lazy {
        val componentActivity = activity as ComponentActivity
        componentActivity.viewModels<PayViewModel>().value
    }

    private val deviceUiInfo: DeviceUiInfo by lazy {
        // The second flag is true on the main display and false on the presentation display.
        DeviceUiInfo(DeviceName.SUNMI_WEIGHT, !isPresentation)
    }

    private val paymentsEpoxyController by lazy {
        PaymentsEpoxyController(
            requireNotNull(activity),
            obtainTypography(),
            deviceUiInfo,
            { 12f.adjustByIsPresentation() }
        ).apply {
            // Every finished model build recomputes the detail-list shadows, since new rows can
            // change whether the list reaches its edges.
            addModelBuildListener { refreshPaymentDetailListShadow() }
        }
    }

    // The presentation (vice) screen is drawn at half scale
    private fun Float.adjustByIsPresentation(): Float = if (isPresentation) this * 0.5f else this

    /**
     * Same halving for Double spacing values, e.g. 185.0 becomes 92.5 on the presentation display.
     */
    private fun Double.adjustByIsPresentation(): Double = if (isPresentation) this * 0.5 else this

    private val paymentButtonEpoxyController by lazy {
        PaymentButtonEpoxyController(deviceUiInfo)
    }

    private val stillNeedToPayEpoxyController: StillNeedToPayEpoxyController by lazy {
        StillNeedToPayEpoxyController(
            requireNotNull(activity),
            obtainTypography(),
            deviceUiInfo
        )
    }

    /**
     * Picks the presentation typography for the vice display and the standard one otherwise;
     * shared by the payments and still-need-to-pay controllers.
     */
    private fun obtainTypography(): Typography =
        if (isPresentation) CheckoutWrapper.viceTypography else CheckoutWrapper.typography

    private val paymentButtonSelectEpoxyController by lazy {
        // Item views come from providePaymentButtonSelectItemView, and every rebuild refreshes the
        // select-list shadows.
        PaymentButtonSelectEpoxyController(::providePaymentButtonSelectItemView).apply {
            addModelBuildListener { refreshPaymentMethodSelectListShadow() }
        }
    }

    /**
     * Builds one selectable payment item, choosing the vice or main item model by isPresentation;
     * both variants get the same id, content and callbacks.
     */
    internal fun providePaymentButtonSelectItemView(
        modelCollector: ModelCollector,
        paymentButton: PaymentButton,
        iconUrl: String,
        selected: Boolean
    ) {
        if (isPresentation) {
            provideViceSelect(modelCollector, paymentButton, iconUrl, selected)
        } else {
            provideMainSelect(modelCollector, paymentButton, iconUrl, selected)
        }
    }

    private fun provideMainSelect(
        modelCollector: ModelCollector,
        paymentButton: PaymentButton,
        iconUrl: String,
        selected: Boolean
    ) {
        // The payment method id keys the model for Epoxy diffing; a tap selects the method, while
        // press changes are reported separately through selectingPayment.
        modelCollector.add(
            SunmiS2PaymentButtonSelectItemViewModel_()
                .id(paymentButton.paymentMethodId)
                .paymentIcon(iconUrl)
                .paymentText(paymentButton.title)
                .isSelected(selected)
                .click { selectPayment(paymentButton) }
                .pressed { pressed -> selectingPayment(paymentButton, pressed) }
        )
    }

    private fun provideViceSelect(
        modelCollector: ModelCollector,
        paymentButton: PaymentButton,
        iconUrl: String,
        selected: Boolean
    ) {
        // Mirrors provideMainSelect with the presentation item model.
        modelCollector.add(
            SunmiS2VicePaymentButtonSelectItemViewModel_()
                .id(paymentButton.paymentMethodId)
                .paymentIcon(iconUrl)
                .paymentText(paymentButton.title)
                .isSelected(selected)
                .click { selectPayment(paymentButton) }
                .pressed { pressed -> selectingPayment(paymentButton, pressed) }
        )
    }

    /**
     * Hook run each time a view is bound, before init; defaults to doing nothing.
     */
    var onViewBoundListener: () -> Unit = {}

    /**
     * Hook run before a view is torn down, ahead of stopping the spinner.
     */
    var onViewUnboundListener: () -> Unit = {}

    /**
     * Built on first use, which needs binding already set; it spins the status icon one full turn
     * per second with no end, and the two listeners put the icon back upright when a spin starts
     * or is cancelled.
     */
    private val objectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.statusIcon, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addListener(StartResetListener(this@SunmiS2ScreenController))
            addListener(CancelResetListener(this@SunmiS2ScreenController))
        }
    }

    init {

        // postCreateView runs after onCreateView has assigned binding, and preDestroyView runs
        // while the view still exists, so both bind and unbind work can still reach the views.
        addLifecycleListener(object : Controller.LifecycleListener() {

            override fun postCreateView(controller: Controller, view: View) {
                super.postCreateView(controller, view)
                onViewBound()
            }

            override fun preDestroyView(controller: Controller, view: View) {
                super.preDestroyView(controller, view)
                onViewUnbound()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val view: View = if (isPresentation) {
            SunmiS2ViceScreenBinding.inflate(inflater, container, false).root
        } else {
            SunmiS2ScreenBinding.inflate(inflater, container, false).root
        }
        binding = SunmiS2ScreenBinding.bind(view)
        return view
    }

    /**
     * Runs on every view creation, so everything init does must tolerate being repeated on the
     * same controller.
     */
    private fun onViewBound() {
        onViewBoundListener.invoke()
        init()
    }

    private fun onViewUnbound() {
        onViewUnboundListener.invoke()
        // Stopping the spin and clearing the target keeps the animator from holding or rotating
        // the destroyed view; querying sets the target again before restarting.
        objectAnimator.cancel()
        objectAnimator.target = null
    }

    /**
     * Click handlers, theming and list setup come before observeState, because the first observed
     * state can render into these lists and views right away.
     */
    private fun init() {
        initClickListener()
        initBackgroundByColorPalette()
        initDialogClose()
        initNoneOfAboveText()
        initErrorCodeTextTypeface()
        initPaymentList()
        initPaymentMethodList()
        initStillNeedToPayList()
        initPaymentButtonSelectList()
        observeState()
    }

    private fun initBackgroundByColorPalette() {
        // Tints the modal background drawable with the palette's base background color.
        binding.dialogBackground.setBackgroundDrawableByPalette(
            R.drawable.ic_sunmi_s2_modal,
            CheckoutWrapper.palette.backgroundBase
        )
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        // Color.parseColor throws IllegalArgumentException if the palette's tint string is not a
        // parsable color.
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initErrorCodeTextTypeface() {
        binding.errorCodeText.typeface =
            ResourcesCompat.getFont(binding.root.context, R.font.sonnetsansdisplay_semibold)
    }

    private fun initClickListener() {
        binding.dialogClose.setOnClickListener {
            // Closing is tagged as initiated by the user.
            payViewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser)
        }
        binding.noneOfAbove.setOnClickListener { payViewModel.action.value = PayActionBackToManualByUser }
    }

    private fun initPaymentList() {
        binding.paymentDetailList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = paymentsEpoxyController.adapter
            // The count check keeps a repeated init from adding the margins a second time to a
            // list that already has decorations.
            takeIf { itemDecorationCount <= 0 }?.run {
                // Gives 8 of bottom and 8 of top spacing per item, 4 and 4 on the presentation
                // display.
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Bottom, 8f.adjustByIsPresentation()))
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Top, 8f.adjustByIsPresentation()))
            }
            // Edge callbacks toggle the detail shadows directly as the list reports each edge.
            topEdgeListener = { binding.paymentDetailTopShadow.isVisible = it }
            bottomEdgeListener = { binding.paymentDetailBottomShadow.isVisible = it }
        }
    }

    private fun initStillNeedToPayList() {
        binding.stillNeedPayCells.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stillNeedToPayEpoxyController.adapter
            takeIf { itemDecorationCount <= 0 }?.run {
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Top, 8f.adjustByIsPresentation()))
            }
        }
    }

    private fun initPaymentMethodList() {
        binding.paymentMethodList.apply {
            val manager = FlowLayoutManager()
            manager.setAlignment(Alignment.CENTER)
            manager.setAutoMeasureEnabled(true)
            layoutManager = manager
            adapter = paymentButtonEpoxyController.adapter
            // The spacing values 10 and 32 become 5 and 16 on the presentation display.
            takeIf { itemDecorationCount <= 0 }?.run {
                addItemDecoration(
                    FlowSpacingItemDecoration(
                        context,
                        3,
                        10f.adjustByIsPresentation(),
                        32f.adjustByIsPresentation()
                    )
                )
            }
        }
    }

    private fun initPaymentButtonSelectList() {
        binding.paymentMethodSelectList.apply {
            // Six spans let each row hold either two items of span 3 or three items of span 2.
            val manager = GridLayoutManager(context, 6)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Span 3 when the adapter holds fewer than three items, else span 2; e.g. 2
                    // items sit side by side in one row, while 5 items fill a row of three and a
                    // row of two. With no adapter the result is 2.
                    return if (adapter?.itemCount?.takeIf { it < 3 } != null) 3 else 2
                }
            }
            layoutManager = manager
            adapter = paymentButtonSelectEpoxyController.adapter
            takeIf { itemDecorationCount <= 0 }?.run {
                // All six spacing values are halved on the presentation display, so 185.0 and
                // 193.0 become 92.5 and 96.5.
                addItemDecoration(
                    GridSpaceItemDecoration(
                        185.0.adjustByIsPresentation(),
                        40.0.adjustByIsPresentation(),
                        193.0.adjustByIsPresentation(),
                        40.0.adjustByIsPresentation(),
                        36.0.adjustByIsPresentation(),
                        36.0.adjustByIsPresentation()
                    )
                )
            }
            topEdgeListener = { binding.topShadow.isVisible = it }
            bottomEdgeListener = { binding.bottomShadow.isVisible = it }
        }
    }

    private fun observeState() {
        // Removing earlier observers first keeps a repeated init from registering this controller
        // twice and rendering each state more than once.
        payViewModel.state.removeObservers(this)
        payViewModel.state.observe(this) {
            // The resulting UiState drives visibility and status layout before the per-state
            // renderer below fills in content.
            val uiState = it.toUiState(false)
            handleUiState(uiState)
            // Every state stops the spinner first, so only the querying and loading branches end
            // with it running; cancelling a running spin also resets the icon's rotation to zero.
            objectAnimator.cancel()
            when (it) {
                is PayStateError -> error(it)
                is PayStateFail -> fail(it)
                is PayStateManual -> manual(it)
                is PayStateQuerying -> querying(false)
                is PayStateLoading -> querying(true)
                is PayStateSelectingPayment -> selectPayment(it)
                is PayStateSuccess -> success()
                else -> Unit
            }
        }
    }

    private fun handleUiState(uiState: UiState) {
        // A Complete state leaves every view as the previous state left it, and the status
        // constraints are not touched.
        if (uiState is UiState.Complete) return

        binding.leftSideGroup.isVisible = uiState is UiState.Normal
        // The scanner box appears only in Normal while no status is shown; a visible status hides
        // it even in Normal.
        binding.scannerBoxGroup.isVisible = uiState is UiState.Normal && !uiState.isShowStatus
        binding.centerLine.isVisible = uiState is UiState.Normal
        binding.paymentMethodSelectGroup.isVisible = uiState is UiState.PaymentSelect
        binding.statusGroup.isVisible = uiState.isShowStatus
        binding.errorCodeText.isVisible = uiState.isShowErrorCode
        binding.dialogClose.isVisible = !uiState.isNotClosable
        // Shadows depend on list visibility, so they are recomputed after the groups change, then
        // the status block is repositioned.
        refreshShadows()
        updateStatusPosition(uiState)
    }

    private fun refreshShadows() {
        refreshPaymentDetailListShadow()
        refreshPaymentMethodSelectListShadow()
    }

    /**
     * Re-anchors the status icon and text for the current state; skipped entirely when no status
     * is visible.
     */
    private fun updateStatusPosition(uiState: UiState) {
        if (!uiState.isShowStatus) {
            return
        }
        val constraintSet = ConstraintSet()
        // Cloning the live constraints keeps every other view's layout, so only the connections
        // set below change.
        constraintSet.clone(binding.root)
        // Error centers the status inside the whole dialog, Normal inside the right-side space;
        // any other state reapplies the cloned constraints unchanged.
        when (uiState) {
            UiState.Error -> {
                errorStatus(constraintSet)
            }
            is UiState.Normal -> {
                normalStatus(constraintSet)
            }
            else -> {}
        }
        constraintSet.applyTo(binding.root)
    }

    /**
     * Chains icon above text vertically between the dialog background's top and bottom, with the
     * icon centered horizontally in it.
     */
    private fun errorStatus(constraintSet: ConstraintSet) {
        constraintSet.connect(binding.statusIcon.id, TOP, binding.dialogBackground.id, TOP)
        constraintSet.connect(binding.statusIcon.id, BOTTOM, binding.statusText.id, TOP)
        constraintSet.connect(binding.statusIcon.id, START, binding.dialogBackground.id, START)
        constraintSet.connect(binding.statusIcon.id, END, binding.dialogBackground.id, END)

        constraintSet.connect(binding.statusText.id, TOP, binding.statusIcon.id, BOTTOM)
        constraintSet.connect(binding.statusText.id, BOTTOM, binding.dialogBackground.id, BOTTOM)
    }

    /**
     * Same vertical chain as errorStatus, bounded by rightSideSpace instead of the dialog
     * background.
     */
    private fun normalStatus(constraintSet: ConstraintSet) {
        constraintSet.connect(binding.statusIcon.id, TOP, binding.rightSideSpace.id, TOP)
        constraintSet.connect(binding.statusIcon.id, BOTTOM, binding.statusText.id, TOP)
        constraintSet.connect(binding.statusIcon.id, START, binding.rightSideSpace.id, START)
        constraintSet.connect(binding.statusIcon.id, END, binding.rightSideSpace.id, END)

        constraintSet.connect(binding.statusText.id, TOP, binding.statusIcon.id, BOTTOM)
        constraintSet.connect(binding.statusText.id, BOTTOM, binding.rightSideSpace.id, BOTTOM)
    }


    /**
     * Each shadow shows only while the select list is visible, fullAttach is false and the
     * matching edge check is false; a hidden list hides both shadows.
     */
    private fun refreshPaymentMethodSelectListShadow() {
        val showTopShadow = binding.paymentMethodSelectList.run {
            visibility == View.VISIBLE &&
                    !fullAttach() &&
                    !isTopAttach()
        }
        val showBottomShadow = binding.paymentMethodSelectList.run {
            visibility == View.VISIBLE &&
                    !fullAttach() &&
                    !isBottomAttach()
        }
        binding.topShadow.isVisible = showTopShadow
        binding.bottomShadow.isVisible = showBottomShadow
    }


    /**
     * Same rule as the select list, applied to the payment detail list and its two shadows.
     */
    private fun refreshPaymentDetailListShadow() {
        val showTopShadow = binding.paymentDetailList.run {
            visibility == View.VISIBLE &&
                    !fullAttach() &&
                    !isTopAttach()
        }
        val showBottomShadow = binding.paymentDetailList.run {
            visibility == View.VISIBLE &&
                    !fullAttach() &&
                    !isBottomAttach()
        }
        binding.paymentDetailTopShadow.isVisible = showTopShadow
        binding.paymentDetailBottomShadow.isVisible = showBottomShadow
    }


    /**
     * Error and fail render identically through failMessage.
     */
    private fun error(payStateError: PayStateError) {
        failMessage(
            payStateError.errorCode,
            payStateError.errorMsg
        )
    }

    private fun fail(payStateFail: PayStateFail) {
        failMessage(
            payStateFail.errorCode,
            payStateFail.errorMsg
        )
    }

    /**
     * Paints icon, message and code in the palette's danger color; the code is written as its
     * decimal digits and stays hidden unless the UiState shows an error code.
     */
    private fun failMessage(errorCode: Int, errorMsg: CharSequence) {
        val color = CheckoutWrapper.palette.functionalDanger
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_error, color)
        binding.statusText.setTextColor(Color.parseColor(color))
        binding.statusText.text = errorMsg
        binding.errorCodeText.text = errorCode.toString()
        binding.errorCodeText.setTextColor(Color.parseColor(color))
    }

    private fun manual(payStateManual: PayStateManual) {
        val paymentDetail = payStateManual.paymentDetail
        // Without a payment detail neither the lists nor the buttons change, so the last submitted
        // content remains.
        paymentDetail ?: return
        updatePaymentDetail(paymentDetail)
        updatePaymentButton(paymentDetail.paymentButtons)
    }

    private fun updatePaymentDetail(paymentDetail: PaymentDetail) {
        val pageDetail = obtainPageDetail(paymentDetail)
        // A null page detail skips both submits, leaving the previous detail and still-need-to-pay
        // rows in place.
        pageDetail ?: return
        paymentsEpoxyController.submit(pageDetail)
        // The still-need-to-pay list gets only the page's bottomFixedDetails, while the payments
        // list gets the whole page.
        stillNeedToPayEpoxyController.submit(pageDetail.bottomFixedDetails)
    }

    private fun obtainPageDetail(paymentDetail: PaymentDetail): PageDetail? {
        val mainDetail = paymentDetail.mainDetail
        val viceDetail = paymentDetail.viceDetail
        // isMainScreen true selects viceDetail and false selects mainDetail; either may be null.
        return if (isMainScreen) viceDetail else mainDetail
    }

    private fun updatePaymentButton(paymentButtons: List<PaymentButton>) {
        paymentButtonEpoxyController.submit(paymentButtons)
    }

    /**
     * Shared by PayStateQuerying (false) and PayStateLoading (true); the flag only chooses between
     * the paying and loading texts.
     */
    private fun querying(isQueryingManual: Boolean) {
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_state_loading, CheckoutWrapper.palette.primary)
        // The target is reattached because unbinding clears it; start runs after observeState has
        // cancelled any earlier spin, so StartResetListener begins each spin from upright.
        objectAnimator.target = binding.statusIcon
        objectAnimator.start()
        val color = CheckoutWrapper.palette.secondary
        binding.statusText.setTextColor(Color.parseColor(color))
        val textRes = if (isQueryingManual) R.string.cashier_desk_loading else R.string.cashier_desk_paying
        binding.statusText.text = CheckoutWrapper.i18nString(textRes)
    }

    private fun selectPayment(payStateSelectingPayment: PayStateSelectingPayment) {
        val supportPaymentButtons = payStateSelectingPayment.supportPaymentButton
        val selectPaymentButton = payStateSelectingPayment.selectedPaymentButton
        paymentButtonSelectEpoxyController.submit(supportPaymentButtons)
        paymentButtonSelectEpoxyController.selectPaymentButton(selectPaymentButton)
        binding.paymentMethodSelectNotice.let {
            val textRes = R.string.cashier_desk_please_select
            it.text = CheckoutWrapper.i18nString(textRes)
        }
    }

    private fun success() {
        val color = CheckoutWrapper.palette.functionalSuccess
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_success, color)
        binding.statusText.setTextColor(Color.parseColor(color))
        // Unlike the other texts, this one comes from the app's own resources via getString rather
        // than CheckoutWrapper.i18nString.
        binding.statusText.text = binding.root.context.getString(R.string.error_msg_success)
    }

    private fun selectingPayment(paymentButton: PaymentButton, pressed: Boolean) {
        // Posting runs in lifecycleScope, so a launch after the controller's lifecycle is
        // destroyed does not run.
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPaymentChange(paymentButton, pressed)
        }
    }

    /**
     * Overload for item taps, distinct from the state renderer of the same name that takes a
     * PayStateSelectingPayment.
     */
    private fun selectPayment(paymentButton: PaymentButton) {
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPayment(paymentButton)
        }
    }

    companion object {
        /**
         * Bundle keys shared by the constructor and the field reads; both sides must use the same
         * key for arguments to round-trip.
         */
        private const val IS_MAIN_SCREEN = "is_main_screen"
        private const val IS_PRESENTATION = "is_presentation"
    }
}
