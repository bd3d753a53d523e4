/*
 * Binds to the device's ID-card service on construction, only on models that match isK2, and polls
 * the contactless reader once per second while at least one listener is registered. Polling starts
 * from onServiceConnected. A read with result 0 and a nonzero type byte beeps and passes the raw
 * serial buffer to every registered listener. destroy cancels polling and unbinds.
 */
package com.lorrara.android.sunmimifare

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.RemoteException
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.sunmimifare.extension.isK2
import com.sunmi.idcardservice.IDCardServiceAidl
import com.sunmi.idcardservice.MiFareCardAidl
import java.util.Collections

class SunmiMiFareHelper(private val context: Context, private val mcLogger: MCLogger) {
    /**
     * Set on connect and cleared on disconnect; reads go only through mMiFareService, so a null
     * handle turns each tick into a no-op.
     */
    private var mIdCardService: IDCardServiceAidl? = null
    private var mMiFareService: MiFareCardAidl? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * The synchronized wrapper locks each add and remove; iteration is locked separately in
     * notifyListeners.
     */
    private val mMiFareUidListenerList =
        Collections.synchronizedList(mutableListOf<SunmiMiFareListener>())

    companion object {
        private const val IDCARD_SERVICE_PACKAGE = "com.sunmi.idcardservice"
        private const val IDCARD_SERVICE_ACTION = "com.sunmi.idcard"
        // Polling window: 1000 * 5 * 60 = 300000 ms, ticking every LOOP_TIME, so about 300 read
        // attempts; onFinish starts the next window, so polling goes on until destroy.
        private const val DURATION = 1000L * 5 * 60
        private const val LOOP_TIME = 1000L
        // Passed unchanged to the service's beep call, which defines its unit.
        private const val BEEP_DURATION_TIME = 2
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mcLogger.i("service connect.")
            try {
                mIdCardService = IDCardServiceAidl.Stub.asInterface(service)
                mMiFareService = mIdCardService?.miFareCardService
                if (mMiFareService == null) {
                    mcLogger.e("device not support MiFareService.")
                }
            } catch (e: RemoteException) {
                mcLogger.e("connect exception ${e.message}")
            }
            // Polling starts even if the MiFare handle is null or the cast threw; ticks then skip
            // the read because updateMiFareUid checks the handle.
            startCountdown()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mcLogger.i("service disconnect.")
            // The timer keeps running after a disconnect, but with the handles cleared its ticks
            // read nothing.
            mMiFareService = null
            mIdCardService = null
        }
    }

    /**
     * Cancels the timer before unbinding; unbinding is skipped on non-K2 models, matching init,
     * which only binds on K2.
     */
    fun destroy() {
        stopCountdown()
        unbindIDCardService()
    }

    fun registerMiFareUidListener(listener: SunmiMiFareListener) {
        mMiFareUidListenerList.add(listener)
    }

    fun unRegisterMiFareUidListener(listener: SunmiMiFareListener) {
        mMiFareUidListenerList.remove(listener)
    }

    init {
        // On other models nothing is bound, so polling never starts and listeners are never
        // called.
        if (isK2()) {
            bindIDCardService()
        }
    }

    private fun bindIDCardService() {
        val intent = Intent()
        intent.setPackage(IDCARD_SERVICE_PACKAGE)
        intent.action = IDCARD_SERVICE_ACTION
        // If the bind does not succeed, onServiceConnected never runs and no polling starts.
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindIDCardService() {
        if (isK2()) {
            context.unbindService(mConnection)
        }
    }

    /**
     * Synchronized and cancelling any previous timer first, so a repeated connect callback leaves
     * only one polling loop.
     */
    @Synchronized
    private fun startCountdown() {
        stopCountdown()
        countdownTimer = object : CountDownTimer(DURATION, LOOP_TIME) {
            override fun onTick(millisUntilFinished: Long) {
                // With no listeners the service is not queried at all.
                if (mMiFareUidListenerList.isEmpty()) return
                mcLogger.d("attempt to read card")
                updateMiFareUid()
            }

            override fun onFinish() {
                // Restarting here makes the window repeat indefinitely.
                start()
            }
        }.apply {
            start()
        }
    }

    private fun stopCountdown() {
        countdownTimer?.cancel()
    }

    /**
     * Example: result 0 and type[0] as byte -128 gives typeNo 128 after masking with 0xFF, so it
     * beeps and notifies; type[0] of 0 means no card and nothing happens.
     */
    private fun updateMiFareUid() {
        mMiFareService?.apply {
            // The whole 10-byte snr array is handed to listeners, whatever part of it the service
            // fills.
            val snr = ByteArray(10)
            val type = ByteArray(8)
            val result = try {
                rfCard(type, snr)
            } catch (e: RemoteException) {
                mcLogger.e("read card exception ${e.message}")
                // Returns from updateMiFareUid itself, so a failed read is simply retried on the
                // next tick.
                return
            }
            if (result == 0) {
                val typeNo = (type[0].toInt() and 0xFF)
                if (typeNo != 0) {
                    mcLogger.d("读卡成功后，回调监听器&声音提示&停止轮询")
                    // The beep comes before notification; a beep failure is logged and does not
                    // stop listeners being called.
                    beep()
                    notifyListeners(snr)
                }
            }
        }
    }

    private fun notifyListeners(snr: ByteArray) {
        // Locks the list's own monitor so add and remove wait during forEach; listeners run on the
        // timer's thread with that lock held.
        synchronized(mMiFareUidListenerList) {
            mMiFareUidListenerList.forEach { callback ->
                callback.onMiFareInput(snr)
            }
        }
    }

    private fun beep() {
        try {
            mMiFareService?.beep(BEEP_DURATION_TIME)
        } catch (e: RemoteException) {
            mcLogger.e("声音提示异常 ${e.message}")
        }
    }
}
