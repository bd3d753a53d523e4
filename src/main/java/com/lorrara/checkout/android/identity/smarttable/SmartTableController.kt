/*
 * Shows a dialog in which the user picks a payment identity from a scrollable grid, and reports
 * each choice back to an activity-scoped PayIdentityViewModel. After each view creation a
 * lifecycle listener runs the setup: click handlers, palette colours, the grid and an observer of
 * identityState. When a PayIdentityStateSelect arrives, its identities are submitted to the Epoxy
 * controller and its selected index is marked. Taps, presses and close requests are written to
 * identityAction. The observer is removed before the view is destroyed, so the next view starts
 * with exactly one observer.
 */
package com.lorrara.checkout.android.identity.smarttable

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.PayIdentityViewModel
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.SmartTableScreenIdentityBinding
import com.lorrara.checkout.android.identity.epoxy.PaymentIdentitySelectEpoxyController
import com.lorrara.checkout.android.identity.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelectPaymentChange
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelected
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.identity.smarttable.itemview.SmartTablePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable

/**
 * isMainScreen is stored in the arguments bundle under IS_MAIN_SCREEN, so Conductor keeps it when
 * it recreates this controller.
 */
class SmartTableController(
    isMainScreen: Boolean = false,
) : LifecycleController(
    bundleOf(
        IS_MAIN_SCREEN to isMainScreen
    )
) {

    companion object {
        private const val IS_MAIN_SCREEN: String = "is_main_screen"
    }

    private lateinit var binding: SmartTableScreenIdentityBinding

    /**
     * Resolved lazily because activity is only set once the controller is attached; the first
     * access must happen while attached to a ComponentActivity, or the cast throws. Being
     * activity-scoped, the view model is shared with anything else in that activity that asks for
     * it.
     */
    private val payViewModel: PayIdentityViewModel by lazy {
        (activity as ComponentActivity).viewModels<PayIdentityViewModel>().value
    }

    private val paymentButtonSelectEpoxyController: PaymentIdentitySelectEpoxyController by lazy {
        // Called once per identity: the item id is its index, a click sends the selection and a
        // press change sends the index with the pressed flag.
        PaymentIdentitySelectEpoxyController { collector, index, paymentIdentity, paymentIcon, isSelected ->
            collector.add(
                SmartTablePaymentButtonSelectItemViewModel_()
                    .id(index)
                    .paymentIcon(paymentIcon)
                    .paymentText(paymentIdentity.paymentIdentity.name)
                    .isSelected(isSelected)
                    .click { selectPayIdentity(paymentIdentity) }
                    .pressed { isSelecting ->
                        payIdentitySelectChange(index, isSelecting)
                    }
            )
        }.apply {
            // Recomputed after every model build because the list contents may have changed. A
            // shadow is shown only when fullAttach is false and the list is not attached at that
            // edge.
            addModelBuildListener {
                binding.topShadow.visibility =
                    if (!binding.paymentMethodSelectList.fullAttach() &&
                        !binding.paymentMethodSelectList.isTopAttach()
                    ) View.VISIBLE else View.GONE
                binding.bottomShadow.visibility =
                    if (!binding.paymentMethodSelectList.fullAttach() &&
                        !binding.paymentMethodSelectList.isBottomAttach()
                    ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Both run before this controller's own setup or teardown, so callers can assign them to hook
     * into view binding.
     */
    var onViewBoundListener: () -> Unit = {}
    var onViewUnboundListener: () -> Unit = {}

    init {
        // Setup waits for postCreateView because it needs the binding that onCreateView assigns.
        addLifecycleListener(
            object : LifecycleListener() {
                override fun postCreateView(controller: Controller, view: View) {
                    super.postCreateView(controller, view)
                    this@SmartTableController.onViewBound()
                }

                override fun preDestroyView(controller: Controller, view: View) {
                    super.preDestroyView(controller, view)
                    this@SmartTableController.onViewUnbound()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?
    ): View {
        // Reassigned for every new view; being lateinit, any access before the first onCreateView
        // throws.
        binding = SmartTableScreenIdentityBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onViewBound() {
        onViewBoundListener()
        init()
    }

    private fun onViewUnbound() {
        onViewUnboundListener()
        // Needed because observeState registers a fresh observer on every bind; without this, a
        // recreated view would receive each state more than once.
        payViewModel.identityState.removeObservers(this)
    }

    private fun init() {
        initClickListener()
        initBackgroundByColorPalette()
        initDialogClose()
        initNoneOfAboveText()
        initPaymentButtonSelectList()
        observeState()
    }

    private fun initBackgroundByColorPalette() {
        binding.dialogBackground.setBackgroundDrawableByPalette(
            R.drawable.ic_smarttable_modal,
            CheckoutWrapper.palette.backgroundBase
        )
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initClickListener() {
        binding.dialogClose.setOnClickListener {
            // The close button and the "none of the above" text send the same close action.
            payViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
        binding.noneOfAbove.setOnClickListener {
            payViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
    }

    private fun initPaymentButtonSelectList() {
        binding.paymentMethodSelectList.apply {
            // Six spans let both layouts divide evenly: with 2 items each takes span 3, giving two
            // per row; with 5 items each takes span 2, giving rows of 3 and 2.
            val gridLayoutManager = GridLayoutManager(context, 6)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Fewer than three items: two per row; otherwise three per row
                override fun getSpanSize(position: Int): Int {
                    // A null adapter falls through to span 2.
                    val itemCount = adapter?.itemCount
                    return if (itemCount != null && itemCount < 3) 3 else 2
                }
            }
            layoutManager = gridLayoutManager
            adapter = paymentButtonSelectEpoxyController.adapter
            // Keeps a single spacing decoration if this setup runs again on the same list.
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(
                        48.0,
                        30.0,
                        48.0,
                        30.0,
                        24.0,
                        24.0
                    )
                )
            }
            // These edge callbacks update the shadows while the user scrolls; the build listener
            // above covers content changes.
            topEdgeListener = {
                binding.topShadow.visibility = if (it) View.VISIBLE else View.GONE
            }
            bottomEdgeListener = {
                binding.bottomShadow.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun observeState() {
        // Every emission updates the group visibility, but only a select state repopulates the
        // grid.
        payViewModel.identityState.observe(this) {
            handleUiState(it)
            if (it is PayIdentityStateSelect) {
                payIdentitySelectState(it)
            }
        }
    }

    private fun handleUiState(payIdentityState: PayIdentityState) {
        // Any state other than PayIdentityStateSelect hides the whole selection group.
        binding.paymentMethodSelectGroup.visibility =
            if (payIdentityState is PayIdentityStateSelect) View.VISIBLE else View.GONE
    }

    private fun payIdentitySelectState(payStateSelectingPayment: PayIdentityStateSelect) {
        val payIdentities = payStateSelectingPayment.supportPaymentIdentities
        paymentButtonSelectEpoxyController.submit(payIdentities)
        // Called after submit so the index refers to the newly submitted list.
        paymentButtonSelectEpoxyController.selectPaymentIdentity(payStateSelectingPayment.selectedIndex)
        binding.paymentMethodSelectNotice.text =
            CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    private fun selectPayIdentity(paymentIdentity: PaymentIdentityWithSourceType) {
        payViewModel.identityAction.value = PayIdentityActionSelected(paymentIdentity)
    }

    private fun payIdentitySelectChange(selectIndex: Int, isSelecting: Boolean) {
        payViewModel.identityAction.value = PayIdentityActionSelectPaymentChange(
            selectIndex,
            isSelecting
        )
    }
}
