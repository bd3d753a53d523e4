/*
 * Checks under Robolectric that SunmiMiFareHelper, on a SUNMI K2, binds the ID card service and
 * hands each card's UID to a registered listener, and that on another model no read is delivered.
 * helper() maps the service's bind intent to IDCardServiceStandIn, builds the helper and registers
 * a listener that appends to reads. tick() then advances the main looper's clock, and the helper's
 * binding and reads happen during those ticks.
 */
package com.lorrara.android.sunmimifare

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.lorrara.android.cafeteria.testLogger
import com.sunmi.idcardservice.IDCardServiceStandIn
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SunmiMiFareHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = IDCardServiceStandIn()
    /**
     * Holds every code given to the listener, in order of arrival, so the tests can check both how
     * many reads arrived and their bytes.
     */
    private val reads = mutableListOf<ByteArray>()

    private fun helper(): SunmiMiFareHelper {
        // This is registered before the helper is built, so any bind with this package and action
        // resolves to service.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setPackage("com.sunmi.idcardservice").setAction("com.sunmi.idcard"),
            ComponentName("com.sunmi.idcardservice", "IDCardService"), service
        )
        return SunmiMiFareHelper(context, testLogger(context)).apply {
            registerMiFareUidListener(object : SunmiMiFareListener {
                override fun onMiFareInput(code: ByteArray) {
                    reads.add(code)
                }
            })
        }
    }

    /**
     * Runs every main-looper task due within the next 1000 ms of the shadow clock.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

    @Test
    fun aCardOnTheReaderReachesTheListenerOnK2() {
        // The model is set before helper() because the model decides whether the reader gets bound
        // at all.
        ShadowBuild.setModel("SUNMI K2")
        helper()
        tick()
        // With no card on the reader, a tick delivers nothing.
        assertTrue(reads.isEmpty())

        service.reader.putCard(4, byteArrayOf(0x12, 0x34, 0x56, 0x78))
        tick()
        assertEquals(1, reads.size)
        // The 4-byte UID arrives as a 10-byte array, zero-filled after it: 12 34 56 78 becomes 12
        // 34 56 78 0 0 0 0 0 0.
        assertArrayEquals(byteArrayOf(0x12, 0x34, 0x56, 0x78, 0, 0, 0, 0, 0, 0), reads[0])
        // Each delivered read also makes the reader beep once.
        assertEquals(1, service.reader.beeps)

        // polling goes on past its five-minute window
        service.reader.takeCard()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        service.reader.putCard(4, byteArrayOf(0x12))
        tick()
        assertEquals(2, reads.size)
    }

    @Test
    fun otherModelsDoNotBindTheReader() {
        // Any model other than the K2 one, such as this one, leaves the reader unbound.
        ShadowBuild.setModel("rk3288")
        helper()
        service.reader.putCard(4, byteArrayOf(1))
        tick()
        // Two ticks give both a bind and a later poll time to happen; reads must still stay empty.
        tick()
        assertTrue(reads.isEmpty())
    }
}
