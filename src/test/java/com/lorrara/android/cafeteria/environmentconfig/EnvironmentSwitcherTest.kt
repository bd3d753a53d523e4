/*
 * Robolectric tests that drive EnvironmentSwitcherActivity and check what EnvironmentConfig holds
 * and announces afterwards. setUp initialises the config as a release build and registers a
 * listener that records each change as an old-to-new name pair and keeps the newest bean. pick
 * opens the activity, lays out its list and clicks an entry by its shown name. The tests cover the
 * default list and choice, the persistence of a pick across re-initialisation, the custom entry's
 * typed environment, and the notification posted in debug mode only.
 */
package com.lorrara.android.cafeteria.environmentconfig

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.android.cafeteria.environment.EnvironmentConfig
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.environmentconfig.listener.OnEnvironmentChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentSwitcherTest {
    private val context = RuntimeEnvironment.getApplication()
    private val changes = mutableListOf<Pair<String, String>>()
    private var last: EnvironmentBean? = null

    @Before
    fun setUp() {
        EnvironmentConfig.initEnv(context, false)
        EnvironmentConfig.addOnEnvironmentChangeListener(object : OnEnvironmentChangeListener {
            override fun onEnvironmentChanged(oldEnvironment: EnvironmentBean, newEnvironment: EnvironmentBean) {
                changes.add(oldEnvironment.name to newEnvironment.name)
                last = newEnvironment
            }
        })
    }

    /** Opens the switcher and clicks the list entry with that name. */
    private fun pick(name: String): EnvironmentSwitcherActivity {
        val activity = Robolectric.buildActivity(EnvironmentSwitcherActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.envList)
        // Without measure and layout the RecyclerView creates no children, so childCount would be
        // 0 and indexOf would return -1. The 480×800 area has to be large enough for every entry
        // to be laid out.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text }
        // indexOf works on the laid-out children, so the name must belong to an entry that is
        // currently on screen.
        list.getChildAt(names.indexOf(name)).performClick()
        // Runs the work the click posts on the main looper, so the activity's finish and the
        // listener call happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun productIsTheDefaultAndAPickedEnvironmentIsKeptAndAnnounced() {
        assertEquals(listOf("product", "sandbox", "custom"), EnvironmentConfig.getEnvironmentList().map { it.name })
        assertEquals("product", EnvironmentConfig.getEnvironment().name)
        assertTrue(EnvironmentConfig.getEnvironment().isProduct)

        // Picking a listed environment other than custom finishes the switcher straight away.
        assertTrue(pick("sandbox").isFinishing)
        assertEquals(listOf("product" to "sandbox"), changes)
        assertEquals("sandbox", EnvironmentConfig.getEnvironment().name)

        // kept for the next start of a debug build; a release build stays on product
        EnvironmentConfig.initEnv(context, false)
        assertEquals("product", EnvironmentConfig.getEnvironment().name)
        EnvironmentConfig.initEnv(context, true)
        assertEquals("sandbox", EnvironmentConfig.getEnvironment().name)
    }

    @Test
    fun customEnvironmentTakesTheTypedEnvironmentAndTheOnlyClient() {
        val activity = pick("custom")
        // The custom entry keeps the activity open and shows ll_custom for typing instead.
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_custom).visibility)
        activity.findViewById<EditText>(R.id.edit_environment_all).setText("feature-42")
        activity.findViewById<View>(R.id.tv_confirm).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(listOf("product" to "custom"), changes)
        assertEquals("feature-42", last!!.environment)
        // The custom bean takes the typed environment string, while clientId is fixed to the
        // single client the test expects.
        assertEquals("cafeteria-vm-sandbox", last!!.clientId)
        assertEquals(last, EnvironmentConfig.getEnvironment())
    }

    @Test
    fun debugBuildsPostTheSwitcherNotification() {
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // With false nothing is posted, so the notification manager stays empty.
        EnvironmentSwitcher.initEnvironmentSwitcher(context, false)
        assertTrue(notifications.allNotifications.isEmpty())

        EnvironmentSwitcher.initEnvironmentSwitcher(context, true)
        // The notification is fetched by the id the switcher posts it under.
        val notification = notifications.getNotification(9999)
        // The content text carries the current environment's name, which is product after setUp's
        // release initialisation.
        assertEquals("当前环境：product---", shadowOf(notification).contentText)
        assertEquals(
            EnvironmentSwitcherActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component?.className
        )
    }
}
