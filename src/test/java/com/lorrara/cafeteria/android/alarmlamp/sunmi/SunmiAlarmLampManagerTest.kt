/*
 * Checks that SunmiAlarmLampManager's lamp calls reach the bound lamp service as named LEDs with
 * string values. StateLampStandIn keeps the current state as a map from LED name to value. Every
 * check waits with awaitUntil instead of asserting at once, because a call may reach the service
 * only after it has returned.
 */
package com.lorrara.cafeteria.android.alarmlamp.sunmi

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.lorrara.android.cafeteria.alarmlamp.AlarmLamp
import com.lorrara.android.cafeteria.alarmlamp.LampLoopParams
import com.lorrara.android.cafeteria.alarmlamp.LampLoopStatus
import com.lorrara.android.cafeteria.alarmlamp.LampStatus
import com.lorrara.android.cafeteria.awaitUntil
import com.lorrara.android.cafeteria.testLogger
import com.sunmi.statuslampmanager.StateLampStandIn
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SunmiAlarmLampManagerTest {
    @Test
    fun lampCallsReachTheLampServiceWithSunmiNamesAndValues() {
        val context = RuntimeEnvironment.getApplication()
        val lamp = StateLampStandIn()
        // Any bind with this package and action gets lamp as its binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setPackage("com.sunmi.statuslampmanager").setAction("com.sunmi.statuslamp.service"),
            ComponentName("com.sunmi.statuslampmanager", "StateLampService"), lamp
        )
        val manager = SunmiAlarmLampManager(context, testLogger(context))

        manager.controlLamp(AlarmLamp.Red, LampStatus.On)
        manager.controlLampForLoop(AlarmLamp.Blue, LampLoopStatus.On, LampLoopParams(2.seconds, 500.milliseconds))
        // Red maps to Led-1 and Blue to Led-3. The loop value reads "loop 1 2000/500": the status
        // comes first, then 2 seconds and 500 ms, both in milliseconds.
        awaitUntil { lamp.lamps == mapOf("Led-1" to "on", "Led-3" to "loop 1 2000/500") }

        manager.controlLamp(AlarmLamp.Red, LampStatus.Off)
        // Turning a lamp off removes its key from the map instead of storing an off value, and the
        // Blue loop is left as it was.
        awaitUntil { lamp.lamps == mapOf("Led-3" to "loop 1 2000/500") }

        manager.controlLamp(AlarmLamp.Green, LampStatus.On)
        // Green maps to Led-2; only the keys are checked.
        awaitUntil { lamp.lamps.keys == setOf("Led-2", "Led-3") }
        manager.closeAllLamp()
        // closeAllLamp clears every LED, including the looping one.
        awaitUntil { lamp.lamps.isEmpty() }
    }
}
