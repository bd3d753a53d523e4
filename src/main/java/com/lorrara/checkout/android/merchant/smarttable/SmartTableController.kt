/*
 * Conductor screen for the smart table checkout dialog that renders the payment state from a
 * PayViewModel shared at activity scope. A lifecycle listener registered in init calls onViewBound
 * after the view is created. That runs init(), which sets up click handlers, palette colors and
 * four RecyclerViews backed by Epoxy controllers, then observes payViewModel.state. Each state is
 * first mapped to a UiState, which toggles the view groups and repositions the status icon with a
 * ConstraintSet. The concrete state then fills in text, icons and list data, or starts the
 * spinning loading animation. User taps and presses go back as actions written to
 * payViewModel.action, and binding must be inflated in onCreateView before any of this runs.
 */
package com.lorrara.checkout.android.merchant.smarttable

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
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.SmartTableScreenBinding
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentButtonSelectEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.PaymentsEpoxyController
import com.lorrara.checkout.android.merchant.epoxy.controller.StillNeedToPayEpoxyController
import com.lorrara.checkout.android.merchant.itemdecoration.Direction
import com.lorrara.checkout.android.merchant.itemdecoration.FlowSpacingItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.merchant.itemdecoration.TopOrBottomMarginItemDecoration
import com.lorrara.checkout.android.merchant.smarttable.itemview.SmartTablePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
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
import com.lorrara.checkout.sdk.DeviceName
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

/**
 * The main-screen flag is stored in the args bundle and read back from args below, not taken from
 * the constructor parameter.
 */
