/*
 * Shows a dialog where the user picks a payment identity from a grid, working through a view model
 * it shares with the host activity. After Conductor creates the view, a lifecycle listener runs
 * the setup: click handlers, palette styling, the grid and its Epoxy controller, then observation
 * of the identity state. Each select state pushes the supported identities and the selected index
 * into the Epoxy controller. Taps and press changes go back as actions written to the view model's
 * identityAction. On view teardown the state observers are removed before the unbound callback
 * runs.
 */
package com.lorrara.checkout.android.identity.vendormachine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.PayIdentityViewModel
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.VendorMachineScreenIdentityBinding
import com.lorrara.checkout.android.identity.epoxy.PaymentIdentitySelectEpoxyController
import com.lorrara.checkout.android.identity.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelectPaymentChange
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelected
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.identity.vendormachine.itemview.VendorMachinePaymentButtonSelectItemViewModelBuilder
import com.lorrara.checkout.android.identity.vendormachine.itemview.VendorMachinePaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable

class VendorMachineController : LifecycleController() {

    /**
     * Called before any setup in onViewBound, so at that point the binding exists but no
     * listeners, styling or observer are in place yet.
     */
    var onViewBoundListener: () -> Unit = {}
    /**
     * Called after the identity-state observers have been removed.
     */
    var onViewUnboundListener: () -> Unit = {}

    init {
        // Setup hangs off postCreateView rather than the constructor because it reads binding,
        // which is only assigned in onCreateView.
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

    /**
     * Assigned in onCreateView and replaced on each view creation; reading it before the first
     * view exists throws.
     */
    private lateinit var binding: VendorMachineScreenIdentityBinding

    // Shared with the hosting activity
    private val payViewModel: PayIdentityViewModel by lazy {
        (activity as ComponentActivity).viewModels<PayIdentityViewModel>().value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = VendorMachineScreenIdentityBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onViewBound() {
        onViewBoundListener()
        init()
    }

    private fun onViewUnbound() {
        // observeState runs again on every view creation, so without this removal the observers
        // would pile up across view recreations.
        payViewModel.identityState.removeObservers(this)
        onViewUnboundListener()
    }

    /**
     * The list and its adapter are set up before observeState, so a state that arrives as soon as
     * observation starts already has an adapter to render into.
     */
    private fun init() {
        initClickListener()
        initBackgroundByColorPalette()
        initDialogClose()
        initNoneOfAboveText()

        initPaymentButtonSelectList()

        observeState()
    }

    private fun initBackgroundByColorPalette() {
        with(binding.dialogBackground) {
            setBackgroundDrawableByPalette(
                R.drawable.ic_smarttable_modal,
                CheckoutWrapper.palette.backgroundBase
            )
        }
    }

    private fun initDialogClose() {
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText() {
        binding.noneOfAbove.setTextColor(
            Color.parseColor(CheckoutWrapper.palette.themeTint)
        )
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initClickListener() {
        with(binding) {
            dialogClose.setOnClickListener {
                // The close icon and the none-of-above text send the same user-close action.
                payViewModel.identityAction.value =
                    PayIdentityActionCloseByUser
            }
            noneOfAbove.setOnClickListener {
                payViewModel.identityAction.value =
                    PayIdentityActionCloseByUser
            }
        }
    }

    private fun initPaymentButtonSelectList() {
        with(binding.paymentMethodSelectList) {
            // The grid has six spans. With fewer than three items each cell takes 3 spans, so two
            // items fill a single row. Otherwise each takes 2 spans, so five items make rows of 3
            // and 2. With no adapter the count defaults to 3, which gives 2 spans.
            val manager = GridLayoutManager(
                context,
                6
            )
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if ((adapter?.itemCount ?: 3) < 3) 3 else 2
                }
            }
            layoutManager = manager
            adapter = paymentButtonSelectEpoxyController.adapter
            // Guards against stacking a second spacing decoration when this setup runs again on
            // the same list.
            if (this.itemDecorationCount <= 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(
                        64.0,
                        48.0,
                        64.0,
                        48.0,
                        32.0,
                        32.0
                    )
                )
            }
            // Edge callbacks of the list type show the top or bottom shadow whenever their flag is
            // true.
            topEdgeListener = { needShow ->
                binding.topShadow.visibility = if (needShow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            bottomEdgeListener = { needShow ->
                binding.bottomShadow.visibility = if (needShow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * Built lazily on first use and kept across view recreations. Its lambdas read the binding
     * property when they run, so they use the current view's binding.
     */
    private val paymentButtonSelectEpoxyController by lazy {
        PaymentIdentitySelectEpoxyController { collector,
                                               index: Int,
                                               paymentIdentity: PaymentIdentityWithSourceType,
                                               iconUrl: String,
                                               isSelected: Boolean ->
            val model = VendorMachinePaymentButtonSelectItemViewModel_()
            val builder: VendorMachinePaymentButtonSelectItemViewModelBuilder = model
            with(builder) {
                // Items are keyed by their position, so Epoxy tells models apart by index, not by
                // identity.
                id(index)
                val payIdentity = paymentIdentity.paymentIdentity
                paymentIcon(iconUrl)
                paymentText(payIdentity.name)
                isSelected(isSelected)
                // A tap sends a selected action for this identity. Press changes report the index
                // and the pressed flag through payIdentitySelectChange.
                click {
                    selectPayIdentity(paymentIdentity)
                }
                pressed { isPressed ->
                    payIdentitySelectChange(index, isPressed)
                }
            }
            collector.add(model)
        }.apply {
            // After every model build, each shadow is hidden when the list reports full attachment
            // or attachment at that edge, and shown otherwise.
            this.addModelBuildListener {
                with(binding) {
                    topShadow.visibility = if (paymentMethodSelectList.fullAttach() ||
                            paymentMethodSelectList.isTopAttach()
                    ) View.GONE else View.VISIBLE
                    bottomShadow.visibility = if (paymentMethodSelectList.fullAttach() ||
                            paymentMethodSelectList.isBottomAttach()
                    ) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun observeState() {
        // handleUiState runs for every state, so any non-select state hides the selection group.
        // Only select states refill the list.
        payViewModel.identityState.observe(this, { state ->
            handleUiState(state)
            when (state) {
                is PayIdentityStateSelect -> {
                    payIdentitySelectState(state)
                }
                else -> {
                    // other states need no further handling here
                }
            }
        })
    }

    private fun handleUiState(state: PayIdentityState) {
        with(binding) {
            paymentMethodSelectGroup.visibility =
                if (state is PayIdentityStateSelect) View.VISIBLE else View.GONE
        }
    }

    private fun payIdentitySelectState(payStateSelectingPayment: PayIdentityStateSelect) {
        val models = payStateSelectingPayment.supportPaymentIdentities
        // The models are submitted before the selected index is applied, and the notice text is
        // set again on every select state.
        paymentButtonSelectEpoxyController.submit(models)
        paymentButtonSelectEpoxyController.selectPaymentIdentity(
            payStateSelectingPayment.selectedIndex
        )
        binding.paymentMethodSelectNotice.text =
            CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    /**
     * Called from the item click lambda built by the Epoxy controller.
     */
    internal fun selectPayIdentity(paymentIdentity: PaymentIdentityWithSourceType) {
        payViewModel.identityAction.value = PayIdentityActionSelected(paymentIdentity)
    }

    /**
     * Called from the item pressed lambda with the item's position and press state.
     */
    internal fun payIdentitySelectChange(index: Int, isSelecting: Boolean) {
        payViewModel.identityAction.value = PayIdentityActionSelectPaymentChange(index, isSelecting)
    }
}
