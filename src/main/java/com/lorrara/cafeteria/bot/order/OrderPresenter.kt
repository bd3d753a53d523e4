/*
 * Holds the ordering screen's state: the cart, the meal-plan page status for the chosen shop, the
 * per-shop tab status and a stream of one-off order events. Every cart change copies the current
 * item map, edits the copy and publishes a new CartInfo; that step, and every event, restarts a
 * one-minute idle timer. Dish lists, order placement and waiting numbers come from Service through
 * RxJava chains tracked in one CompositeSubscription. Timers run as coroutines on a
 * Default-dispatcher scope, and two of them start at construction. destroy ends both the scope and
 * the subscriptions for good.
 */
package com.lorrara.cafeteria.bot.order

import android.util.ArrayMap

import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.home.HomePresenter
import com.lorrara.cafeteria.bot.repo.Service
import com.lorrara.cafeteria.bot.repo.data.CartInfo
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.Insufficient
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import com.lorrara.cafeteria.bot.repo.data.OrderRequest
import com.lorrara.cafeteria.bot.repo.data.PayMode
import com.lorrara.cafeteria.bot.repo.data.Shop
import com.lorrara.cafeteria.bot.repo.data.WaitingNumberRequest

import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class OrderPresenter(
    private val service: Service,
    private val prefHelper: PrefHelper,
    private val homePresenter: HomePresenter,
    internal val mcLogger: MCLogger
) {

    /**
     * Idle timer that emits FinishOrder after one minute; startCountdown replaces it and
     * stopCountdown cancels it.
     */
    private var countdownClickEventJob: Job? = null
    /**
     * Set only by updateMealPlanPage, and read by the plan countdown, cleanCartByShop and
     * onDishSoldOut.
     */
    var currentShop: Shop? = null
        private set
    private var countdownUpdateRestaurantTimeJob: Job? = null
    private var countdownUpdateShopsTabStatusJob: Job? = null
    private var countdownUpdateCurMealPlanJob: Job? = null
    /**
     * Kept apart from compositeSubscription so that a new queryWaitingNumber call can stop the
     * previous polling loop first.
     */
    var queryWaitingNumberSubscription: Subscription? = null
    private val compositeSubscription = CompositeSubscription()
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Keys are restaurant snowflakeIDs. Access is synchronized on the map itself because the Rx
     * chain writes it and the per-second coroutine reads it.
     */
    var waitingNumberMap = ArrayMap<String, Int>()


    private val _payModeFlow = MutableStateFlow(PayMode.Default)
    val payModeFlow: StateFlow<PayMode> = _payModeFlow
    private val _mealPlanPageStatusFlow = MutableStateFlow<MealPlanPageStatus>(MealPlanPageStatus.Close)
    val mealPlanSectionsFlow = _mealPlanPageStatusFlow.asStateFlow()
    /**
     * Has no replay, so an event emitted while nothing collects is lost.
     */
    private val _orderEventFlow = MutableSharedFlow<OrderEvent>()
    val orderEventFlow = _orderEventFlow.asSharedFlow()
    private val _refreshShopsTabStatusFlow = MutableStateFlow<Map<String, ShopTabStatus>>(emptyMap())
    val refreshShopsTabStatusFlow = _refreshShopsTabStatusFlow.asStateFlow()
    /**
     * Seeded with the construction time. countdownUpdateRestaurantTime derives each delay from the
     * last value stored here.
     */
    private val _refreshRestaurantTimeFlow = MutableStateFlow(TimeUtils.currentSeconds())
    val refreshRestaurantTimeFlow = _refreshRestaurantTimeFlow.asStateFlow()
    private val _cartInfoFlow = MutableStateFlow(CartInfo())
    val cartInfoFlow = _cartInfoFlow.asStateFlow()

    /**
     * Both loops start as soon as the presenter exists and run until destroy cancels the scope.
     */
    init {
        countdownUpdateRestaurantTime()
        countdownUpdateShopsTabStatus()
    }

    /**
     * shop == null 时不处理；非强制刷新且与当前店铺相同时不刷新，
     * 否则刷新当前店铺的餐品页。
     */
    fun updateMealPlanPage(shop: Shop?, forceRefresh: Boolean = false) {
        if (shop == null) {
            return
        }
        // Comparison uses ==, so the same shop reloads only when forceRefresh is true, as in
        // onDishSoldOut and the plan countdown.
        if (!forceRefresh && shop == currentShop) {
            return
        }
        currentShop = shop

        shop.refreshMealPlan()
        emitOrderEvent(OrderEvent.RefreshMealPlanPage)
        // Reschedules the plan-change timer for the new shop; this also cancels the timer of the
        // shop shown before.
        countdownUpdateCurMealPlan()
        when {
            shop.isOrdering() -> {
                // ordering状态请求当前plan的菜品
                _mealPlanPageStatusFlow.value = MealPlanPageStatus.Loading
                requestDishes(shop.id, shop.alphabet, shop.currentPlan!!.menuID)
            }

            // Preview loads the next plan's menu instead of the current one and marks the result
            // as Preview.
            shop.isPreview() -> {
                _mealPlanPageStatusFlow.value = MealPlanPageStatus.Loading
                requestDishes(shop.id, shop.alphabet, shop.nextPlan!!.menuID, true)
            }

            else -> _mealPlanPageStatusFlow.value = MealPlanPageStatus.Close
        }
    }

    private fun requestDishes(shopId: Int, shopAlphabet: String, menuId: Int, isPreview: Boolean = false) {
        // The empty item only triggers the chain, so the service call runs on the io scheduler
        // when the chain is subscribed.
        val query = Observable.just("")
            .flatMap { service.queryDishes(shopId, menuId) }
            .map {
                if (it.resultCode == "OK") {
                    // Sold-out dishes are dropped. Each remaining dish object is tagged in place
                    // with the shop alphabet and the plan and calendar ids, which then travel with
                    // it into the cart. For example, a section of 3 dishes with 1 sold out keeps
                    // 2.
                    it.data.sections?.map { section ->
                        section.copy(
                            dishes = section.dishes?.filter { dish ->
                                dish.isSoldOut.not()
                            }?.map { dish ->
                                dish.restaurantCode = shopAlphabet
                                dish.mealPlanID = it.data.mealPlanID
                                dish.menuCalendarID = it.data.menuCalendarID
                                dish
                            }
                        )
                    }.also { orderSectionList ->
                        _mealPlanPageStatusFlow.value = if (orderSectionList.isNullOrEmpty()) {
                            MealPlanPageStatus.Empty
                        } else {
                            if (isPreview) {
                                MealPlanPageStatus.Preview(orderSectionList)
                            } else {
                                MealPlanPageStatus.Ordering(orderSectionList)
                            }
                        }
                    }
                } else {
                    // Any non-OK code reaches the error callback below, which closes the page.
                    throw IllegalStateException("other errors")
                }
            }
            .subscribeOn(Schedulers.io())
        // Success needs no handling because the map step has already published the page status.
        compositeSubscription.add(query.subscribe({}, {
            _mealPlanPageStatusFlow.value = MealPlanPageStatus.Close
            mcLogger.e("refresh dish error $it")
        }))
    }

    // 下单订单
    fun placeOrder() {
        // The cart is snapshotted here, so OrderPlaced reports this snapshot's amount and discount
        // even if the cart changes during the request.
        val cartInfo = cartInfoFlow.value
        if (cartInfo.count == 0) {
            emitOrderEvent(OrderEvent.OrderPlaceError("您还没有点餐"))
            return
        }
        emitOrderEvent(OrderEvent.OrderPlacing)
        // Building the request inside create means the target time and cafeteria are read at
        // subscription time.
        val orderRequest = Observable.create({ emitter: Emitter<OrderRequest> ->
            emitter.onNext(
                OrderRequest(
                    targetTime = TimeUtils.formatNow(),
                    cafeteriaID = prefHelper.getCafeteriaId(),
                    cafeteria = prefHelper.getCafeteriaName(),
                    products = cartInfo.items.values.toList()
                )
            )
        }, Emitter.BackpressureMode.NONE)
        // The network call runs on io; the mapping and both callbacks run on the main thread.
        val placeOrder = orderRequest.flatMap { service.placeOrder(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (it.resultCode == "OK") {
                    it.data
                } else {
                    // INVENTORY_INSUFFICIENT prunes the cart and then falls through to the
                    // IllegalStateException, so the user still sees the description. The
                    // plan/product codes throw IllegalArgumentException, which refreshes shops
                    // instead of showing a message.
                    when (it.resultCode) {
                        "INVENTORY_INSUFFICIENT" -> it.data?.insufficient?.let {
                            onDishSoldOut(it)
                        }

                        "INVALID_PLAN", "PRD_INVALID" -> {
                            throw IllegalArgumentException(it.resultDescription)
                        }

                        else -> {}
                    }
                    throw IllegalStateException(it.resultDescription)
                }
            }
        // An OK response with null data emits nothing.
        compositeSubscription.add(placeOrder.subscribe({ orderResult ->
            if (orderResult != null) {
                // 更新支付方式
                _payModeFlow.tryEmit(PayMode.fromInt(orderResult.paymentMode))
                emitOrderEvent(OrderEvent.OrderPlaced(orderResult.orderId, cartInfo.amount, cartInfo.discountAmount))
            }
        }, {
            mcLogger.e("place order error $it")
            if (it is IllegalArgumentException) {
                // plan或商品失效时刷新餐厅
                homePresenter.sendRefreshShopsEvent()
            } else {
                // An error without a message produces no event.
                it.message?.also {
                    emitOrderEvent(OrderEvent.OrderPlaceError(it))
                }
            }
        }))
    }

    /**
     * Removes every cart bucket of each insufficient product id across all specs. For example,
     * product 7 held in two specs loses both entries. The page is then force-reloaded so sold-out
     * dishes disappear from it.
     */
    private fun onDishSoldOut(insufficient: List<Insufficient>?) {
        val items = cartInfoFlow.value.items.toMutableMap()
        insufficient?.forEach { inSufficientDish ->
            val dishes = items.values.filter { it.productID == inSufficientDish.id }
            dishes.forEach {
                items.remove(it.bucketHashCode())
            }
        }
        updateCartInfo(items)

        updateMealPlanPage(currentShop, true)
    }

    /**
     * Synchronized because main, io and coroutine threads all call it. Because emitOrderEvent
     * calls this, emitting FinishOrder arms a fresh timer, so FinishOrder repeats every idle
     * minute until stopCountdown.
     */
    @Synchronized
    fun startCountdown() {
        stopCountdown()
        countdownClickEventJob = coroutineScope.launch {
            delay(1.minutes)
            emitOrderEvent(OrderEvent.FinishOrder)
        }
    }

    @Synchronized
    fun stopCountdown() {
        // The field is not cleared; a cancelled job stays there until the next start.
        countdownClickEventJob?.cancel()
    }

    // 每秒刷新一次餐厅状态
    private fun countdownUpdateShopsTabStatus() {
        countdownUpdateShopsTabStatusJob?.cancel()
        countdownUpdateShopsTabStatusJob = coroutineScope.launch {
            // Runs effectively forever, emitting every second until the scope is cancelled.
            repeat(Int.MAX_VALUE) {
                delay(1.seconds)
                _refreshShopsTabStatusFlow.tryEmit(getShopsTabStatus())
            }
        }
    }

    // 每到整分钟后更新一次当前时间
    private fun countdownUpdateRestaurantTime() {
        countdownUpdateRestaurantTimeJob?.cancel()
        countdownUpdateRestaurantTimeJob = coroutineScope.launch {
            repeat(Int.MAX_VALUE) {
                // Waits until one second past the next whole minute. For example, a last value of
                // 125 gives 125 mod 60 = 5, then 60 - 5 + 1 = 56 seconds, waking at 181.
                val delayTime = (1.minutes.inWholeSeconds - (refreshRestaurantTimeFlow.value.mod(1.minutes.inWholeSeconds)) + 1).seconds
                delay(delayTime)
                _refreshRestaurantTimeFlow.tryEmit(TimeUtils.currentSeconds())
            }
        }
    }

    /**
     * 在当前店铺下一次plan变化时，刷新提示或整个餐品页。
     */
    internal fun countdownUpdateCurMealPlan() {
        // With no shop or a non-positive duration, no timer is scheduled, but the old one is still
        // cancelled below.
        val updateSeconds = currentShop?.nextUpdateMealPlanPageDuration() ?: Duration.ZERO
        countdownUpdateCurMealPlanJob?.cancel()
        if (updateSeconds <= Duration.ZERO) {
            return
        }
        // Captured when the timer is scheduled, not when it fires.
        val isOnlyRefreshTip = currentShop?.isOnlyRefreshTip() ?: false
        countdownUpdateCurMealPlanJob = coroutineScope.launch {
            delay(updateSeconds)
            if (isOnlyRefreshTip) {
                // 刷新tips
                emitOrderEvent(OrderEvent.OnlyRefreshTips)
                // The tip branch reschedules itself directly. The full-page branch reschedules
                // through updateMealPlanPage, which calls this method again.
                countdownUpdateCurMealPlan()
            } else {
                // 刷新整个页面
                updateMealPlanPage(currentShop, true)
            }
            mcLogger.i("countdownUpdateSeconds= ${updateSeconds.inWholeSeconds}, isOnlyRefreshTip = $isOnlyRefreshTip")
        }
    }

    // 点击增加商品
    fun addDish(dish: Dish) {
        // Dishes without specs go straight into the cart; dishes with specs ask the UI to pick one
        // first.
        if (dish.specs.isNullOrEmpty()) {
            addDish(OrderDish(dish = dish))
        } else {
            emitOrderEvent(OrderEvent.AddDish(dish))
        }
    }

    fun addDish(orderDish: OrderDish) {
        val items = cartInfoFlow.value.items.toMutableMap()
        // Entries are keyed by bucketHashCode, so the same dish with different specs occupies
        // separate entries.
        val dish = items[orderDish.bucketHashCode()]
        val newOrderDish = dish?.increase() ?: orderDish
        // If the incremented or new entry is not available, the cart stays unchanged and only a
        // SoldOut event is emitted.
        if (newOrderDish.isAvailable()) {
            items[orderDish.bucketHashCode()] = newOrderDish
            updateCartInfo(items)
        } else {
            emitOrderEvent(OrderEvent.SoldOut(newOrderDish))
        }
    }

    // 点击删除时，没有规格的菜直接删除，有规格的菜需要选择删除
    fun removeDish(dish: Dish) {
        if (dish.specs.isNullOrEmpty()) {
            removeDish(OrderDish(dish = dish))
        } else {
            // Collects every spec variant of this product so that the UI can ask which one to
            // remove.
            val removeDishList = cartInfoFlow.value.items.filterValues {
                it.productID == dish.id
            }
            emitOrderEvent(OrderEvent.RemoveDish(dish.name, removeDishList.values.toList()))
        }
    }

    // isInCart表示删成0时，要不要保留在map里面
    fun removeDish(orderDish: OrderDish, isInCart: Boolean = false) {
        val items = cartInfoFlow.value.items.toMutableMap()
        val orderDishFromCart = items[orderDish.bucketHashCode()]
        // A missing or zero-count entry changes nothing and does not restart the idle timer.
        if (orderDishFromCart != null && orderDishFromCart.count > 0) {
            val newOrderDish = orderDishFromCart.decrease()
            // With isInCart true, a count going from 1 to 0 keeps the entry; cleanCart can drop it
            // later.
            if (newOrderDish.count == 0 && !isInCart) {
                items.remove(orderDish.bucketHashCode())
            } else {
                items[orderDish.bucketHashCode()] = newOrderDish
            }
            updateCartInfo(items)
        }
    }

    /**
     * Every event restarts the idle timer. The emit runs in a launched coroutine because
     * SharedFlow.emit suspends while collectors receive it.
     */
    fun emitOrderEvent(orderEvent: OrderEvent) {
        startCountdown()
        coroutineScope.launch {
            _orderEventFlow.emit(orderEvent)
        }
    }

    // 清除数量为0的dish
    fun cleanCart() {
        val cartInfoMap = cartInfoFlow.value.items.filter {
            it.value.count != 0
        }
        updateCartInfo(cartInfoMap.toMutableMap())
    }

    fun cleanCartByShop() {
        currentShop?.also { shop ->
            val itemInCart = cartInfoFlow.value.items.filter {
                val orderDish = it.value
                // Keeps items from other restaurants, and keeps this shop's items only when their
                // menuCalendarID equals the current plan's menuID.
                orderDish.restaurantID != shop.id || (shop.currentPlan?.menuID == orderDish.menuCalendarID)
            }
            updateCartInfo(itemInCart)
        }
    }

    // 更新购物车，无论任何状态，count = 0 的dish不会留存
    fun updateOrderDish(dishList: List<OrderDish>) {
        // Entries with a positive count replace their bucket; zero or negative counts remove it.
        val items = cartInfoFlow.value.items.toMutableMap()
        dishList.forEach {
            if (it.count > 0) {
                items[it.bucketHashCode()] = it
            } else {
                items.remove(it.bucketHashCode())
            }
        }
        updateCartInfo(items)
    }

    // 清空购物车
    fun clearCart() {
        // Uses the default empty map, which also restarts the idle timer.
        updateCartInfo()
    }

    /**
     * 每次请求一组restaurantIDs的排队数，每30秒重新请求一次。
     */
    fun queryWaitingNumber(restaurantIDs: List<String>) {
        queryWaitingNumberSubscription?.unsubscribe()
        queryWaitingNumberSubscription = Observable.create({ it: Emitter<WaitingNumberRequest> ->
            it.onNext(WaitingNumberRequest(restaurantIDs))
        }, Emitter.BackpressureMode.NONE).flatMap {
            service.queryWaitingNumber(prefHelper.getCafeteriaId(), it)
        }.observeOn(AndroidSchedulers.mainThread())
            .map {
                // Both success and failure end in the throw below, so each round reaches
                // retryWhen, which resubscribes after 30 seconds and sends the request again.
                if (it.resultCode == "OK") {
                    // The clear and refill happen under the lock so the reader never sees a
                    // half-filled map.
                    synchronized(waitingNumberMap) {
                        waitingNumberMap.clear()
                        waitingNumberMap.putAll(it.data.waitingNumbers.associate { waitingData ->
                            waitingData.restaurantID to waitingData.waitingNumber
                        })
                    }
                    // Pushes tab status at once instead of waiting for the next one-second tick.
                    _refreshShopsTabStatusFlow.tryEmit(getShopsTabStatus())
                }
                throw IllegalStateException(it.resultDescription)
            }
            .retryWhen { errors ->
                errors.flatMap {
                    Observable.timer(30, TimeUnit.SECONDS, Schedulers.computation())
                }
            }
            .repeatWhen {
                it.flatMap {
                    Observable.timer(30, TimeUnit.SECONDS, Schedulers.computation())
                }
            }.subscribe({

            }, {
                mcLogger.e("query waiting number error $it")
            }).also {
                compositeSubscription.add(it)
            }
    }

    /**
     * Returns an empty map while homePresenter.shops is null. A shop that is ordering but has no
     * waiting number maps to None, and a preview shop maps to OrderingSoon only if it is starting
     * soon. Each call also runs refreshMealPlan on every shop.
     */
    private fun getShopsTabStatus(): Map<String, ShopTabStatus> {
        return homePresenter.shops?.associateBy(keySelector = {
            it.snowflakeID
        }, valueTransform = {
            it.refreshMealPlan()
            when {
                it.isOrdering() -> {
                    val waitingNumber = synchronized(waitingNumberMap) { waitingNumberMap[it.snowflakeID] }
                    waitingNumber?.let {
                        ShopTabStatus.Ordering(waitingNumber)
                    } ?: ShopTabStatus.None
                }

                it.isPreview() -> {
                    if (it.isStartingSoon) {
                        ShopTabStatus.OrderingSoon
                    } else {
                        ShopTabStatus.Close
                    }
                }

                it.isClose() -> {
                    ShopTabStatus.Close
                }

                else -> ShopTabStatus.None
            }
        }) ?: emptyMap()
    }

    /**
     * After this call, new coroutine launches are cancelled at once and subscriptions added later
     * are unsubscribed immediately, so the presenter cannot be reused.
     */
    fun destroy() {
        coroutineScope.cancel()
        compositeSubscription.unsubscribe()
    }

    /**
     * Every cart change goes through here, so each one restarts the idle timer.
     */
    private fun updateCartInfo(items: Map<Int, OrderDish> = emptyMap()) {
        startCountdown()
        _cartInfoFlow.value = CartInfo(items)
    }


    /**
     * Returns a copy of the current entries, which later cart changes do not affect.
     */
    fun getItemsInCart() = cartInfoFlow.value.items.values.toList()
}
