package com.lorrara.cafeteria.bot

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorrara.cafeteria.bot.payment.PaymentController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ordering from Home: shop tabs, the menu from the stand-in backend, the cart and its dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = KIOSK)
class OrderingTest {
    private val run = Running(loggedIn = true)
    private val order = run.openOrdering()

    private fun tabs(id: Int) = run.home.findViewById<TabLayout>(id).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun cart() = order.presenter.getItemsInCart().associate { it.name to it.count }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun menuDishesSpecsAndTheCartDialogs() {
        assertEquals(listOf("A", "B"), tabs(R.id.pagerTab))
        assertEquals(listOf("主食", "饮品"), tabs(R.id.sectionTab))
        run.dish("牛肉面").performClick()
        run.until { cart() == mapOf("牛肉面" to 1) }
        assertEquals("18.0", run.home.findViewById<TextView>(R.id.price).text.toString())

        // A dish with specs goes through AddCategoryDishDialog: its ingredients, then OK.
        run.dish("炒饭").performClick()
        var spec = run.dialog()
        val ingredients = spec.findViewById<ViewGroup>(R.id.dynamic_content)
        fun ingredient(name: String) = ingredients.all().first { it.id == R.id.nameTv && (it as TextView).text.toString() == name }.parent as View
        ingredient("加蛋").performClick()
        spec.findViewById<View>(R.id.ok).performClick()
        run.until { order.presenter.getItemsInCart().any { it.name == "炒饭" && it.specs!!.map { s -> s.name } == listOf("加蛋") } }

        // Removing a dish with specs asks which of its entries, in RemoveCategoryDishDialog.
        run.until { run.dish("炒饭").findViewById<View>(R.id.menuDishRemove).isShown }
        run.dish("炒饭").findViewById<View>(R.id.menuDishRemove).performClick()
        spec = run.dialog()
        run.until { run.rows(R.id.content, R.id.dishTitle, spec.window!!.decorView).isNotEmpty() }
        run.rows(R.id.content, R.id.dishTitle, spec.window!!.decorView).getValue("加蛋").findViewById<View>(R.id.remove).performClick()
        spec.findViewById<View>(R.id.ok).performClick()
        run.until { cart() == mapOf("牛肉面" to 1) }

        run.home.findViewById<View>(R.id.clearCart).performClick()
        run.dialog().findViewById<View>(R.id.ok).performClick()
        run.until { cart().isEmpty() }
    }

    @Test
    fun anOrderShortOfStockLosesThoseDishesThenGoesToPayment() {
        run.dish("牛肉面").performClick()
        run.dish("豆浆").performClick()
        run.until { cart() == mapOf("牛肉面" to 1, "豆浆" to 1) }
        // The dish tapped last shows its +/- buttons.
        run.until { run.dish("豆浆").findViewById<View>(R.id.menuDishAdd).isShown }
        run.dish("豆浆").findViewById<View>(R.id.menuDishAdd).performClick()
        run.until { cart()["豆浆"] == 2 }
        // Another machine sells one of the two 豆浆 left.
        run.server.canteen.dishes.getValue(1003).inventory.sold = 1
        run.placeOrder()
        run.until { run.toast == "库存不足" }
        assertEquals(mapOf("牛肉面" to 1), cart())
        // The shop's menu reloads, which closes the cart.
        run.until { !run.home.findViewById<View>(R.id.cartContentView).isShown }

        run.placeOrder()
        run.until { run.top is PaymentController }
        // The backend's total of the order: one 牛肉面.
        assertEquals(1800, run.server.canteen.orders.values.single().amount)
    }
}
