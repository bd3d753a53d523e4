package com.lorrara.cafeteria.android.alarmlamp.sunmi

import com.lorrara.android.cafeteria.alarmlamp.AlarmLamp
import com.lorrara.android.cafeteria.alarmlamp.LampLoopStatus
import com.lorrara.android.cafeteria.alarmlamp.LampStatus

/**
 * Maps each lamp colour to the LED name the Sunmi lamp API expects; the exhaustive when forces an
 * update here whenever AlarmLamp gains a value.
 */
fun AlarmLamp.obtainSunmiLampName(): String {
    return when (this) {
        AlarmLamp.Red -> "Led-1"
        AlarmLamp.Green -> "Led-2"
        AlarmLamp.Blue -> "Led-3"
    }
}

fun LampStatus.obtainSunmiLampStatus(): Int {
    return when (this) {
        LampStatus.On -> 1
        LampStatus.Off -> 0
    }
}

fun LampLoopStatus.obtainSunmiLampLoopStatus(): Int {
    return when (this) {
        LampLoopStatus.On -> 1
        LampLoopStatus.Off -> 0
    }
}
