package com.lorrara.android.cafeteria.alarmlamp

/**
 * Drives the machine's alarm (status) lamps.
 */
interface AlarmLampManager {
    fun closeAllLamp()

    fun controlLamp(lamp: AlarmLamp, status: LampStatus)

    fun controlLampForLoop(lamp: AlarmLamp, status: LampLoopStatus, lampLoopParams: LampLoopParams)
}
