package com.lorrara.cafeteria.bot.order

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.Running
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.common.oneDayDuration
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.repo.data.CartInfo
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.Inventory
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import com.lorrara.cafeteria.bot.repo.data.Plan
import com.lorrara.cafeteria.bot.repo.data.Raw
import com.lorrara.cafeteria.bot.repo.data.Shop
import com.lorrara.cafeteria.bot.repo.data.ShopSettings
import com.lorrara.cafeteria.bot.repo.data.Special
import com.lorrara.cafeteria.bot.repo.data.SpecItem
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.stubserver.Canteen
import com.nex3z.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Ordering as the program reaches it: logged in with a printer, a tap on Home opens
 * OrderController, whose first shop (A, open all day on the stand-in server) shows its menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp")
class OrderTest {
    private lateinit var run: Running
    private val presenter get() = (run.top as OrderController).presenter

    /** Starts the program ([before] prepares the canteen server), taps Home and waits for the menu. */
    private fun ordering(before: (Canteen) -> Unit = {}) {
        run = Running(loggedIn = true) { before(it.canteen) }
        val home = run.top
        run.until { run.app.prefHelper.isReady }
        run.until { if (run.top === home) home.view!!.performClick(); run.top is OrderController }
        run.until { menu.childCount > 0 }
    }

    private val menu get() = run.view<RecyclerView>(R.id.menu)

    private fun text(id: Int) = run.view<TextView>(id).text.toString()

