package com.lorrara.android.cafeteria.alarmlamp

import kotlin.time.Duration

enum class AlarmLamp {
    Red, Green, Blue
}

enum class LampStatus {
    On, Off
}

enum class LampLoopStatus {
    On, Off
}

/**
 * One blink period: the lamp is lit for [lightTime], then dark for [offTime].
 */
data class LampLoopParams(
    val lightTime: Duration,
    val offTime: Duration
)
