/*
 * Drives the payment screen shown on Sunmi devices by turning each PayViewModel state into a
 * status area, payment-detail lists or a payment-method picker. Conductor lifecycle callbacks bind
 * and unbind the view; on each bind the views are styled, the three Epoxy-backed lists get their
 * adapters, and the state LiveData is observed. Every state first passes through handleUiState,
 * which sets the visibility of the view groups and the status position. A per-state handler then
 * fills icons, texts and lists. User taps on close, "none of above" or a payment button go back to
 * the view model as actions, and a rotation animator spins the status icon while querying or
 * loading.
 */
package com.lorrara.checkout.android.merchant.sunmi.page

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.SunmiMainScreenBinding
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonSelectEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentsEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.StillNeedToPayEpoxyController
import com.lorrara.checkout.android.merchant.itemdecoration.Direction
import com.lorrara.checkout.android.merchant.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.TopOrBottomMarginItemDecoration
import com.lorrara.checkout.android.merchant.sunmi.itemview.SunmiNormalMainPaymentButtonSelectItemViewModelBuilder
import com.lorrara.checkout.android.merchant.sunmi.itemview.SunmiNormalMainPaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.pay.PaymentDetail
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
import com.lorrara.checkout.sdk.DeviceName
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

/**
 * deviceName only feeds DeviceUiInfo; when it is null, SUNMI_NOT_WEIGHT is used.
 */
