/*
 * Renders the vendor-machine checkout dialog as a Conductor controller driven by the activity's
 * PayViewModel. After each view is created, a lifecycle listener binds it and runs init. Init sets
 * up click actions and palette styling, wires four RecyclerViews to Epoxy controllers, and then
 * starts observing pay state. Each state is mapped to a UiState that toggles the view groups and
 * repositions the status block, and the state type then decides which content is filled in. User
 * taps flow back as actions written to the view model. Unbinding cancels the scanner timer and the
 * spinning status animator.
 */
package com.lorrara.checkout.android.merchant.vendormachine

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.VendorMachineScreenBinding
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonSelectEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentsEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.StillNeedToPayEpoxyController
import com.lorrara.checkout.android.merchant.itemdecoration.Direction
import com.lorrara.checkout.android.merchant.itemdecoration.FlowSpacingItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.TopOrBottomMarginItemDecoration
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
import com.lorrara.checkout.android.merchant.vendormachine.itemview.VendorMachinePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.model.pay.PageDetail
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.pay.PaymentDetail
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable
import com.lorrara.checkout.android.setDrawableByPalette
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
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import com.lorrara.checkout.sdk.DeviceName
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class VendorMachineController : LifecycleController() {
    /**
     * Taken from the hosting activity's view-model store, so this screen shares its PayViewModel
     * with that activity. The cast throws if the activity is not a ComponentActivity, and it is
     * lazy because the activity is unavailable at construction.
     */
    private val payViewModel by lazy { (activity as ComponentActivity).viewModels<PayViewModel>().value }

    /**
     * Internal so the rotation-reset listeners can reach statusIcon. It is reassigned on every
     * onCreateView, and reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: VendorMachineScreenBinding

    /**
     * One descriptor shared by the payments, payment-button and still-need-to-pay Epoxy
     * controllers.
     */
    private val deviceUiInfo by lazy { DeviceUiInfo(DeviceName.VENDOR_MACHINE, true) }

    private val paymentsEpoxyController by lazy {
        // requireNotNull throws IllegalArgumentException if this is first touched while no
        // activity is attached. The line margin handler returns the same 5.33 used by the list's
        // item decorations.
        PaymentsEpoxyController(
            requireNotNull(activity),
            typography = CheckoutWrapper.typography,
            deviceUiInfo,
            lineMarginInDpHandler = {
                5.33f
            }
        ).apply {
            // Every model rebuild can change the content height, so the scroll-edge shadows are
            // recomputed after each build.
            addModelBuildListener {
                refreshPaymentDetailListShadow()
            }
        }
    }

    private val paymentButtonEpoxyController by lazy {
        PaymentButtonEpoxyController(
            deviceUiInfo
        )
    }

    private val stillNeedToPayEpoxyController by lazy {
        StillNeedToPayEpoxyController(
            requireNotNull(activity),
            typography = CheckoutWrapper.typography,
            deviceUiInfo
        )
    }

    private val paymentButtonSelectEpoxyController: PaymentButtonSelectEpoxyController by lazy {
        // Builds one selectable item per payment button, keyed by paymentMethodId so Epoxy can
        // diff items between submissions. A click commits the choice, while press and release only
        // report an in-progress selection.
        PaymentButtonSelectEpoxyController { paymentButton, url, isSelectedItem ->
            add(
                VendorMachinePaymentButtonSelectItemViewModel_()
                    .id(paymentButton.paymentMethodId)
                    .paymentIcon(url)
                    .paymentText(paymentButton.title)
                    .isSelected(isSelectedItem)
                    .click {
                        // Resolves to the PaymentButton overload, which sends an action, not to
                        // the overload that renders PayStateSelectingPayment.
                        selectPayment(paymentButton)
                    }
                    .pressed { isPressed ->
                        selectingPayment(paymentButton, isPressed)
                    }
            )
        }.apply {
            addModelBuildListener {
                // Recomputes the selection list shadows after each rebuild, for the same reason as
                // the payment detail list.
                refreshPaymentMethodSelectListShadow()
            }
        }
    }

    // Switches from the static scan hint to the animated scanner icon after a short delay.
    private val showScannerEffectCountDownTimer = object : CountDownTimer(
        2.seconds.inWholeMilliseconds,
        1000L
    ) {
        // Ticks are ignored, so only the two-second delay to onFinish matters.
        override fun onTick(millisUntilFinished: Long) = Unit

        // handleScannerEffect restarts this timer on every state that shows the scanner, so the
        // two-second delay begins again from each such state.
        override fun onFinish() {
            binding.scannerBoxImage.scannerBoxIcon.visibility = View.VISIBLE
            binding.scannerBoxImage.staticScanGroup.visibility = View.GONE
        }
    }

    /**
     * Host hook run each time a view is bound. The default is a no-op, and it must be replaced
     * before the view is created to catch the first bind.
     */
    var onViewBoundListener = {}
    /**
     * Host hook run each time a view is about to be destroyed, before the timer and animator are
     * cancelled.
     */
    var onViewUnboundListener = {}
    private val objectAnimator by lazy {
        // Spins the status icon from 0 to 360 degrees once per second, linearly and without end.
        // Being lazy, it first targets the statusIcon of whichever binding exists at first use,
        // which is why querying re-targets it.
        ObjectAnimator.ofFloat(binding.statusIcon, "rotation", 0F, 360F)
            .apply {
                interpolator = LinearInterpolator()
                duration = 1.seconds.inWholeMilliseconds
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                // Both listeners keep the icon upright. This matters because the animator is
                // cancelled on every state emission and on unbind.
                addListener(ResetRotationOnStartListener(this@VendorMachineController))
                addListener(ResetRotationOnCancelListener(this@VendorMachineController))
            }
    }

    /**
     * Posting defers the check until after layout, so the edge tests see the new item positions. A
     * shadow appears on a side only when the list is visible, fullAttach() is false and that edge
     * is not attached. For example, a visible list resting at its top with more items below shows
     * only the bottom shadow.
     */
    private fun refreshPaymentDetailListShadow() = binding.paymentDetailList.post {
        binding.paymentDetailList.apply {
            val needShowTopShadow =
                visibility == View.VISIBLE && !fullAttach() && !isTopAttach()
            val needShowBottomShadow =
                visibility == View.VISIBLE && !fullAttach() && !isBottomAttach()

            binding.paymentDetailTopShadow.visibility =
                if (needShowTopShadow) View.VISIBLE else View.GONE
            binding.paymentDetailBottomShadow.visibility =
                if (needShowBottomShadow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same rule as the payment detail list, applied to the payment selection list and its
     * topShadow and bottomShadow views.
     */
    private fun refreshPaymentMethodSelectListShadow() = binding.paymentMethodSelectList.post {
        binding.paymentMethodSelectList.apply {
            val needShowTopShadow =
                visibility == View.VISIBLE && !fullAttach() && !isTopAttach()
            val needShowBottomShadow =
                visibility == View.VISIBLE && !fullAttach() && !isBottomAttach()

            binding.topShadow.visibility =
                if (needShowTopShadow) View.VISIBLE else View.GONE
            binding.bottomShadow.visibility =
                if (needShowBottomShadow) View.VISIBLE else View.GONE
        }
    }

    init {
        // Registered once in the constructor, yet it fires for every view this controller creates
        // or destroys, so binding and unbinding repeat with each new view.
        addLifecycleListener(object : LifecycleListener() {
            override fun postCreateView(controller: Controller, view: View) {
                super.postCreateView(controller, view)
                // Runs after onCreateView has assigned binding, so init can use it.
                onViewBound()
            }

            override fun preDestroyView(controller: Controller, view: View) {
                super.preDestroyView(controller, view)
                // Runs before the view is torn down, so the cancellations below still act on live
                // views.
                onViewUnbound()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The view is not attached to container here, because Conductor attaches the returned root
        // itself.
        binding = VendorMachineScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onViewBound() {
        // The host hook runs before init, so anything it sets up exists before the first state is
        // observed.
        onViewBoundListener.invoke()

        init()
    }

    private fun onViewUnbound() {
        onViewUnboundListener.invoke()
        // Stops a pending onFinish from toggling scanner views of a view that is going away.
        showScannerEffectCountDownTimer.cancel()
        // Stops the infinite spin, and the cancel listener leaves the icon at rotation zero.
        objectAnimator.cancel()
    }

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
        // Observing comes last so every list already has its adapter and layout manager when
        // LiveData delivers the current state on activation.
        observeState()
    }

    private fun initBackgroundByColorPalette() {
        val palette = CheckoutWrapper.palette
        binding.dialogBackground.setBackgroundDrawableByPalette(
            R.drawable.ic_smarttable_modal,
            palette.backgroundBase
        )
        binding.scannerBoxImage.root.setBackgroundDrawableByPalette(
            R.drawable.bg_vendor_machine_scanner_box,
            palette.backgroundShallow
        )
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        binding.noneOfAbove.apply {
            // Color.parseColor throws IllegalArgumentException if the palette string is not a
            // parsable color.
            setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
            text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
        }
    }

    private fun initErrorCodeTextTypeface() {
        binding.errorCodeText.apply {
            typeface = ResourcesCompat.getFont(binding.root.context, R.font.sonnetsansdisplay_semibold)
        }
    }

    private fun initClickListener() {
        binding.dialogClose.setOnClickListener {
            // Closing is only requested through the view model, and the screen changes when a
            // resulting state arrives.
            payViewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser)
        }
        binding.noneOfAbove.setOnClickListener {
            // Asks the view model to go back to the manual state instead of closing.
            payViewModel.action.value = PayActionBackToManualByUser
        }
    }

    private fun initPaymentList() {
        binding.paymentDetailList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = paymentsEpoxyController.adapter
            // These guards stop decorations from stacking if init runs again on the same
            // RecyclerView instance.
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    TopOrBottomMarginItemDecoration(
                        direction = Direction.Bottom,
                        spacing = 5.33f
                    )
                )
                addItemDecoration(
                    TopOrBottomMarginItemDecoration(
                        direction = Direction.Top,
                        spacing = 5.33f
                    )
                )
            }
            // Scroll-time shadow updates that complement the posted recomputation done after each
            // model rebuild.
            topEdgeListener = { needShow ->
                binding.paymentDetailTopShadow.visibility = if (needShow) View.VISIBLE else View.GONE
            }
            bottomEdgeListener = { needShow ->
                binding.paymentDetailBottomShadow.visibility =
                    if (needShow) View.VISIBLE else View.GONE
            }
        }
    }

    private fun initStillNeedToPayList() {
        binding.stillNeedPayCells.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stillNeedToPayEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    TopOrBottomMarginItemDecoration(
                        direction = Direction.Top,
                        spacing = 5.33f
                    )
                )
            }
        }
    }

    private fun initPaymentMethodList() {
        binding.paymentMethodList.apply {
            // Up to three payment buttons per line, centered. For example, five buttons that fit
            // the width lay out as a row of three and a row of two.
            layoutManager = FlowLayoutManager().apply {
                maxItemsPerLine(3)
                setAlignment(Alignment.CENTER)
                setAutoMeasureEnabled(true)
            }
            adapter = paymentButtonEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    FlowSpacingItemDecoration(context, 3, 16f, 32f)
                )
            }
        }
    }

    private fun initPaymentButtonSelectList() {
        binding.paymentMethodSelectList.apply {
            // A two-column grid, so five payment options fill three rows and the last row holds
            // one item.
            layoutManager = GridLayoutManager(context, 2)
            adapter = paymentButtonSelectEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(
                        paddingLeft = 64.0,
                        paddingTop = 48.0,
                        paddingRight = 64.0,
                        paddingBottom = 48.0,
                        horizontalSpacing = 32.0,
                        verticalSpacing = 32.0,
                    )
                )
            }
            topEdgeListener = { needShow ->
                binding.topShadow.visibility = if (needShow) View.VISIBLE else View.GONE
            }
            bottomEdgeListener = { needShow ->
                binding.bottomShadow.visibility = if (needShow) View.VISIBLE else View.GONE
            }
        }
    }

    private fun observeState() {
        // observeState runs on every view bind with this controller as the owner, so old observers
        // are cleared first. Otherwise each state would be handled once for every earlier bind.
        payViewModel.state.removeObservers(this)
        payViewModel.state.observe(this) { state ->
            val uiState = state.toUiState(isShowStatusInManual = false)
            // Visibility and layout are settled before the state-specific content is written into
            // the views.
            handleUiState(uiState)
            // The spinner is stopped on every emission and only the querying and loading branches
            // restart it, so it stops as soon as the state leaves those two.
            objectAnimator.cancel()
            when (state) {
                is PayStateError -> {
                    error(state)
                }

                is PayStateFail -> {
                    fail(state)
                }

                is PayStateManual -> {
                    manual(state)
                }

                is PayStateQuerying -> {
                    querying(false)
                }

                is PayStateLoading -> {
                    querying(true)
                }

                is PayStateSelectingPayment -> {
                    selectPayment(state)
                }

                is PayStateSuccess -> {
                    success()
                }

                else -> Unit
            }
        }
    }

    private fun handleUiState(uiState: UiState) {
        // A Complete UiState leaves every view exactly as the previous state left it.
        if (uiState is UiState.Complete) return

        binding.manualPayDetailGroup.visibility =
            if (uiState is UiState.Normal) View.VISIBLE else View.GONE
        // The scanner only shows for Normal without a status. For example, Normal with
        // isShowStatus true shows the manual detail and the status but hides the scanner.
        val isScannerGroupVisible =
            uiState is UiState.Normal && !uiState.isShowStatus
        binding.scannerBoxPaymentMethodsGroup.visibility =
            if (isScannerGroupVisible) View.VISIBLE else View.GONE
        handleScannerEffect(isScannerGroupVisible)
        binding.paymentMethodSelectGroup.visibility =
            if (uiState is UiState.PaymentSelect) View.VISIBLE else View.GONE
        binding.statusGroup.visibility = if (uiState.isShowStatus) View.VISIBLE else View.GONE
        binding.errorCodeText.visibility =
            if (uiState.isShowErrorCode) View.VISIBLE else View.GONE
        // The close button is hidden whenever the state is marked not closable.
        binding.dialogClose.visibility = if (uiState.isNotClosable.not()) View.VISIBLE else View.GONE

        // Shadows are refreshed because any list may have just become visible or hidden.
        refreshShadows()
        updateStatusPosition(uiState)
    }

    private fun handleScannerEffect(isScannerGroupVisible: Boolean) {
        binding.scannerBoxImage.scannerBoxIcon.visibility =
            if (isScannerGroupVisible.not()) View.VISIBLE else View.GONE
        binding.scannerBoxImage.staticScanGroup.visibility =
            if (isScannerGroupVisible.not()) View.GONE else View.VISIBLE
        if (isScannerGroupVisible) {
            // Restarting from each qualifying state resets the two-second delay. Cancelling
            // prevents a late swap after the scanner has been hidden.
            showScannerEffectCountDownTimer.start()
        } else {
            showScannerEffectCountDownTimer.cancel()
        }
    }

    private fun refreshShadows() {
        refreshPaymentDetailListShadow()
        refreshPaymentMethodSelectListShadow()
    }

    private fun updateStatusPosition(uiState: UiState) {
        // Only states that show the status section reposition it. The ConstraintSet clones the
        // root's current constraints, changes the icon and text anchors, and applies them back.
        if (uiState.isShowStatus.not()) return

        ConstraintSet().apply {
            clone(binding.root)
            when (uiState) {
                // Error is matched by equality, while Normal is matched as a type. Any other
                // status-showing UiState reapplies the cloned constraints unchanged.
                UiState.Error -> {
                    errorStatus(this)
                }

                is UiState.Normal -> {
                    normalStatus(this)
                }

                else -> Unit
            }
            applyTo(binding.root)
        }
    }

    private fun errorStatus(constraintSet: ConstraintSet) {
        constraintSet.apply {
            // The icon and text are chained between the dialog's top and bottom, centering the
            // pair vertically in the dialog.
            connect(binding.statusIcon.id, ConstraintSet.TOP, binding.dialogBackground.id, ConstraintSet.TOP)
            connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
            connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
            connect(binding.statusText.id, ConstraintSet.BOTTOM, binding.dialogBackground.id, ConstraintSet.BOTTOM)
        }
    }

    private fun normalStatus(constraintSet: ConstraintSet) {
        constraintSet.apply {
            // Here the chain starts below the guideline instead of at the dialog top, so the
            // status pair sits lower than in the error layout.
            connect(binding.statusIcon.id, ConstraintSet.TOP, binding.guideline.id, ConstraintSet.BOTTOM)
            connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
            connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
            connect(binding.statusText.id, ConstraintSet.BOTTOM, binding.dialogBackground.id, ConstraintSet.BOTTOM)
        }
    }

    private fun error(payStateError: PayStateError) {
        failMessage(payStateError.errorCode, payStateError.errorMsg)
    }

    private fun fail(payStateFail: PayStateFail) {
        failMessage(payStateFail.errorCode, payStateFail.errorMsg)
    }

    /**
     * Shared by the error and fail states. The code is rendered as decimal text, and whether it is
     * visible is decided separately by isShowErrorCode in handleUiState.
     */
    private fun failMessage(errorCode: Int, errorMsg: CharSequence) {
        val palette = CheckoutWrapper.palette
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_error, palette.functionalDanger)
        binding.statusText.apply {
            setTextColor(Color.parseColor(palette.functionalDanger))
            text = errorMsg
        }
        binding.errorCodeText.apply {
            text = errorCode.toString()
            setTextColor(Color.parseColor(palette.functionalDanger))
        }
    }

    private fun manual(payStateManual: PayStateManual) {
        // With no payment detail nothing is submitted, so the lists keep their previous content.
        val paymentDetail = payStateManual.paymentDetail ?: return
        updatePaymentDetail(paymentDetail)
        updatePaymentButton(paymentDetail.paymentButtons)
    }

    private fun updatePaymentDetail(paymentDetail: PaymentDetail) {
        // The main page detail goes to the payments list, and its bottomFixedDetails go to the
        // still-need-to-pay list.
        paymentDetail
            .let(::obtainPageDetail)
            .let { pageDetail ->
                paymentsEpoxyController.submit(pageDetail)
                stillNeedToPayEpoxyController.submit(pageDetail.bottomFixedDetails)
            }
    }

    private fun obtainPageDetail(paymentDetail: PaymentDetail): PageDetail {
        return paymentDetail.mainDetail
    }

    private fun updatePaymentButton(paymentButtons: List<PaymentButton>) {
        paymentButtonEpoxyController.submit(paymentButtons)
    }

    private fun querying(isQueryingManual: Boolean) {
        val statusText =
            CheckoutWrapper.i18nString(
                if (isQueryingManual) {
                    R.string.cashier_desk_loading
                } else {
                    R.string.cashier_desk_paying
                }
            )
        binding.statusIcon.setDrawableByPalette(
            R.drawable.ic_state_loading,
            CheckoutWrapper.palette.primary
        )
        // Re-targets the animator to the current binding's icon, because the lazy animator may
        // still point at a view from an earlier bind.
        objectAnimator.target = binding.statusIcon
        // Each start fires the start listener, so the spin always begins at zero. The animator was
        // already cancelled by the state observer just before this.
        objectAnimator.start()
        binding.statusText.apply {
            setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
            text = statusText
        }
    }

    private fun selectPayment(payStateSelectingPayment: PayStateSelectingPayment) {
        payStateSelectingPayment.apply {
            val supportPaymentButton = supportPaymentButton
            val currentPaymentButton = selectedPaymentButton
            // The full list of supported buttons is submitted first, then the currently selected
            // button is passed to the selection controller.
            paymentButtonSelectEpoxyController.submit(supportPaymentButton)
            paymentButtonSelectEpoxyController.selectPaymentButton(currentPaymentButton)
            binding.paymentMethodSelectNotice.text =
                CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
        }
    }

    private fun success() {
        val palette = CheckoutWrapper.palette
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_success, palette.functionalSuccess)
        binding.statusText.apply {
            setTextColor(Color.parseColor(palette.functionalSuccess))
            // Unlike the other status texts, this one comes from the app's string resources
            // through the context rather than through CheckoutWrapper.i18nString.
            text = binding.root.context.getString(R.string.error_msg_success)
        }
    }

    /**
     * Called from an item's pressed callback with the current press state. lifecycleScope ties the
     * launch to this controller's lifecycle, so it is dropped once that lifecycle is destroyed.
     */
    internal fun selectingPayment(paymentButton: PaymentButton, isSelecting: Boolean) {
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPaymentChange(paymentButton, isSelecting)
        }
    }

    /**
     * Called from an item click and reports the committed choice, unlike selectingPayment, which
     * only reports press state.
     */
    private fun selectPayment(paymentButton: PaymentButton) {
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPayment(paymentButton)
        }
    }
}
