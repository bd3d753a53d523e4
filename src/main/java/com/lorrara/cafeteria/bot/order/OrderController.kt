/*
 * Runs the cafeteria ordering screen: one tab per shop, a child router showing the menu page, and
 * a cart panel that slides up over a dimmed background. On view bind, init builds and injects the
 * order Dagger subcomponent, creates the tabs from homePresenter.shops and wires button clicks to
 * presenter.emitOrderEvent. It then collects four presenter flows while the lifecycle is STARTED,
 * and each OrderEvent it receives is routed to a handler such as openCart, placeOrder or a dialog.
 * isCartShown is the state shared by openCart, closeCart and placeOrder. onViewUnbound detaches
 * the adapter and the tab listener and destroys the presenter.
 */
package com.lorrara.cafeteria.bot.order

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.tabs.TabLayout
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.ResourcesHelper
import com.lorrara.cafeteria.bot.common.ToastHelper
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.common.formatWaitingNumber
import com.lorrara.cafeteria.bot.home.HomePresenter
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.cafeteria.bot.payment.PaymentResultController
import com.lorrara.cafeteria.bot.repo.data.CartInfo
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import com.lorrara.cafeteria.bot.repo.data.Shop

import dagger.Subcomponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_menu.*
import kotlinx.coroutines.launch