    /** The row of this list whose view [id] reads [text]. */
    private fun ViewGroup.row(id: Int, text: String): View =
        children.first { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** Taps this view (or its child [id]), then lets the main looper run what follows. */
    private fun View.tap(id: Int = View.NO_ID, millis: Int = 200) {
        (if (id == View.NO_ID) this else findViewById(id)).performClick()
        repeat(millis / 10) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun dish(name: String) = menu.row(R.id.menuDishTitle, name)

    private val dialog get() = ShadowDialog.getLatestDialog()

    private fun <T : View> dialogView(id: Int): T = dialog.findViewById(id)

    /** Opens the cart and waits out its 400 ms slide. */
    private fun openCart() {
        run.view<View>(R.id.cart).tap(millis = 600)
        assertEquals(View.VISIBLE, run.view<View>(R.id.cartContentView).visibility)
    }

    private val cart get() = run.view<RecyclerView>(R.id.cartContent)

    /** Adds 炒饭 once more, with one egg, through its spec dialog. */
    private fun addFriedRiceWithEgg() {
        dish("炒饭").tap(R.id.menuDishAdd)
        run.until { run.top is AddCategoryDishDialog }
        dialogView<ViewGroup>(R.id.dynamic_content).children.filterIsInstance<FlowLayout>().single().row(R.id.nameTv, "加蛋").tap()
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController }
    }

    @Test
    fun shopTabsSectionsAndDishesFromTheServer() {
        ordering()
        val shops = run.view<TabLayout>(R.id.pagerTab)
        assertEquals(listOf("A 一号档口", "B 二号档口"), (0 until shops.tabCount).map {
            val tab = shops.getTabAt(it)!!.customView!!
            "${tab.findViewById<TextView>(R.id.title).text} ${tab.findViewById<TextView>(R.id.subTitle).text}"
        })
        val sections = run.view<TabLayout>(R.id.sectionTab)
        assertEquals(listOf("主食", "饮品"), (0 until sections.tabCount).map {
            sections.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title).text.toString()
        })
        assertEquals(listOf("- 主食 -", "牛肉面", "炒饭", "- 饮品 -", "豆浆"), menu.children.map {
            (it.findViewById<TextView>(R.id.menuDishTitle) ?: it.findViewById(R.id.title)).text.toString()
        }.toList())
        // 豆浆 shows its member price beside the regular one.
        val soy = dish("豆浆")
        assertEquals(listOf("2.5", "会员价", "3.0"), listOf(R.id.menuDishPrice, R.id.price_unit, R.id.original_price).map {
            soy.findViewById<TextView>(it).text.toString()
        })
        assertTrue(text(R.id.time).startsWith("星河食堂"))
        // Shop B takes orders or previews its next meal, 盖饭 first either way.
        shops.getTabAt(1)!!.select()
        run.until { menu.children.any { it.findViewById<TextView>(R.id.menuDishTitle)?.text == "宫保鸡丁饭" } }
        assertEquals("盖饭", sections.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun addAndRemoveDishesWithTotals() {
        ordering()
        // A tap on a dish adds one; on a dish in the cart it opens the row's +/- buttons.
        dish("牛肉面").tap()
        dish("牛肉面").tap()
        dish("牛肉面").tap(R.id.menuDishAdd)
        dish("豆浆").tap()
        assertEquals("x2", dish("牛肉面").findViewById<TextView>(R.id.menuDishCount).text.toString())
        assertEquals(" x3", text(R.id.count))
        // 1800 x 2 + 300, or with 豆浆's member price 250.
        assertEquals("38.5 / 39.0", text(R.id.price))
        dish("牛肉面").tap(R.id.menuDishRemove)
        assertEquals(" x2", text(R.id.count))

        openCart()
        cart.row(R.id.cartDishTitle, "豆浆").tap(R.id.cartAddDish)
        cart.row(R.id.cartDishTitle, "牛肉面").tap(R.id.cartRemoveDish)
        // A row brought to zero stays in the open cart; closing the cart drops it.
        assertEquals("0", cart.row(R.id.cartDishTitle, "牛肉面").findViewById<TextView>(R.id.cartDishCount).text.toString())
        assertEquals(" x2" to "5.0 / 6.0", text(R.id.count) to text(R.id.price))
        // Only 2 豆浆 are in stock: a third is refused.
        cart.row(R.id.cartDishTitle, "豆浆").tap(R.id.cartAddDish)
        run.until { run.toast == "「豆浆」已没有更多库存" }
        run.view<View>(R.id.hide).tap()
        run.until { run.view<View>(R.id.cartContentView).visibility == View.GONE }
        assertEquals(listOf("豆浆"), presenter.getItemsInCart().map { it.name })
    }

    @Test
    fun dishWithSpecsThroughAddCategoryDishDialog() {
        // 炒饭 takes a portion (one of, 水饺's) beside its ingredients (any of).
        ordering { it.dishes[1002]!!.specs = it.dishes[2003]!!.specs + it.dishes[1002]!!.specs }
        dish("炒饭").tap()
        run.until { run.top is AddCategoryDishDialog }
        assertEquals("炒饭", dialogView<TextView>(R.id.new_title).text.toString())
        val price = { dialogView<TextView>(R.id.dishPrice).text.toString() }
        assertEquals("¥ 15.0 / 15.0", price())
        val content = dialogView<ViewGroup>(R.id.dynamic_content)
        val portions = content.children.filterIsInstance<RecyclerView>().single()
        portions.children.first { (it as RadioButton).text.startsWith("大份") }.tap()
        assertEquals("¥ 18.0 / 18.0", price())
        val ingredients = content.children.filterIsInstance<FlowLayout>().single()
        ingredients.row(R.id.nameTv, "加肉").tap()
        // 加肉 costs 5.0, 4.0 at the member price.
        assertEquals("¥ 22.0 / 23.0", price())
        val egg = ingredients.row(R.id.nameTv, "加蛋")
        repeat(3) { egg.tap() }
        // At most two eggs.
        assertEquals("x2" to false, egg.findViewById<TextView>(R.id.countTv).text.toString() to egg.isEnabled)
        egg.tap(R.id.minusV)
        assertEquals("¥ 24.0 / 25.0", price())
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController }

        assertEquals(" x1" to "24.0 / 25.0", text(R.id.count) to text(R.id.price))
        openCart()
        val row = cart.row(R.id.cartDishTitle, "炒饭")
        assertEquals("大份/加蛋/加肉", row.findViewById<TextView>(R.id.cartSpec).text.toString())
    }

    @Test
    fun removeCategoryDishDialogCountsPerSpecCombination() {
        ordering()
        // Plain, then with one egg twice.
        dish("炒饭").tap()
        run.until { run.top is AddCategoryDishDialog }
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController }
        repeat(2) { addFriedRiceWithEgg() }
        assertEquals(" x3", text(R.id.count))

        dish("炒饭").tap(R.id.menuDishRemove)
        run.until { run.top is RemoveCategoryDishDialog }
        assertEquals("炒饭", dialogView<TextView>(R.id.title).text.toString())
        val rows = dialogView<RecyclerView>(R.id.content)
        run.until { rows.childCount == 2 }
        assertEquals(listOf("x1", "x2"), rows.children.map { it.findViewById<TextView>(R.id.dishCount).text.toString() }.toList())
        rows.row(R.id.dishTitle, "加蛋").tap(R.id.remove)
        rows.getChildAt(0).tap(R.id.remove)
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController }
        assertEquals(" x1" to "17.0", text(R.id.count) to text(R.id.price))
    }

    @Test
    fun clearCartThroughClearCartDialog() {
        ordering()
        dish("牛肉面").tap()
        openCart()
        run.view<View>(R.id.clearCart).tap()
        run.until { run.top is ClearCartDialog }
        assertEquals("是否清空购物车?", dialogView<TextView>(R.id.content).text.toString())
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController && text(R.id.count) == " x0" }
        assertEquals("0.0", text(R.id.price))
    }

    @Test
    fun waitingNumbersOnTheShopTabs() {
        ordering { canteen ->
            // Three paid orders wait at shop A.
            repeat(3) { canteen.orders[it.toLong()] = Canteen.Order().apply { status = Canteen.PAID; numbers[1] = it + 1 } }
        }
        val tab = run.view<TabLayout>(R.id.pagerTab).getTabAt(0)!!.customView!!
        run.until { tab.findViewById<View>(R.id.waitingNumberGroup).visibility == View.VISIBLE }
        assertEquals("3 人等餐", tab.findViewById<TextView>(R.id.waitingNumber).text.toString())
    }

    @Test
    fun placeOrderOpensPayment() {
        ordering()
        dish("牛肉面").tap()
        dish("豆浆").tap()
        // The first tap opens the cart, the second places the order.
        run.view<View>(R.id.confirm).tap(millis = 600)
        assertEquals(View.VISIBLE to "支付", run.view<View>(R.id.cartContentView).visibility to text(R.id.confirm))
        run.view<View>(R.id.confirm).tap()
        run.until { run.top is PaymentController }
        val order = run.server.canteen.orders.values.single()
        // 1800 + 300, 1800 + 250 to pay; one of each taken from stock.
        assertEquals(2100 to 2050, order.amount to order.pay)
        assertEquals(listOf(1, 1), listOf(1001, 1003).map { run.server.canteen.dishes[it]!!.inventory.sold })
    }

    @Test
    fun placeOrderFailures() {
        ordering()
        dish("牛肉面").tap()
        dish("豆浆").tap()
        dish("豆浆").tap(R.id.menuDishAdd)
        // Meanwhile other machines sell both 豆浆: the order drops them and the menu reloads without them.
        run.server.canteen.dishes[1003]!!.inventory.sold = 2
        openCart()
        run.view<View>(R.id.confirm).tap()
        run.until { run.toast == "库存不足" }
        run.until { menu.children.none { it.findViewById<TextView>(R.id.menuDishTitle)?.text == "豆浆" } }
        assertEquals(listOf("牛肉面"), presenter.getItemsInCart().map { it.name })
        assertEquals(" x1", text(R.id.count))
        assertTrue(run.server.canteen.orders.isEmpty())

        // A dish taken off the menu: back to Home, whose shops reload.
        run.server.canteen.dishes[1001]!!.removed = true
        openCart()
        run.view<View>(R.id.confirm).tap()
        run.until { run.top is HomeController && run.toast == "菜单已过期，正在更新至最新菜单。" }
        assertTrue(run.server.canteen.orders.isEmpty())
    }

    @Test
    fun aSoldOutDishLeavesTheCartInEverySpecCombination() {
        ordering()
        dish("牛肉面").tap()
        dish("炒饭").tap()
        run.until { run.top is AddCategoryDishDialog }
        dialogView<View>(R.id.ok).tap()
        run.until { run.top is OrderController }
        addFriedRiceWithEgg()
        run.server.canteen.dishes[1002]!!.inventory.apply { type = "finite"; total = 1 }
        openCart()
        run.view<View>(R.id.confirm).tap()
        run.until { run.toast == "库存不足" }
        assertEquals(listOf("牛肉面"), presenter.getItemsInCart().map { it.name })
    }

    @Test
    @Config(qualifiers = "w540dp-h480dp")
    fun sectionTabsFollowTheList() {
        ordering()
        val sections = run.view<TabLayout>(R.id.sectionTab)
        val list = menu.layoutManager as GridLayoutManager
        // A tab scrolls the list to its section's header.
        sections.getTabAt(1)!!.view.tap()
        assertEquals(3, list.findFirstVisibleItemPosition())
        // Scrolling the list selects the section in view.
        menu.smoothScrollToPosition(0)
        run.until { sections.selectedTabPosition == 0 }
        assertEquals(0, list.findFirstVisibleItemPosition())
    }

    @Test
    fun cartTotalsWithSpecsIngredientsAndMemberPrices() {
        fun member(price: Int?) = price?.let { listOf(Special("member", it, "会员价")) }
        fun dish(id: Int, price: Int, special: Int? = null) =
            Dish(id, "d$id", 1, true, false, Raw(price, 1, member(special), null), null, Inventory("finite", 3, 1, false), "A")
        fun item(name: String, extra: Int, special: Int? = null, count: Int = 0) =
            SpecItem(name, extra, member(special), count = count, isDefault = null)
        val rice = dish(1, 1500)
        // A portion (an item without count counts once) and two servings of meat, 4.0 each to members.
        val full = OrderDish(2, rice, listOf(item("大份", 300), item("加肉", 500, 400, count = 2)))
        assertEquals(listOf("28.0", "26.0"), listOf(full.totalPriceText, full.specialPriceText))
        // A dish's own member price stands for the whole, its specs included; no discount, no second price.
        val soy = OrderDish(1, dish(2, 300, 250), listOf(item("热", 100)))
        val noodles = OrderDish(3, dish(3, 1800))
        assertEquals(listOf(400, 250, 1800, 1800), listOf(soy.totalPrice, soy.specialPrice, noodles.totalPrice, noodles.specialPrice))
        assertEquals("", noodles.specialPriceText)
        val cart = CartInfo(listOf(full, soy, noodles).associateBy { it.bucketHashCode() })
        assertEquals(listOf(6, 2800 * 2 + 400 + 1800 * 3, 2600 * 2 + 250 + 1800 * 3), listOf(cart.count, cart.amount, cart.discountAmount))
        // The same dish with the same specs stacks at any count; other specs take their own line.
        assertEquals(full.bucketHashCode(), full.increase().bucketHashCode())
        assertNotEquals(full.bucketHashCode(), OrderDish(dish = rice).bucketHashCode())
        // 2 of 3 left in stock.
        assertEquals(listOf(true, false), listOf(full.isAvailable(), full.increase().isAvailable()))
        // An ingredient's limit: its max, the stock left, the smaller of both, or none.
        assertEquals(listOf(2, 3, 2, Int.MAX_VALUE), listOf(2 to -1, -1 to 3, 5 to 2, -1 to -1).map { (max, total) ->
            SpecItem("加蛋", 200, null, max = max, total = total, isDefault = null).max()
        })
    }

    @Test
    fun mealPlanStatusOfAShop() {
        val now = TimeUtils.currentSeconds()
        fun plan(from: Long, to: Long, menu: Int = 11) = Plan(1, "", "", now + from, now + to, menu)
        fun shop(vararg plans: Plan, next: Plan? = null, status: String = Shop.STATUS_OPEN) =
            Shop(1, "", 1, "", "A", ShopSettings(status), "1", 1, plans.toList(), next).apply { refreshMealPlan() }
        val ending = shop(plan(-600, 600))
        // Ordering in the last 15 minutes: the page is next refreshed at the end, else when it starts ending.
        assertTrue(ending.isOrdering() && ending.isEndingSoon && ending.nextUpdateMealPlanPageDuration().inWholeSeconds in 598..600)
        assertTrue(shop(plan(-600, 3600)).nextUpdateMealPlanPageDuration().inWholeSeconds in 2698..2700)
        // A plan without a menu takes no orders; the next one is previewed, soon when under 30 minutes away.
        val soon = shop(plan(-600, 600, menu = 0), plan(1200, 3600))
        assertTrue(soon.isPreview() && soon.isStartingSoon && soon.nextUpdateMealPlanPageDuration().inWholeSeconds in 1198..1200)
        // Without a later plan today, tomorrow's first plan is previewed, a day on.
        val tomorrow = shop(plan(-7200, -3600), next = plan(-3600, -1800))
        assertTrue(tomorrow.isPreview() && !tomorrow.isStartingSoon && tomorrow.nextPlan!!.from == now - 3600 + oneDayDuration)
        // A closed shop stays closed during its plans.
        assertTrue(shop(plan(-600, 600), status = "closed").isClose())
    }
}
