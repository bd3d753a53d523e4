package com.lorrara.android.cafeteria.alarmlamp

/**
 * For machines without a lamp: every call does nothing.
 */
class SimpleAlarmLampManager : AlarmLampManager {
    override fun closeAllLamp() {
    }

    override fun controlLamp(lamp: AlarmLamp, status: LampStatus) {
    }

    override fun controlLampForLoop(lamp: AlarmLamp, status: LampLoopStatus, lampLoopParams: LampLoopParams) {
    }
}