class SunmiNormalMainScreenPaymentController(private val deviceName: DeviceName? = null) :
    LifecycleController() {
    /**
     * Assigned in onCreateView; anything that touches it, including the lazy animator, must first
     * run after a view has been created.
     */
    internal lateinit var binding: SunmiMainScreenBinding
    /**
     * Taken from the host activity's ViewModelStore, so it is the same PayViewModel the activity
     * and its other screens get from that store; the cast throws if the host is not a
     * ComponentActivity.
     */
    private val payViewModel by lazy {
        val componentActivity = activity as ComponentActivity
        ViewModelLazy(
            PayViewModel::class,
            { componentActivity.viewModelStore },
            { componentActivity.defaultViewModelProviderFactory }
        ).value
    }

    /**
     * Both hooks default to no-ops and run before this controller's own bind setup or unbind
     * cleanup.
     */
    var onViewBoundListener: () -> Unit = {}
    var onViewUnboundListener: () -> Unit = {}

    private val deviceUiInfo by lazy { DeviceUiInfo(deviceName ?: DeviceName.SUNMI_NOT_WEIGHT, true) }
    /**
     * Built once per controller with requireNotNull(activity), so first access while detached
     * throws; the instance outlives view recreation and its adapter is reattached on each bind.
     */
    private val paymentsEpoxyController by lazy {
        PaymentsEpoxyController(
            requireNotNull(activity),
            CheckoutWrapper.typography,
            deviceUiInfo
        ) { 12f }
    }

    private val stillNeedToPayEpoxyController by lazy {
        StillNeedToPayEpoxyController(
            requireNotNull(activity),
            CheckoutWrapper.typography,
            deviceUiInfo
        )
    }

    /**
     * For each supported button the lambda adds one item keyed by paymentMethodId; a click sends a
     * final selection, while press changes report the selecting flag. The shadows are recomputed
     * after every model build because a new item count can change whether the grid still reaches
     * its edges.
     */
    private val paymentSelectEpoxyController by lazy {
        PaymentButtonSelectEpoxyController { paymentButton, paymentIcon, isSelected ->
            val model = SunmiNormalMainPaymentButtonSelectItemViewModel_()
            val builder: SunmiNormalMainPaymentButtonSelectItemViewModelBuilder = model
            builder.id(paymentButton.paymentMethodId)
            builder.paymentIcon(paymentIcon)
            builder.paymentText(paymentButton.title)
            builder.isSelected(isSelected)
            builder.click {
                selectPayment(paymentButton)
            }
            builder.pressed {
                selectingPayment(paymentButton, it)
            }
            add(model)
        }.apply {
            addModelBuildListener {
                refreshPaymentMethodSelectListShadow()
            }
        }
    }

    /**
     * A shadow shows only when the list is visible, fullAttach() is false and the matching edge
     * check is false; a hidden list hides both shadows.
     */
    private fun refreshPaymentMethodSelectListShadow() {
        binding.paymentSelectList.apply {
            binding.paymentSelectListShadowTop.isVisible =
                visibility == View.VISIBLE && !fullAttach() && !isTopAttach()
            binding.paymentSelectListShadowBottom.isVisible =
                visibility == View.VISIBLE && !fullAttach() && !isBottomAttach()
        }
    }

    /**
     * Registered in the constructor so every view creation, not only the first, runs onViewBound
     * after onCreateView, and every teardown runs onViewUnbound first.
     */
    init {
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
        savedViewState: Bundle?,
    ): View {
        // attachToParent is false because the Conductor host adds the returned root to the
        // container itself.
        binding = SunmiMainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This runs again for each new view, so the init steps below must tolerate being repeated on
     * lazily created, long-lived objects.
     */
    private fun onViewBound() {
        onViewBoundListener()
        init()
    }


    private fun onViewUnbound() {
        onViewUnboundListener()
        // Cancelling stops the infinite animation, and the cancel listener puts the icon's
        // rotation back to 0.
        if (objectAnimator.isRunning) {
            objectAnimator.cancel()
        }
    }

    /**
     * observePaymentState comes last so that adapters, decorations and listeners already exist
     * when the current state is delivered to the observer.
     */
    private fun init() {
        initBackground()
        initDialogClose()
        initNoneOfAboveText()
        initErrorCodeTextTypeface()
        initClickListener()
        initPaymentList()
        initStillNeedToPayList()
        initPaymentSelectList()
        observePaymentState()
    }

    private fun initBackground() {
        // Color.parseColor throws IllegalArgumentException if the palette string cannot be parsed,
        // as do the other palette lookups below.
        val color = Color.parseColor(CheckoutWrapper.palette.backgroundBase)
        binding.root.setBackgroundColor(color)
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        binding.noneOfAbove.apply {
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
            SdkLog.i(msg = "点击了关闭按钮")
            // The close request carries CloseType.ByUser; the view model decides what happens
            // next.
            payViewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser)
        }

        binding.noneOfAbove.setOnClickListener {
            payViewModel.action.value = PayActionBackToManualByUser
        }
    }

    private fun initPaymentList() {
        binding.paymentList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = paymentsEpoxyController.adapter
            // The view's decoration count is checked so that the 12f bottom margin is added only
            // once.
            if (itemDecorationCount <= 0) {
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Bottom, 12f))
            }
        }
    }

    private fun initStillNeedToPayList() {
        // 您还需要为
        binding.stillNeedPayCells.run {
            layoutManager = LinearLayoutManager(context)
            adapter = stillNeedToPayEpoxyController.adapter
            // Same guard as the payment list, but the 12f margin goes on top of each cell.
            if (itemDecorationCount <= 0) {
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Top, 12f))
            }
        }
    }

    private fun initPaymentSelectList() {
        binding.paymentSelectList.run {
            // Two-column grid; the six spacing values are passed through to
            // GridSpaceItemDecoration unchanged.
            layoutManager = GridLayoutManager(context, 2)
            adapter = paymentSelectEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    // 定义的间距
                    GridSpaceItemDecoration(
                        60.0,
                        30.0,
                        60.0,
                        30.0,
                        24.0,
                        24.0
                    )
                )
            }
            // These edge callbacks set the shadows directly while the list scrolls;
            // refreshPaymentMethodSelectListShadow recomputes them after model builds and state
            // changes.
            topEdgeListener = {
                binding.paymentSelectListShadowTop.isVisible = it
            }
            bottomEdgeListener = {
                binding.paymentSelectListShadowBottom.isVisible = it
            }
        }
    }

    /**
     * One full 0→360° turn per 1000 ms (1 second converted to milliseconds), linear and restarting
     * forever, so it stops only on cancel. It is created lazily against the status icon of
     * whichever binding exists on first access.
     */
    private val objectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.statusIcon, "rotation", 0f, 360f)
            .apply {
                interpolator = LinearInterpolator()
                duration = 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                // On each start the rotation is reset to 0, so a restart does not begin from a
                // leftover angle.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.statusIcon.rotation = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                // On cancel the rotation is reset to 0, so the icon does not stay tilted once
                // querying ends.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                        binding.statusIcon.rotation = 0f
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
    }

    private fun observePaymentState() {
        // Clearing this owner's observers first keeps each rebind from adding another observer
        // that would handle every state twice.
        payViewModel.state.removeObservers(this)
        payViewModel.state.observe(this) { state ->
            handleUiState(state.toUiState(true))
            // 非查询、加载状态时停止旋转动画
            if (state != PayStateQuerying && state != PayStateLoading && objectAnimator.isRunning) {
                objectAnimator.cancel();
            }
            // Querying and Loading both use the spinner; Loading passes isQueryingManual = true
            // and gets the loading text, while Querying gets the paying text. Other states only
            // get the visibility changes from handleUiState.
            when (state) {
                is PayStateError -> {
                    error(state)
                }
                is PayStateFail -> {
                    fail(state)
                }
                is PayStateManual -> {
                    manual(state.paymentDetail)
                }
                PayStateQuerying -> {
                    querying(isQueryingManual = false)
                }
                PayStateLoading -> {
                    querying(isQueryingManual = true)
                }
                is PayStateSuccess -> {
                    success()
                }
                is PayStateSelectingPayment -> {
                    paymentSelect(state)
                }
                else -> {}
            }
        }
    }

    /**
     * Maps a UiState onto group visibility; for Complete it returns at once, so the views keep
     * whatever the previous state showed.
     */
    private fun handleUiState(uiState: UiState) {
        if (uiState is UiState.Complete) {
            // 这个页面啥都不进行处理
            return
        }
        binding.apply {
            paymentDetailLayout.isVisible = uiState is UiState.Normal
            statusGroup.isVisible = uiState.isShowStatus
            errorCodeText.isVisible = uiState.isShowErrorCode
            dialogClose.isVisible = uiState.isNotClosable.not()
            paymentSelectGroup.isVisible = uiState is UiState.PaymentSelect
            // Shadows depend on the selection list's visibility, so they are recomputed after
            // paymentSelectGroup changes.
            refreshPaymentMethodSelectListShadow()
        }
        // Runs after the visibility changes so that only a visible status area gets repositioned.
        updateStatusPosition(uiState);
    }

    private fun updateStatusPosition(uiState: UiState) {
        if (uiState.isShowStatus.not()) {
            return
        }
        // Cloning the current layout keeps all other constraints and changes only the connections
        // set below.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        when (uiState) {
            UiState.Error -> errorStatus(constraintSet)
            is UiState.Normal -> normalStatus(constraintSet)
            else -> {}
        }

        constraintSet.applyTo(binding.root)
    }

    // 居中
    private fun errorStatus(constraintSet: ConstraintSet) {
        // Packs icon and text into a vertical chain between the parent's top and bottom, centering
        // the status block on screen.
        constraintSet.setVerticalChainStyle(R.id.statusIcon, ConstraintSet.CHAIN_PACKED)
        constraintSet.connect(R.id.statusIcon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(
            R.id.statusIcon,
            ConstraintSet.BOTTOM,
            R.id.statusText,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            R.id.statusText,
            ConstraintSet.TOP,
            R.id.statusIcon,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.statusText,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
    }

    private fun normalStatus(constraintSet: ConstraintSet) {
        // Same packed chain, but it starts below paymentDetailLayout, so the status sits between
        // the details and the bottom of the screen.
        constraintSet.setVerticalChainStyle(R.id.statusIcon, ConstraintSet.CHAIN_PACKED)
        constraintSet.connect(
            R.id.statusIcon,
            ConstraintSet.TOP,
            R.id.paymentDetailLayout,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.statusIcon,
            ConstraintSet.BOTTOM,
            R.id.statusText,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            R.id.statusText,
            ConstraintSet.TOP,
            R.id.statusIcon,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.statusText,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
    }

    /**
     * Shows the waiting animation and text; a null paymentDetail updates only the status and
     * leaves the lists unchanged.
     */
    private fun manual(paymentDetail: PaymentDetail?) {
        binding.apply {
            statusIcon.setAnimation(R.raw.ic_waiting_pay)
            statusIcon.playAnimation()
            statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.functionalSuccess))
            statusText.text = CheckoutWrapper.i18nString(R.string.cashier_desk_waiting_pay)
        }
        paymentDetail?.let(::updatePaymentDetail)
    }

    private fun updatePaymentDetail(paymentDetail: PaymentDetail) {
        // A null viceDetail skips both lists, so they keep their earlier data; otherwise the
        // payments list gets the whole detail and the bottom list gets its bottomFixedDetails.
        paymentDetail.viceDetail?.let {
            paymentsEpoxyController.submit(it)
            stillNeedToPayEpoxyController.submit(it.bottomFixedDetails)
        }
    }

    private fun error(payStateError: PayStateError) {
        // Errors and failures share one display and differ only in the state type they come from.
        failMessage(payStateError.errorCode, payStateError.errorMsg)
    }

    private fun success() {
        binding.apply {
            statusIcon.setDrawableByPalette(R.drawable.ic_success, CheckoutWrapper.palette.functionalSuccess)
            statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.functionalSuccess))
            // This text comes from the app's own resources and does not go through
            // CheckoutWrapper.i18nString.
            statusText.text = root.context.getString(R.string.error_msg_success)
        }
    }

    private fun fail(payStateFail: PayStateFail) {
        val errorCode = payStateFail.errorCode
        failMessage(errorCode, payStateFail.errorMsg)
    }

    /**
     * The icon, message and code all use the danger color; the code is shown in decimal, for
     * example 1002 becomes the text "1002". A null message leaves the status text empty.
     */
    private fun failMessage(errorCode: Int, message: CharSequence?) {
        val color = Color.parseColor(CheckoutWrapper.palette.functionalDanger)
        binding.apply {
            statusIcon.setDrawableByPalette(R.drawable.ic_error, CheckoutWrapper.palette.functionalDanger)
            statusText.setTextColor(color)
            statusText.text = message
            errorCodeText.text = errorCode.toString()
            errorCodeText.setTextColor(color)
        }
    }

    private fun querying(isQueryingManual: Boolean) {
        binding.apply {
            statusIcon.setDrawableByPalette(R.drawable.ic_state_loading, CheckoutWrapper.palette.primary)
            // The check keeps repeated Querying or Loading states from restarting the spin.
            if (objectAnimator.isRunning.not()) {
                // Retargeting points the lazily built animator at the current view's icon, since a
                // rebind creates a new statusIcon.
                objectAnimator.target = statusIcon
                objectAnimator.start()
            }
            statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
            statusText.text = CheckoutWrapper.i18nString(
                if (isQueryingManual) R.string.cashier_desk_loading else R.string.cashier_desk_paying
            )
        }
    }

    /**
     * The button list is submitted before the selection is applied, so the selected button is
     * marked within the current list.
     */
    private fun paymentSelect(paymentSelectState: PayStateSelectingPayment) {
        val supportPaymentButton = paymentSelectState.supportPaymentButton
        val selectedPaymentButton = paymentSelectState.selectedPaymentButton
        paymentSelectEpoxyController.submit(supportPaymentButton)
        paymentSelectEpoxyController.selectPaymentButton(selectedPaymentButton)
        binding.paymentSelectTitle.text = CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    /**
     * 选中的支付
     */
    private fun selectingPayment(paymentButton: PaymentButton, isSelecting: Boolean) {
        // Each press change is sent as a PayActionSelectPaymentChange with its isSelecting flag.
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPaymentChange(paymentButton, isSelecting)
        }
    }

    /**
     * 选中的支付
     */
    private fun selectPayment(paymentButton: PaymentButton) {
        // A click sends PayActionSelectPayment; this screen then reacts only to the next state the
        // view model emits.
        lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPayment(paymentButton)
        }
    }

}