class OrderController : BaseController(),
    TabLayout.OnTabSelectedListener {

    /**
     * These hold the dialog currently shown, so that refreshCurrentShop can dismiss it. Each new
     * dialog replaces the previous reference.
     */
    private var addCategoryDishDialog: AddCategoryDishDialog? = null
    private var removeCategoryDishDialog: RemoveCategoryDishDialog? = null
    private var clearCartDialog: ClearCartDialog? = null

    /**
     * With dip set to false these sizes are in pixels. sizeSpan60 marks the discounted price and
     * sizeSpan48 marks the full price in getCartAmount.
     */
    private val sizeSpan60 = AbsoluteSizeSpan(60, false)
    private val sizeSpan48 = AbsoluteSizeSpan(48, false)

    /**
     * Set by the inject call in init, so it must not be read before init runs.
     */
    @Inject
    lateinit var cartLayoutManager: LinearLayoutManager

    @Inject
    lateinit var cartAdapter: CartAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because Conductor adds the returned view to the container itself.
        return inflater.inflate(
            R.layout.layout_menu,
            container,
            false
        )
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // init reads the synthetic view properties, so it can only run after the view is bound.
        init()
    }

    override fun onViewUnbound() {
        super.onViewUnbound()
        // Removing the adapter stops the RecyclerView from keeping the injected adapter after the
        // view is gone.
        cartContent.adapter = null
        pagerTab.clearOnTabSelectedListeners()
        presenter.destroy()
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // This runs only when the screen is entered, either by a push or by a return through pop.
        // On entry it restarts the countdown and refreshes the selected shop's page. The
        // isInitialized check avoids an UninitializedPropertyAccessException if the change ends
        // before init has injected.
        if (changeType == ControllerChangeType.POP_ENTER || changeType == ControllerChangeType.PUSH_ENTER) {
            if (this::presenter.isInitialized) {
                presenter.startCountdown()
                // getOrNull returns null for -1, which is the position when no tab is selected,
                // and for any out-of-range index, so no page update happens in those cases.
                homePresenter.shops?.getOrNull(pagerTab.selectedTabPosition)?.let { shop ->
                    presenter.updateMealPlanPage(shop)
                }
            }
        }
    }

    @Inject
    lateinit var mcLogger: MCLogger

    @Inject
    lateinit var resourcesHelper: ResourcesHelper

    @Inject
    lateinit var toastHelper: ToastHelper

    @Inject
    lateinit var presenter: OrderPresenter

    @Inject
    lateinit var homePresenter: HomePresenter

    private fun init() {
        // Creates the order subcomponent from homeComponent, with an OrderModule bound to this
        // controller, and stores it on the app. The injection below needs that component, and
        // every @Inject field depends on this order.
        val app = App.from(applicationContext)
        app?.run {
            homeComponent!!.plus(OrderModule(this@OrderController)).also {
                orderComponent = it
            }
        }
        app!!.orderComponent.inject(this@OrderController)

        val inflater = LayoutInflater.from(applicationContext)
        val shops = homePresenter.shops
        // Each shop gets its meal plan refreshed and a tab whose tag is the Shop itself.
        // onTabSelected and refreshAllShopStatus read that tag back. The custom tab view shows the
        // shop's alphabet and name.
        shops?.forEach { shop ->
            shop.refreshMealPlan()
            val tab = pagerTab.newTab().also {
                it.tag = shop
                inflater.inflate(R.layout.layout_tab_menu, null, false).also { customView ->
                    it.customView = customView
                    (customView.findViewById<View>(R.id.title) as AppCompatTextView).also { title ->
                        title.text = shop.alphabet
                    }
                    (customView.findViewById<View>(R.id.subTitle) as AppCompatTextView).also { subTitle ->
                        subTitle.text = shop.name
                    }
                }
            }
            pagerTab.addTab(tab)
        }
        // Waiting numbers are requested once, for every shop ID together. The request is skipped
        // when the list is null or empty.
        if (!shops.isNullOrEmpty()) {
            presenter.queryWaitingNumber(shops.map { it.snowflakeID })
        }

        // The child router only ever has MenuPageController as its root. Switching tabs changes
        // its content through presenter.updateMealPlanPage and never replaces the controller.
        val childRouter = getChildRouter(pager)
        childRouter.setRoot(RouterTransaction.with(MenuPageController()))

        // The listener is added after the tabs, so the automatic selection of the first tab by
        // addTab does not call onTabSelected. The first page update comes from onChangeEnded
        // instead.
        pagerTab.addOnTabSelectedListener(this@OrderController)

        cartContent.layoutManager = cartLayoutManager
        cartContent.adapter = cartAdapter

        confirm.setOnClickListener {
            presenter.emitOrderEvent(OrderEvent.OrderPlace)
        }

        // Clearing is offered only while the current shop is ordering. In any other state the
        // click does nothing.
        clearCart.setOnClickListener {
            presenter.currentShop?.let { shop ->
                if (shop.isOrdering()) {
                    presenter.emitOrderEvent(OrderEvent.ClearCart)
                }
            }
        }

        // Tapping the dim overlay and tapping the hide button both close the cart.
        dim.setOnClickListener {
            presenter.emitOrderEvent(OrderEvent.CloseCart)
        }

        cart.setOnClickListener {
            presenter.emitOrderEvent(OrderEvent.OpenCart)
        }

        hide.setOnClickListener {
            presenter.emitOrderEvent(OrderEvent.CloseCart)
        }

        // Each collector starts when the lifecycle reaches STARTED and is cancelled when it falls
        // below that state. It starts again on the next STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.orderEventFlow.collect { orderEvent ->
                    mcLogger.i("orderEventFlow orderEvent = $orderEvent")
                    when (orderEvent) {
                        is OrderEvent.OpenCart -> {
                            openCart()
                        }
                        is OrderEvent.CloseCart -> {
                            closeCart()
                        }
                        is OrderEvent.AddDish -> {
                            addCategoryDish(orderEvent.dish)
                        }
                        is OrderEvent.RemoveDish -> {
                            removeCategoryDish(orderEvent.name, orderEvent.dishList)
                        }
                        is OrderEvent.ClearCart -> {
                            clearCart()
                        }
                        is OrderEvent.RefreshMealPlanPage -> {
                            refreshCurrentShop()
                        }
                        is OrderEvent.SoldOut -> {
                            onDishSoldOut(orderEvent.dish.name)
                        }
                        is OrderEvent.OrderPlace -> {
                            placeOrder()
                        }
                        is OrderEvent.OrderPlaced -> {
                            onOrderPlaced(
                                orderEvent.orderId,
                                orderEvent.totalPrice,
                                orderEvent.discountPrice
                            )
                        }
                        is OrderEvent.OrderPlaceError -> {
                            // A null message turns into an empty string, so the toast is still
                            // shown.
                            onOrderPlaceError(orderEvent.message ?: "")
                        }
                        // FinishOrder is matched by equality instead of by type. Every event not
                        // listed here is ignored.
                        OrderEvent.FinishOrder -> {
                            finishOrder()
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.refreshShopsTabStatusFlow.collect { shopsTabStatus ->
                    mcLogger.d("shopsTabStatus = $shopsTabStatus")
                    // The map is keyed by snowflakeID, and refreshAllShopStatus matches it against
                    // the Shop stored in each tab's tag.
                    refreshAllShopStatus(shopsTabStatus)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.cartInfoFlow.collect { cartInfo ->
                    updateCart(cartInfo)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.refreshRestaurantTimeFlow.collect { seconds ->
                    time.apply {
                        // The label shows the cafeteria name, two spaces, then the seconds
                        // formatted by TimeUtils.seconds2time.
                        text = "${homePresenter.cafeteria?.name}  ${TimeUtils.seconds2time(seconds)}"
                    }
                }
            }
        }
    }

    fun updateCart(cartInfo: CartInfo) {
        // A count of 3 is shown as " x3".
        count.text = " x${cartInfo.count}"
        price.text = getCartAmount(cartInfo.amount, cartInfo.discountAmount)
        // A full refresh is used because the adapter's data is not passed in here. The countdown
        // is also restarted on every cart change.
        cartAdapter.notifyDataSetChanged()
        presenter.startCountdown()
    }

    /**
     * Builds the price label. For amount 2000 and discountAmount 1500, the result is the
     * discounted text in green at 60px, then " / " in white at 48px, then the full amount in white
     * at 48px. When the two amounts are equal, only the white 48px amount is shown.
     */
    private fun getCartAmount(amount: Int, discountAmount: Int): SpannedString {
        val colorSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(
                count.resources, R.color.lorrara_green, null
            )
        )
        val whiteSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(
                count.resources, R.color.white, null
            )
        )
        val span = SpannableStringBuilder()
        if (amount != discountAmount) {
            var start = span.length
            span.append(discountAmount.asPriceText())
            arrayOf(
                sizeSpan60,
                colorSpan
            ).forEach {
                span.setSpan(
                    it,
                    start,
                    span.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            start = span.length
            val text = " / "
            span.append(text)
            // These are new span objects rather than sizeSpan48 and whiteSpan. Calling setSpan
            // again with the same object on one Spannable moves the span, so reusing them would
            // drop the styling from the separator.
            arrayOf(
                AbsoluteSizeSpan(48, false),
                ForegroundColorSpan(whiteSpan.foregroundColor)
            ).forEach {
                span.setSpan(
                    it,
                    start,
                    span.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        val start = span.length
        span.append(amount.asPriceText())
        arrayOf(
            sizeSpan48,
            whiteSpan
        ).forEach {
            span.setSpan(
                it,
                start,
                span.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Returns an immutable copy of the builder.
        return SpannedString(span)
    }

    fun onOrderPlaced(orderId: Long, totalPrice: Int, discountPrice: Int) {
        // Once the controller is being destroyed, no navigation or view changes are made.
        if (isBeingDestroyed) {
            return
        }
        // The countdown is stopped before leaving for the payment screen. onChangeEnded restarts
        // it if this screen is entered again.
        presenter.stopCountdown()
        router.pushController(
            RouterTransaction.with(
                PaymentController(
                    orderId,
                    totalPrice,
                    discountPrice
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
        // Restores the confirm button and hides the loading indicator. That way the screen is back
        // in its normal state when the user returns from payment.
        confirm.visibility = View.VISIBLE
        orderLoading.visibility = View.GONE
    }

    fun onOrderPlaceError(message: String) {
        if (isBeingDestroyed) {
            return
        }
        confirm.visibility = View.VISIBLE
        orderLoading.visibility = View.GONE
        // activity!! throws if the controller is not attached to an activity.
        toastHelper.showToastAndHide(activity!!, message)
    }

    /**
     * Placing an order takes two steps. The first tap opens the cart, which also relabels the
     * button as pay, and a tap while the cart is shown places the order. Because openCart does
     * nothing for an empty cart, tapping with an empty cart does nothing at all.
     */
    fun placeOrder() {
        if (!isCartShown) {
            openCart()
        } else {
            // INVISIBLE keeps the button's layout space, so the loading indicator takes its place
            // without shifting the layout.
            confirm.visibility = View.INVISIBLE
            orderLoading.visibility = View.VISIBLE
            // The result comes back as an OrderPlaced or OrderPlaceError event, and both handlers
            // restore the button.
            presenter.placeOrder()
        }
    }

    /**
     * Dismisses any dialog that is open, clears the shop's cart through the presenter and closes
     * the panel.
     */
    fun refreshCurrentShop() {
        addCategoryDishDialog?.dismissDialog()
        addCategoryDishDialog = null
        removeCategoryDishDialog?.dismissDialog()
        removeCategoryDishDialog = null
        clearCartDialog?.dismissDialog()
        clearCartDialog = null
        presenter.cleanCartByShop()
        closeCart()
    }

    fun clearCart() {
        clearCartDialog = ClearCartDialog(presenter).apply {
            showDialog(this@OrderController.router, "cart")
        }
    }

    /**
     * Set to true only when the open animation ends and back to false when the close animation
     * starts. While the panel is still opening, closeCart returns early and openCart can start a
     * second animation.
     */
    private var isCartShown = false

    fun openCart() {
        if (isCartShown || cartAdapter.itemCount == 0) {
            return
        }
        activity?.run {
            this@OrderController.confirm.text = this.getText(R.string.pay)
        }

        // The slide runs for 400ms and the dim fade to 0.8 alpha runs for 200ms. Both are played
        // together in one AnimatorSet.
        ObjectAnimator.ofFloat(cartViewGroup, "translationY", 1F, 0F).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }.let { translationYanimator ->
            ObjectAnimator.ofFloat(dim, "alpha", 0F, 0.8F).apply {
                interpolator = AccelerateInterpolator()
                duration = 200
            }.let { alphaAnimator ->
                AnimatorSet().apply {
                    playTogether(translationYanimator, alphaAnimator)
                }.also { animator ->
                    animator.addListener(object : AnimatorListener {

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // The cart content is made visible at the start of the animation so it
                            // can be seen while it slides in.
                            cartContentView.visibility = View.VISIBLE
                        }
                    })
                    animator.addListener(object : AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isCartShown = true
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }.start()
            }
        }
    }

    fun closeCart() {
        if (!isCartShown) {
            return
        }
        activity?.run {
            this@OrderController.confirm.text = this.getText(R.string.place_order)
        }

        // This mirrors openCart, with the slide using an accelerating interpolator.
        ObjectAnimator.ofFloat(cartViewGroup, "translationY", 0F, 1F).apply {
            duration = 400
            interpolator = AccelerateInterpolator()
        }.let { translationYanimator ->
            ObjectAnimator.ofFloat(dim, "alpha", 0.8F, 0F).apply {
                interpolator = AccelerateInterpolator()
                duration = 200
            }.let { alphaAnimator ->
                AnimatorSet().apply {
                    playTogether(translationYanimator, alphaAnimator)
                }.also { animator ->
                    animator.addListener(object : AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // The flag is cleared and the content hidden when the animation
                            // starts, not when it ends. presenter.cleanCart is called every time
                            // the cart closes.
                            isCartShown = false
                            cartContentView.visibility = View.GONE
                            presenter.cleanCart()
                        }
                    })
                }.start()
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The page update runs 200ms after the next animation frame. A tab that is null, or whose
        // tag is not a Shop, is skipped.
        pagerTab.postOnAnimationDelayed({
            val shop = tab?.tag as? Shop ?: return@postOnAnimationDelayed
            presenter.updateMealPlanPage(shop)
        }, 200)
    }

    fun addCategoryDish(dish: Dish) {
        // A new dialog is built for every AddDish event. The previous reference is overwritten
        // without being dismissed.
        addCategoryDishDialog = AddCategoryDishDialog(
            resourcesHelper,
            presenter, dish
        ).apply {
            showDialog(this@OrderController.router, "AddCategoryDishDialog")
        }
    }

    fun removeCategoryDish(name: String, dishList: List<OrderDish>) {
        // An empty list opens no dialog. The list is copied into a mutable list so the dialog's
        // changes do not touch the caller's list.
        if (dishList.isEmpty()) {
            return
        }
        removeCategoryDishDialog = RemoveCategoryDishDialog(
            name,
            presenter = presenter,
            items = dishList.toMutableList()
        ).apply {
            showDialog(this@OrderController.router, "RemoveCategoryDishDialog")
        }
    }

    fun finishOrder() {
        // Pops the router back to its root controller, leaving both the order and payment screens.
        router.popToRoot()
    }

    fun onDishSoldOut(name: String) {
        if (isBeingDestroyed) {
            return
        }
        // Shows a toast that names the dish and says it is out of stock.
        toastHelper.showToastAndHide(activity!!, "「$name」已没有更多库存")
    }

    fun refreshAllShopStatus(shopMap: Map<String, ShopTabStatus>) {
        for (i in 0 until pagerTab.tabCount) {
            // A missing tab or custom view ends the whole loop, while a shop with no entry in the
            // map is only skipped. The cast to Shop relies on init having tagged every tab with a
            // Shop.
            val tab = pagerTab.getTabAt(i) ?: return
            val tabView = tab.customView ?: return
            val shop = tab.tag as Shop
            val shopStatus = shopMap[shop.snowflakeID] ?: continue
            updateShopStatus(shopStatus, tabView)
        }
    }

    /**
     * Only one branch can be true for a given status. Ordering shows the waiting group and writes
     * the number into the text and the icon, OrderingSoon shows its label, and Close shows the
     * out-of-service label. Any other ShopTabStatus hides all three, and the waiting text is
     * updated only for Ordering.
     */
    private fun updateShopStatus(shopStatus: ShopTabStatus, tabView: View) {
        tabView.findViewById<AppCompatTextView>(R.id.shopOutOfService).apply {
            val status = shopStatus

            val isOrdering = status is ShopTabStatus.Ordering
            val isOrderingSoon = status is ShopTabStatus.OrderingSoon
            val isClosed = status is ShopTabStatus.Close

            tabView.findViewById<AppCompatTextView>(R.id.shopOrderingSoon).visibility =
                if (isOrderingSoon) View.VISIBLE else View.GONE

            tabView.findViewById<AppCompatTextView>(R.id.waitingNumber).also { waitingNumber ->
                tabView.findViewById<AppCompatImageView>(R.id.waitingStatusIcon).also { waitingStatusIcon ->
                    if (isOrdering) {
                        (status as ShopTabStatus.Ordering).waitingNumber.formatWaitingNumber(
                            waitingNumber,
                            waitingStatusIcon
                        )
                    }
                }
            }

            tabView.findViewById<LinearLayout>(R.id.waitingNumberGroup).visibility =
                if (isOrdering) View.VISIBLE else View.GONE

            visibility = if (isClosed) View.VISIBLE else View.GONE
        }
    }

    /**
     * init creates this subcomponent from homeComponent with an OrderModule. It injects this
     * controller, the menu page and both payment controllers.
     */
    @Subcomponent(modules = [OrderModule::class])
    interface Component {
        fun inject(page: MenuPageController)
        fun inject(order: OrderController)
        fun inject(payment: PaymentController)
        fun inject(paymentResult: PaymentResultController)
    }
}
