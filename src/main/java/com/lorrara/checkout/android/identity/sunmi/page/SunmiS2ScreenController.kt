/*
 * Shows a dialog for picking a payment identity, either on the main screen or, when built with
 * isPresentation, on the secondary presentation screen, which uses the vice layout, vice item
 * views and half-sized spacing. Once the view is created, a lifecycle listener runs init, which
 * wires clicks, styling and the grid list, and then observes identityState on the activity-scoped
 * PayIdentityViewModel. A PayIdentityStateSelect state shows the selection group, submits the
 * identities to the Epoxy controller and marks the selected index. User actions are never handled
 * here: close, select and press are all written to identityAction for the view model to process.
 */
package com.lorrara.checkout.android.identity.sunmi.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.PayIdentityViewModel
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.SunmiS2ScreenIdentityBinding
import com.lorrara.checkout.android.identity.databinding.SunmiS2ViceScreenIdentityBinding
import com.lorrara.checkout.android.identity.epoxy.PaymentIdentitySelectEpoxyController
import com.lorrara.checkout.android.identity.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelectPaymentChange
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelected
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.identity.sunmi.itemview.SunmiS2PaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.identity.sunmi.itemview.SunmiS2VicePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable
import com.airbnb.epoxy.ModelCollector

class SunmiS2ScreenController(
    isPresentation: Boolean = false
) : LifecycleController(
    bundleOf(Pair(IS_PRESENTATION, isPresentation))
) {

    /**
     * Hook run on each view bind before init, so the caller can act before any listener or
     * observer is set; the default does nothing.
     */
    var onViewBoundListener = {}
    /**
     * Hook run on each view unbind, before the state observer is removed; the default does
     * nothing.
     */
    var onViewUnboundListener = {}

    /**
     * Read from args rather than the constructor parameter so the value survives when Conductor
     * recreates the controller from its bundle; a missing key gives false.
     */
    private val isPresentation: Boolean =
        args.getBoolean(IS_PRESENTATION, false)

    private lateinit var binding: SunmiS2ScreenIdentityBinding
    /**
     * Scoped to the host activity, so this controller shares the view model with the rest of the
     * screen; the cast fails if the host is not a ComponentActivity.
     */
    private val payViewModel: PayIdentityViewModel by lazy {
        (activity as ComponentActivity).viewModels<PayIdentityViewModel>().value
    }

    /**
     * Built once per controller and reused across view recreations; the build listener reads the
     * current binding each time, so after each model build it refreshes the shadows for whichever
     * view is attached.
     */
    private val paymentButtonSelectEpoxyController: PaymentIdentitySelectEpoxyController by lazy {
        PaymentIdentitySelectEpoxyController(::providePaymentButtonSelectItemView).also { controller ->
            controller.addModelBuildListener {
                // The top shadow shows only when the list neither fits fully nor rests at its top
                // edge, and the bottom shadow mirrors this for the bottom edge.
                binding.topShadow.isVisible =
                    !binding.paymentMethodSelectList.fullAttach() &&
                        !binding.paymentMethodSelectList.isTopAttach()
                binding.bottomShadow.isVisible =
                    !binding.paymentMethodSelectList.fullAttach() &&
                        !binding.paymentMethodSelectList.isBottomAttach()
            }
        }
    }

    // The presentation (secondary) screen uses half-sized spacing
    private fun Double.adjustByIsPresentation(): Double = if (isPresentation) this * 0.5 else this

    // The presentation screen uses the vice item view, the main screen the regular one
    internal fun providePaymentButtonSelectItemView(
        modelCollector: ModelCollector,
        index: Int,
        paymentIdentityWithSourceType: PaymentIdentityWithSourceType,
        iconUrl: String,
        isSelected: Boolean
    ) {
        // Passed to the Epoxy controller as a function reference, so this branch runs for every
        // identity on each model build.
        if (isPresentation) {
            provideVice(
                modelCollector, index, paymentIdentityWithSourceType,
                iconUrl, isSelected
            )
        } else {
            provideMain(
                modelCollector, index, paymentIdentityWithSourceType,
                iconUrl, isSelected
            )
        }
    }

    private fun provideMain(
        modelCollector: ModelCollector,
        index: Int,
        paymentIdentityWithSourceType: PaymentIdentityWithSourceType,
        iconUrl: String,
        isSelected: Boolean
    ) {
        val paymentIdentity = paymentIdentityWithSourceType.paymentIdentity

        modelCollector.add(
            SunmiS2PaymentButtonSelectItemViewModel_()
                .apply {
                    // The index serves as the model id, so the item at a given position keeps the
                    // same id across submits even if the identity there changes.
                    id(index)
                    this.paymentIcon(iconUrl)
                    this.paymentText(
                        paymentIdentity.name

                    )
                    this.isSelected(isSelected)
                    // A completed click reports the chosen identity, while pressed below reports
                    // only press-state changes by index.
                    this.click { selectPayIdentity(paymentIdentityWithSourceType) }
                    this.pressed { isSelecting ->
                        payIdentitySelectChange(index, isSelecting)
                    }
                }
        )
    }

    private fun provideVice(
        modelCollector: ModelCollector,
        index: Int,
        paymentIdentityWithSourceType: PaymentIdentityWithSourceType,
        iconUrl: String,
        isSelected: Boolean
    ) {
        val paymentIdentity = paymentIdentityWithSourceType.paymentIdentity

        modelCollector.add(
            SunmiS2VicePaymentButtonSelectItemViewModel_()
                .apply {
                    id(index)
                    this.paymentIcon(iconUrl)
                    this.paymentText(paymentIdentity.name)
                    this.isSelected(isSelected)
                    this.click { selectPayIdentity(paymentIdentityWithSourceType) }
                    this.pressed { isSelecting ->
                        payIdentitySelectChange(index, isSelecting)
                    }
                }
        )
    }

    init {
        // Ties setup and teardown to the view's life rather than the controller's, so init runs
        // again on every new view and the observer is dropped before each view is destroyed.
        addLifecycleListener(object : LifecycleListener() {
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
        return if (isPresentation) {
            SunmiS2ViceScreenIdentityBinding.inflate(inflater, container, false).root
        } else {
            SunmiS2ScreenIdentityBinding.inflate(inflater, container, false).root
        }.also {
            // Both layouts are bound through the main binding type, so every view id used below is
            // looked up in whichever layout was inflated.
            binding = SunmiS2ScreenIdentityBinding.bind(it)
        }
    }

    private fun onViewBound() {
        onViewBoundListener()
        init()
    }

    private fun onViewUnbound() {
        onViewUnboundListener()
        // Called before the view is destroyed, so a later state emission cannot touch the old
        // binding; observeState adds the observer again on the next bind.
        payViewModel.identityState.removeObservers(this)
    }

    private fun init() {
        initClickListener()
        initBackgroundByColorPalette()
        initDialogClose()
        initNoneOfAboveText()
        initPaymentButtonSelectList()
        // Runs last, so the first state delivered to the observer finds the list, adapter and
        // click listeners already in place.
        observeState()
    }

    private fun initBackgroundByColorPalette() {
        binding.dialogBackground.setBackgroundDrawableByPalette(
            R.drawable.ic_sunmi_s2_modal,
            CheckoutWrapper.palette.backgroundBase
        )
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

    private fun initClickListener() {
        binding.dialogClose.setOnClickListener {
            // Both the close icon and the none-of-above text send the same user-close action.
            payViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
        binding.noneOfAbove.setOnClickListener {
            payViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
    }

    private fun initPaymentButtonSelectList() {
        with(binding.paymentMethodSelectList) {
            // Six spans allow both a two-column and a three-column layout.
            val lm = GridLayoutManager(
                /* context = */ context,
                /* spanCount = */ 6
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With fewer than 3 items each takes 3 spans, so 2 items sit side by side;
                        // otherwise each takes 2 spans, so 5 items give rows of 3 and 2. A null
                        // adapter also gives 2.
                        return if (adapter.let { it != null && it.itemCount < 3 }) 3 else 2
                    }
                }
            }
            layoutManager = lm
            adapter = paymentButtonSelectEpoxyController.adapter

            // The guard keeps repeated setup on the same RecyclerView from stacking decorations;
            // on the presentation screen each value is halved, so 185.0 becomes 92.5.
            if (itemDecorationCount <= 0) {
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

            // Edge callbacks from the list drive the shadows as it scrolls, complementing the
            // update done after each model build.
            topEdgeListener = { needShow ->
                binding.topShadow.isVisible = needShow
            }
            bottomEdgeListener = { needShow ->
                binding.bottomShadow.isVisible = needShow
            }
        }
    }

    private fun observeState() {
        // The controller is the lifecycle owner, so delivery follows its lifecycle, and the
        // observer is removed explicitly on unbind.
        payViewModel.identityState.observe(this) { state ->
            handleUiState(state)
            when (state) {
                is PayIdentityStateSelect -> {
                    payIdentitySelectState(state)
                }
                else -> {
                }
            }
        }
    }

    private fun handleUiState(state: PayIdentityState) {
        when (state) {
            is PayIdentityStateSelect -> {
                // Any state other than PayIdentityStateSelect hides the whole selection group.
                binding.paymentMethodSelectGroup.isVisible = true
            }
            else -> {
                binding.paymentMethodSelectGroup.isVisible = false
            }
        }
    }

    private fun payIdentitySelectState(payStateSelectingPayment: PayIdentityStateSelect) {
        // The list is submitted before the selection is applied, so the selected index refers to
        // the new list.
        paymentButtonSelectEpoxyController.submit(payStateSelectingPayment.supportPaymentIdentities)
        paymentButtonSelectEpoxyController.selectPaymentIdentity(payStateSelectingPayment.selectedIndex)
        binding.paymentMethodSelectNotice.text =
            CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    private fun selectPayIdentity(paymentIdentity: PaymentIdentityWithSourceType) {
        payViewModel.identityAction.value = PayIdentityActionSelected(paymentIdentity)
    }

    private fun payIdentitySelectChange(index: Int, isSelecting: Boolean) {
        // Sent on press changes, carrying the item's position and whether it is now pressed.
        payViewModel.identityAction.value = PayIdentityActionSelectPaymentChange(
            index = index,
            isSelecting = isSelecting
        )
    }

    companion object {
        /**
         * Argument key that keeps the presentation flag in the controller's bundle.
         */
        private const val IS_PRESENTATION = "is_presentation"
    }
}
