package com.lorrara.cafeteria.bot.order

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.Running
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.stubserver.Canteen
import com.nex3z.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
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
    private val presenter get() = (run.top as? OrderController ?: run.top.parentController as OrderController).presenter

    private fun ordering(before: (Canteen) -> Unit = {}): Running {
        run = Running(loggedIn = true) { before(it.canteen) }
        val home = run.top
        run.until { run.app.prefHelper.isReady }
        run.until { if (run.top === home) home.view!!.performClick(); run.top is OrderController }
        run.until { menu.childCount > 0 }
        return run
    }

    private val menu get() = run.view<RecyclerView>(R.id.menu)

    private fun text(id: Int) = run.view<TextView>(id).text.toString()

    /** The row under [list] whose view [id] reads [text]. */
    private fun ViewGroup.row(id: Int, text: String): View =
        children.first { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** Taps this view (or its child [id]) and lets the main looper run what follows for 0.2 s. */
    private fun View.tap(id: Int = View.NO_ID) {
        (if (id == View.NO_ID) this else findViewById(id)).performClick()
        repeat(20) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun dish(name: String) = menu.row(R.id.menuDishTitle, name)

    private val dialog get() = ShadowDialog.getLatestDialog()

    private fun <T : View> dialogView(id: Int): T = dialog.findViewById(id)

    private fun openCart() {
        run.view<View>(R.id.cart).tap()
        run.until { run.view<View>(R.id.cartContentView).visibility == View.VISIBLE && cart.childCount > 0 }
    }

    private val cart get() = run.view<RecyclerView>(R.id.cartContent)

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
        repeat(2) {
            run.until { run.top is OrderController }
            dish("炒饭").tap(R.id.menuDishAdd)
            run.until { run.top is AddCategoryDishDialog }
            dialogView<ViewGroup>(R.id.dynamic_content).children.filterIsInstance<FlowLayout>().single().row(R.id.nameTv, "加蛋").tap()
            dialogView<View>(R.id.ok).tap()
        }
        run.until { run.top is OrderController }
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
        run.view<View>(R.id.confirm).tap()
        run.until { run.view<View>(R.id.cartContentView).visibility == View.VISIBLE }
        assertEquals("支付", text(R.id.confirm))
        val confirm = run.view<View>(R.id.confirm)
        run.until { confirm.performClick(); run.top is PaymentController }
        val order = run.server.canteen.orders.values.single()
        // 1800 + 300, 1800 + 250 to pay; one of each taken from stock.
        assertEquals(2100 to 2050, order.amount to order.pay)
        assertEquals(listOf(1, 1), listOf(1001, 1003).map { run.server.canteen.dishes[it]!!.inventory.sold })
    }

    @Test
    fun inventoryInsufficientRemovesTheDishesAndReloads() {
        ordering()
        dish("牛肉面").tap()
        dish("豆浆").tap()
        dish("豆浆").tap(R.id.menuDishAdd)
        // Meanwhile another machine sells one of the two 豆浆.
        run.server.canteen.dishes[1003]!!.inventory.sold = 1
        openCart()
        run.view<View>(R.id.confirm).tap()
        run.until { run.toast == "库存不足" }
        assertEquals(listOf("牛肉面"), presenter.getItemsInCart().map { it.name })
        assertEquals(" x1", text(R.id.count))
        run.until { menu.childCount > 0 }
        assertTrue(run.server.canteen.orders.isEmpty())
    }
}
