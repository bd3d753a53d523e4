/*
 * Implements AlarmLampManager by binding to the status-lamp service on an IO coroutine at
 * construction and forwarding lamp commands to it. Each command launches its own coroutine that
 * first waits for the bind attempt to finish, then calls the remote interface if connected. Enum
 * values become the service's lamp names and integer states through the extension functions at the
 * end. Bind and remote errors are logged rather than passed back to callers.
 */
package com.lorrara.cafeteria.android.alarmlamp.sunmi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.lorrara.android.cafeteria.alarmlamp.AlarmLamp
import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager
import com.lorrara.android.cafeteria.alarmlamp.LampLoopParams
import com.lorrara.android.cafeteria.alarmlamp.LampLoopStatus
import com.lorrara.android.cafeteria.alarmlamp.LampStatus
import com.lorrara.android.cafeteria.logger.MCLogger
import com.sunmi.statuslampmanager.IStateLamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SunmiAlarmLampManager(
    context: Context,
    mcLogger: MCLogger
) : AlarmLampManager {
    /**
     * All work runs in this IO scope, so the public methods return at once and the lamp changes
     * later.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private lateinit var serviceConnection: ServiceConnection
    /**
     * Null until connected and again after a disconnect; every call uses ?., so it is silently
     * skipped while null.
     */
    private var ext: IStateLamp? = null
    /**
     * Cleared by awaitInit after the first completed wait, so later calls do not check it again.
     */
    private var initJob: Deferred<Unit>? = null

    init {
        // Errors from initExt are caught here, so the Deferred always completes normally and
        // awaiting it never rethrows.
        initJob = coroutineScope.async {
            try {
                initExt(context)
            } catch (e: Exception) {
                mcLogger.e(e)
            }
        }
    }

    /**
     * Turns the connection callbacks into one resume: connect, bind failure or disconnect. The
     * isActive checks are needed because callbacks can fire again after the coroutine has resumed,
     * and resuming a finished continuation throws.
     */
    private suspend fun initExt(context: Context) = suspendCancellableCoroutine { cont ->
        try {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    Log.d("SunmiAlarmLampManager", "onServiceConnected")
                    ext = IStateLamp.Stub.asInterface(service)
                    // Later reconnects still update ext even though the continuation is no longer
                    // active.
                    cont.takeIf { it.isActive }?.resume(Unit)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    this@SunmiAlarmLampManager.ext = null
                    cont.takeIf { it.isActive }?.resumeWithException(IllegalStateException("sunmi alarm lamp disconnected"))
                }
            }
            val intent = Intent().apply {
                `package` = "com.sunmi.statuslampmanager"
                action = "com.sunmi.statuslamp.service"
            }
            // A false return from bindService fails the coroutine at once instead of leaving it
            // waiting for a callback.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                cont.takeIf { it.isActive }?.resumeWithException(IllegalStateException("sunmi alarm lamp bind failed"))
            }
        } catch (e: Exception) {
            cont.takeIf { it.isActive }?.resumeWithException(IllegalStateException(e))
        }

    }

    override fun closeAllLamp() {
        // Every call is its own coroutine on IO threads, so commands issued close together can
        // reach the service in any order.
        coroutineScope.launch {
            awaitInit()
            try {
                ext?.closeAllLamp()
            } catch (e: RemoteException) {
                Log.e("SunmiAlarmLampManager", "closeAllLamp failed", e)
            }
        }
    }

    override fun controlLamp(lamp: AlarmLamp, status: LampStatus) {
        coroutineScope.launch {
            awaitInit()
            try {
                // If the bind failed or the service disconnected, ext is null and the call is
                // skipped without any log.
                ext?.controlLamp(
                    status.obtainSunmiLampStatus(),
                    lamp.obtainSunmiLampName()
                )
            } catch (e: RemoteException) {
                Log.e("SunmiAlarmLampManager", "controlLamp failed", e)
            }
        }
    }

    override fun controlLampForLoop(
        lamp: AlarmLamp,
        status: LampLoopStatus,
        lampLoopParams: LampLoopParams
    ) {
        coroutineScope.launch {
            awaitInit()
            try {
                ext?.controlLampForLoop(
                    status.obtainSunmiLampLoopStatus(),
                    lampLoopParams.lightTime.inWholeMilliseconds,
                    lampLoopParams.offTime.inWholeMilliseconds,
                    lamp.obtainSunmiLampName()
                )
            } catch (e: RemoteException) {
                Log.e("SunmiAlarmLampManager", "controlLampForLoop failed", e)
            }
        }
    }

    /**
     * Awaits only while the bind job is still running; once it has finished there is nothing to
     * wait for, and clearing the field skips this check later.
     */
    private suspend fun awaitInit() {
        initJob?.let { job ->
            if (job.isActive) {
                job.await()
            }
        }
        initJob = null
    }
}

/**
 * Maps each colour to the service's LED name; the when has no else, so a new AlarmLamp value will
 * not compile until it is mapped here.
 */
fun AlarmLamp.obtainSunmiLampName(): String {
    return when (this) {
        AlarmLamp.Red -> "Led-1"
        AlarmLamp.Green -> "Led-2"
        AlarmLamp.Blue -> "Led-3"
    }
}

/**
 * 1 for On and 0 for Off, the integer form controlLamp takes.
 */
fun LampStatus.obtainSunmiLampStatus(): Int {
    return when (this) {
        LampStatus.On -> 1
        LampStatus.Off -> 0
    }
}

/**
 * Same 1 and 0 encoding, used for the loop call.
 */
fun LampLoopStatus.obtainSunmiLampLoopStatus(): Int {
    return when (this) {
        LampLoopStatus.On -> 1
        LampLoopStatus.Off -> 0
    }
}