class SmartTableController(
    isMainScreen: Boolean = false
) : LifecycleController(bundleOf(IS_MAIN_SCREEN to isMainScreen)) {

    /**
     * Assigned in onCreateView, and every view access goes through it, so nothing here may run
     * before the view exists; a recreated view brings a new binding.
     */
    internal lateinit var binding: SmartTableScreenBinding

    private val isMainScreen = args.getBoolean(IS_MAIN_SCREEN, false)

    /**
     * Resolved on first use from the host activity, so the controller must be attached to a
     * ComponentActivity by then or the cast throws; the instance is shared with everything else
     * using that activity's PayViewModel.
     */
    private val payViewModel by lazy { (activity as ComponentActivity).viewModels<PayViewModel>().value }

    private val deviceUiInfo by lazy { DeviceUiInfo(DeviceName.SMART_TABLE, this.isMainScreen) }

    /**
     * After each model build the detail list's shadows are recomputed, since new content can
     * change the attach checks they depend on.
     */
    private val paymentsEpoxyController by lazy { PaymentsEpoxyController(requireNotNull(activity), CheckoutWrapper.typography, deviceUiInfo, { 8F }).apply { addModelBuildListener { refreshPaymentDetailListShadow() } } }

    private val paymentButtonEpoxyController by lazy { PaymentButtonEpoxyController(deviceUiInfo) }

    private val stillNeedToPayEpoxyController by lazy { StillNeedToPayEpoxyController(requireNotNull(activity), CheckoutWrapper.typography, deviceUiInfo) }

    private val paymentButtonSelectEpoxyController by lazy {
        // Builds one selectable model per payment button, keyed by paymentMethodId. A click
        // commits the choice through selectPayment(PaymentButton), while the pressed callback
        // reports the press through selectingPayment. Shadows of the select list are refreshed
        // after each build.
        PaymentButtonSelectEpoxyController({ paymentButton, path, selected ->
            SmartTablePaymentButtonSelectItemViewModel_()
                .id(paymentButton.paymentMethodId)
                .paymentIcon(path)
                .paymentText(paymentButton.title)
                .isSelected(selected)
                .click { selectPayment(paymentButton) }
                .pressed { selectingPayment(paymentButton, it) }
                .let { add(it) }
        }).apply { addModelBuildListener { refreshPaymentMethodSelectListShadow() } }
    }

    /**
     * Owner hooks, run before init() when a view is bound and before the animator is cancelled
     * when it is unbound.
     */
    var onViewBoundListener: () -> Unit = {}
    var onViewUnboundListener: () -> Unit = {}

    /**
     * Conductor fires postCreateView after onCreateView has assigned binding, and preDestroyView
     * while the old view still exists, so both hooks can still use binding.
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

    /**
     * Created lazily against the status icon of whichever binding is current at first use, so
     * querying() retargets it because the view can be recreated while this instance lives on. One
     * turn from 0 to 360 degrees takes 1000 ms at constant speed and repeats until cancelled. The
     * two listeners reset rotation to 0 on start and on cancel, so the icon does not stay tilted.
     */
    private val objectAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.statusIcon, "rotation", 0F, 360F)
            .apply {
                interpolator = LinearInterpolator()
                duration = 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addListener(RotationResetOnStartListener(this@SmartTableController))
                addListener(RotationResetOnCancelListener(this@SmartTableController))
            }
    }

    /**
     * Posted so the checks run after the pending layout pass; the returned Boolean is whether the
     * runnable was queued. A shadow shows only while the list is visible, fullAttach() is false
     * and the matching edge check is false, so a hidden list hides both shadows.
     */
    private fun refreshPaymentDetailListShadow(): Boolean {
        return binding.paymentDetailList.post {
            val needShowTopShadow = binding.paymentDetailList.run {
                visibility == View.VISIBLE && !fullAttach() && !isTopAttach()
            }
            val needShowBottomShadow = binding.paymentDetailList.run {
                visibility == View.VISIBLE && !fullAttach() && !isBottomAttach()
            }
            binding.paymentDetailTopShadow.isVisible = needShowTopShadow
            binding.paymentDetailBottomShadow.isVisible = needShowBottomShadow
        }
    }

    /**
     * Same rule as refreshPaymentDetailListShadow, applied to the payment method select list and
     * its topShadow and bottomShadow.
     */
    private fun refreshPaymentMethodSelectListShadow(): Boolean {
        return binding.paymentMethodSelectList.post {
            val needShowTopShadow = binding.paymentMethodSelectList.run {
                visibility == View.VISIBLE && !fullAttach() && !isTopAttach()
            }
            val needShowBottomShadow = binding.paymentMethodSelectList.run {
                visibility == View.VISIBLE && !fullAttach() && !isBottomAttach()
            }
            binding.topShadow.isVisible = needShowTopShadow
            binding.bottomShadow.isVisible = needShowBottomShadow
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = SmartTableScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The owner's listener runs first, then init() wires the new view and starts observing state.
     */
    private fun onViewBound() {
        onViewBoundListener()
        init()
    }

    /**
     * Cancelling stops the endless rotation from running against a destroyed view, and the cancel
     * listener puts the icon's rotation back to 0.
     */
    private fun onViewUnbound() {
        onViewUnboundListener()
        objectAnimator.cancel()
    }

    /**
     * Views and lists are configured before observeState because the observer can deliver the
     * current state as soon as the controller is active, and its handlers fill these views and
     * lists.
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
        binding.dialogBackground.setBackgroundDrawableByPalette(R.drawable.ic_smarttable_modal, CheckoutWrapper.palette.backgroundBase)
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the same
        // holds for every palette color parsed in this class.
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initErrorCodeTextTypeface() {
        binding.errorCodeText.typeface = ResourcesCompat.getFont(binding.root.context, R.font.sonnetsansdisplay_semibold)
    }

    private fun initClickListener() {
        // Both buttons only write an action to the shared view model, and the resulting state
        // comes back through observeState.
        binding.dialogClose.setOnClickListener { payViewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser) }
        binding.noneOfAbove.setOnClickListener { payViewModel.action.value = PayActionBackToManualByUser }
    }

    private fun initPaymentList() {
        binding.paymentDetailList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = paymentsEpoxyController.adapter
            // Decorations are added only when the list has none, so running init() again on a list
            // that already has them does not stack spacing; the other lists use the same guard.
            if (itemDecorationCount <= 0) {
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Bottom, 8F))
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Top, 8F))
            }
            // Edge callbacks drive the same shadow views that refreshPaymentDetailListShadow sets,
            // passing the show flag straight through.
            topEdgeListener = { needShow ->
                binding.paymentDetailTopShadow.isVisible = needShow
            }
            bottomEdgeListener = { needShow ->
                binding.paymentDetailBottomShadow.isVisible = needShow
            }
        }
    }

    private fun initStillNeedToPayList() {
        binding.stillNeedPayCells.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stillNeedToPayEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(TopOrBottomMarginItemDecoration(Direction.Top, 8F))
            }
        }
    }

    private fun initPaymentMethodList() {
        binding.paymentMethodList.apply {
            // Flow layout holding at most four centered items per line; the spacing decoration
            // below is also given 4.
            layoutManager = FlowLayoutManager().apply {
                maxItemsPerLine(4)
                setAlignment(Alignment.CENTER)
                setAutoMeasureEnabled(true)
            }
            adapter = paymentButtonEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(FlowSpacingItemDecoration(context, 4, 20F, 20F))
            }
        }
    }

    private fun initPaymentButtonSelectList() {
        binding.paymentMethodSelectList.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = paymentButtonSelectEpoxyController.adapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(GridSpaceItemDecoration(48.0, 30.0, 48.0, 30.0, 24.0, 24.0))
            }
            topEdgeListener = { needShow ->
                binding.topShadow.isVisible = needShow
            }
            bottomEdgeListener = { needShow ->
                binding.bottomShadow.isVisible = needShow
            }
        }
    }


    private fun observeState() {
        // Observers tied to this controller are removed first so that a repeated init() does not
        // register a second observer and handle each state twice.
        payViewModel.state.removeObservers(this@SmartTableController)
        payViewModel.state.observe(this@SmartTableController) { state ->
            val uiState = state.toUiState(false)

            // The layout switches and any running rotation is cancelled before the state handler
            // runs, so only querying() can leave the icon spinning. For example, in Querying
            // followed by Success, the cancel resets rotation to 0 and success() swaps in the
            // success icon.
            handleUiState(uiState)
            objectAnimator.cancel()

            // PayStateLoading shows the loading text and PayStateQuerying shows the paying text,
            // both with the spinning icon. The selectPayment called here is the overload taking
            // the state. Any other state gets only the UiState layout changes.
            when (state) {
                is PayStateError -> error(state)
                is PayStateFail -> fail(state)
                is PayStateManual -> manual(state)
                is PayStateQuerying -> querying(false)
                is PayStateLoading -> querying(true)
                is PayStateSelectingPayment -> selectPayment(state)
                is PayStateSuccess -> success()
                else -> Unit
            }
        }
    }

    private fun handleUiState(uiState: UiState) {
        // Complete leaves every group as the previous state set it.
        if (uiState is UiState.Complete) {
            return
        }

        val isNormal = uiState is UiState.Normal

        binding.manualPayDetailGroup.visibility = if (isNormal) View.VISIBLE else View.GONE
        // Scanner box payment methods show only in a Normal state without status, so a Normal
        // state that shows status hides them but keeps the manual pay details.
        binding.scannerBoxPaymentMethodsGroup.visibility = if (isNormal && !uiState.isShowStatus)
            View.VISIBLE
        else
            View.GONE
        binding.paymentMethodSelectGroup.visibility = if (uiState is UiState.PaymentSelect) View.VISIBLE else View.GONE
        binding.statusGroup.visibility = if (uiState.isShowStatus) View.VISIBLE else View.GONE
        binding.errorCodeText.visibility = if (uiState.isShowErrorCode) View.VISIBLE else View.GONE
        binding.dialogClose.isVisible = !uiState.isNotClosable

        // Shadows are recomputed after the visibility changes because a list that was just hidden
        // must also hide its shadows.
        refreshShadows()
        updateStatusPosition(uiState)
    }

    private fun refreshShadows() {
        refreshPaymentDetailListShadow()
        refreshPaymentMethodSelectListShadow()
    }

    /**
     * Clones the root's current constraints, moves the status icon and text, and applies the
     * result back; states other than Error and Normal keep the positions applied last.
     */
    private fun updateStatusPosition(uiState: UiState) {
        if (!uiState.isShowStatus) {
            return
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        // Error is matched by equality, while Normal is matched by type.
        if (uiState == UiState.Error) {
            errorStatus(constraintSet)
        } else if (uiState is UiState.Normal) {
            normalStatus(constraintSet)
        }
        constraintSet.applyTo(binding.root)
    }

    /**
     * Chains the icon and text vertically between the top and bottom of the dialog background.
     */
    private fun errorStatus(constraintSet: ConstraintSet) = with(constraintSet) {
        connect(binding.statusIcon.id, ConstraintSet.TOP, binding.dialogBackground.id, ConstraintSet.TOP)
        connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
        connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
        connect(binding.statusText.id, ConstraintSet.BOTTOM, binding.dialogBackground.id, ConstraintSet.BOTTOM)
    }

    /**
     * Same chain as errorStatus, but it starts below the guideline instead of at the dialog
     * background's top.
     */
    private fun normalStatus(constraintSet: ConstraintSet) = with(constraintSet) {
        connect(binding.statusIcon.id, ConstraintSet.TOP, binding.guideline.id, ConstraintSet.BOTTOM)
        connect(binding.statusIcon.id, ConstraintSet.BOTTOM, binding.statusText.id, ConstraintSet.TOP)
        connect(binding.statusText.id, ConstraintSet.TOP, binding.statusIcon.id, ConstraintSet.BOTTOM)
        connect(binding.statusText.id, ConstraintSet.BOTTOM, binding.dialogBackground.id, ConstraintSet.BOTTOM)
    }

    private fun error(payState: PayStateError) {
        failMessage(payState.errorCode, payState.errorMsg)
    }

    private fun fail(payState: PayStateFail) {
        failMessage(payState.errorCode, payState.errorMsg)
    }

    /**
     * Shared by error and fail, it colors the icon, message and code with functionalDanger;
     * handleUiState decides through isShowErrorCode whether the code is visible.
     */
    private fun failMessage(errorCode: Int, errorMessage: CharSequence) {
        val functionalDanger = CheckoutWrapper.palette.functionalDanger
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_error, functionalDanger)
        binding.statusText.setTextColor(Color.parseColor(functionalDanger))
        binding.statusText.text = errorMessage
        binding.errorCodeText.text = errorCode.toString()
        binding.errorCodeText.setTextColor(Color.parseColor(functionalDanger))
    }

    private fun manual(payState: PayStateManual) {
        // Without a payment detail, every list keeps its previous content.
        val paymentDetail = payState.paymentDetail ?: return
        updatePaymentDetail(paymentDetail)
        // Buttons are submitted even when updatePaymentDetail found no page detail and returned
        // early.
        updatePaymentButton(paymentDetail.paymentButtons)
    }

    private fun updatePaymentDetail(paymentDetail: PaymentDetail) {
        val pageDetail = obtainPageDetail(paymentDetail) ?: return
        paymentsEpoxyController.submit(pageDetail)
        stillNeedToPayEpoxyController.submit(pageDetail.bottomFixedDetails)
    }

    /**
     * With isMainScreen true this returns viceDetail, otherwise mainDetail. Either can be null,
     * which makes updatePaymentDetail skip both lists.
     */
    private fun obtainPageDetail(paymentDetail: PaymentDetail): PageDetail? {
        val mainPageDetail = paymentDetail.mainDetail
        val viceScreenPageDetail = paymentDetail.viceDetail

        return if (isMainScreen) viceScreenPageDetail else mainPageDetail
    }

    private fun updatePaymentButton(paymentButtons: List<PaymentButton>) {
        paymentButtonEpoxyController.submit(paymentButtons)
    }

    /**
     * PayStateLoading passes true, which selects the loading text; PayStateQuerying passes false,
     * which selects the paying text.
     */
    private fun querying(isQueryingManual: Boolean) {
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_state_loading, CheckoutWrapper.palette.primary)
        // The animator may have been built for the icon of an earlier view, so it is pointed at
        // the current binding's icon.
        objectAnimator.target = binding.statusIcon
        // The state observer cancelled the animator just before this call, so each querying state
        // restarts the rotation from 0.
        objectAnimator.start()
        binding.statusText.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
        val statusText = if (isQueryingManual) {
            CheckoutWrapper.i18nString(R.string.cashier_desk_loading)
        } else {
            CheckoutWrapper.i18nString(R.string.cashier_desk_paying)
        }
        binding.statusText.text = statusText
    }

    /**
     * Submits the buttons the state offers, marks the one the state reports as selected, and
     * resets the notice text on every such state.
     */
    private fun selectPayment(selectingPayment: PayStateSelectingPayment) {
        val supportPaymentButtons = selectingPayment.supportPaymentButton
        val selectedPaymentButton = selectingPayment.selectedPaymentButton
        paymentButtonSelectEpoxyController.submit(supportPaymentButtons)
        paymentButtonSelectEpoxyController.selectPaymentButton(selectedPaymentButton)
        binding.paymentMethodSelectNotice.text = CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    private fun success() {
        val functionalSuccess = CheckoutWrapper.palette.functionalSuccess
        binding.statusIcon.setDrawableByPalette(R.drawable.ic_success, functionalSuccess)
        binding.statusText.setTextColor(Color.parseColor(functionalSuccess))
        // Unlike the other status strings, this one is read from the context's resources rather
        // than through CheckoutWrapper.i18nString.
        binding.statusText.text = binding.root.context.getString(R.string.error_msg_success)
    }

    /**
     * Called by the select models' pressed callback with the press flag. The action is written
     * inside lifecycleScope, which is cancelled once the controller's lifecycle is destroyed.
     */
    fun selectingPayment(paymentButton: PaymentButton, isSelecting: Boolean) {
        this@SmartTableController.lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPaymentChange(paymentButton, isSelecting)
        }
    }

    /**
     * Button overload used by the select models' click; it commits the choice as
     * PayActionSelectPayment, while selectingPayment only reports the press.
     */
    private fun selectPayment(paymentButton: PaymentButton) {
        this@SmartTableController.lifecycleScope.launch {
            payViewModel.action.value = PayActionSelectPayment(paymentButton)
        }
    }

    companion object {
        /**
         * Bundle key for the main-screen flag in the controller's args.
         */
        private const val IS_MAIN_SCREEN = "is_main_screen"
    }
}
