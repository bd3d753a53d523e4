/*
 * Shows a two-column grid of payment identities for the user to choose from, driven by a
 * PayIdentityViewModel that is shared through the host activity. The view is inflated in
 * onCreateView, and a lifecycle listener then runs init, which styles the views, wires clicks,
 * builds the list and starts observing identityState. Each PayIdentityStateSelect pushes its
 * identities and selected index into the Epoxy controller. User taps and press changes go back to
 * the view model as actions on identityAction, and the observers are removed before the view is
 * destroyed.
 */
package com.lorrara.checkout.android.identity.sunmi.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.PayIdentityViewModel
import com.lorrara.checkout.android.identity.R
import com.lorrara.checkout.android.identity.databinding.SunmiMainScreenIdentityBinding
import com.lorrara.checkout.android.identity.epoxy.PaymentIdentitySelectEpoxyController
import com.lorrara.checkout.android.identity.itemdecoration.GridSpaceItemDecoration
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelectPaymentChange
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelected
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.identity.sunmi.itemview.SunmiNormalMainPaymentButtonSelectItemViewModel_
import com.lorrara.checkout.android.setDialogCloseDrawable

class SunmiMainScreenPaymentController : LifecycleController() {

    /**
     * Scoped to the activity's ViewModelStore, so the same instance is shared by everything in
     * that activity. It is created on first access, and the cast throws if activity is null or is
     * not a ViewModelStoreOwner.
     */
    private val payIdentityViewModel: PayIdentityViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(PayIdentityViewModel::class.java)
    }

    /**
     * Both callbacks run before this controller's own setup or teardown in onViewBound and
     * onViewUnbound.
     */
    var onViewBoundListener: () -> Unit = {}
    var onViewUnboundListener: () -> Unit = {}

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SunmiMainScreenIdentityBinding

    init {
        // postCreateView fires only after onCreateView has returned, so binding is already set
        // when init reads it.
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
        savedViewState: Bundle?,
    ): View {
        binding = SunmiMainScreenIdentityBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onViewBound() {
        onViewBoundListener()
        init()
    }

    private fun onViewUnbound() {
        onViewUnboundListener()
        // Removes the observer registered in observePaymentState, so a later view gets exactly one
        // observer from its own init instead of an extra one.
        payIdentityViewModel.identityState.removeObservers(this)
    }

    /**
     * init view UI and process
     */
    private fun init() {
        initBackground()
        initDialogClose()
        initNoneOfAboveText()
        initClickListener()
        initPaymentSelectList()
        // Runs last because the state handler uses the list, adapter and Epoxy controller set up
        // by the calls above.
        observePaymentState()
    }

    private fun initBackground(){
        // Color.parseColor throws IllegalArgumentException if the palette string is not a colour
        // format it accepts.
        val backgroundColor = Color.parseColor(CheckoutWrapper.palette.backgroundBase)
        binding.root.setBackgroundColor(backgroundColor)
    }

    private fun initDialogClose(){
        binding.dialogClose.setDialogCloseDrawable()
    }

    private fun initNoneOfAboveText(){
        binding.noneOfAbove.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        binding.noneOfAbove.text = CheckoutWrapper.i18nString(R.string.cashier_desk_none_of_above)
    }

    private fun initClickListener() {
        // The close icon and the "none of above" text send the same PayIdentityActionCloseByUser
        // action.
        binding.dialogClose.setOnClickListener {
            payIdentityViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
        binding.noneOfAbove.setOnClickListener {
            payIdentityViewModel.identityAction.value = PayIdentityActionCloseByUser
        }
    }

    private val paymentSelectEpoxyController: PaymentIdentitySelectEpoxyController by lazy {
        // Builds one item model for each identity. id(index) keys items by their position, so two
        // identities at the same index across submissions share an id.
        PaymentIdentitySelectEpoxyController { collector, index, paymentIdentityWithSourceType, iconUrl, isSelected ->
            val paymentIdentity = paymentIdentityWithSourceType.paymentIdentity
            val model = SunmiNormalMainPaymentButtonSelectItemViewModel_().apply {
                id(index)
                paymentIcon(iconUrl)
                paymentText(paymentIdentity.name)
                isSelected(isSelected)
                click { selectedPayment(paymentIdentityWithSourceType) }
                // Reports each press-state change with the item's index; a completed tap goes to
                // selectedPayment instead.
                pressed { selectPaymentChange(index, it) }
            }
            collector.add(model)
        }.apply {
            // Runs after every model build. Each shadow shows only when fullAttach() is false and
            // the check for that edge is also false. For example, if fullAttach() is false,
            // isTopAttach() is true and isBottomAttach() is false, the top shadow is hidden and
            // the bottom shadow is shown.
            addModelBuildListener {
                binding.paymentSelectListShadowTop.visibility =
                    if (!binding.paymentSelectList.fullAttach() &&
                            !binding.paymentSelectList.isTopAttach()
                    ) View.VISIBLE else View.GONE
                binding.paymentSelectListShadowBottom.visibility =
                    if (!binding.paymentSelectList.fullAttach() &&
                            !binding.paymentSelectList.isBottomAttach()
                    ) View.VISIBLE else View.GONE
            }
        }
    }

    private fun initPaymentSelectList() {
        binding.paymentSelectList.apply {
            // Two items per row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = paymentSelectEpoxyController.adapter
            // Adds the spacing decoration only when none is present, so running init again on the
            // same view does not add the spacing twice.
            if (itemDecorationCount <= 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(
                        60.0,
                        top = 30.0,
                        right = 60.0,
                        bottom = 30.0,
                        horizontal = 24.0,
                        vertical = 24.0
                    ),
                )
            }
            // During scrolling, these edge flags set the shadows directly: true shows the shadow
            // and false hides it.
            topEdgeListener = {
                binding.paymentSelectListShadowTop.visibility = if (it) View.VISIBLE else View.GONE
            }
            bottomEdgeListener = {
                binding.paymentSelectListShadowBottom.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun observePaymentState() {
        // Every state sets the visibility of the selection group, and only PayIdentityStateSelect
        // updates the list contents.
        payIdentityViewModel.identityState.observe(this) { uiState ->
            handleUiState(uiState)
            when (uiState) {
                is PayIdentityStateSelect -> {
                    payIdentitySelectState(uiState)
                }
                else -> Unit
            }
        }
    }

    private fun handleUiState(uiState: PayIdentityState) {
        binding.paymentSelectGroup.visibility =
            if (uiState is PayIdentityStateSelect) View.VISIBLE else View.GONE
    }

    private fun payIdentitySelectState(paymentSelectState: PayIdentityStateSelect) {
        val list = paymentSelectState.supportPaymentIdentities
        paymentSelectEpoxyController.apply {
            // The selected index is applied after the new list is submitted, so it refers to the
            // list that was just submitted.
            submit(list)
            selectPaymentIdentity(paymentSelectState.selectedIndex)
        }
        binding.paymentSelectTitle.text =
            CheckoutWrapper.i18nString(R.string.cashier_desk_please_select)
    }

    private fun selectPaymentChange(index: Int, isSelect: Boolean) {
        payIdentityViewModel.identityAction.value =
            PayIdentityActionSelectPaymentChange(index, isSelect)
    }

    private fun selectedPayment(paymentIdentity: PaymentIdentityWithSourceType) {
        payIdentityViewModel.identityAction.value =
            PayIdentityActionSelected(paymentIdentity)
    }
}
