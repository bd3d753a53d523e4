/*
 * In debug builds, loads the environment config class by reflection, calls initEnv and then reads
 * the current environment. It then posts an ongoing notification that shows that environment and
 * opens EnvironmentSwitcherActivity when tapped.
 */
package com.lorrara.android.cafeteria.environmentconfig

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean

object EnvironmentSwitcher {

    fun initEnvironmentSwitcher(context: Application, isDebug: Boolean) {
        // Release builds return here, so no class lookup or notification happens.
        if (!isDebug) return
        //反射调用
        val clazz = Class.forName("$PACKAGE_NAME.$ENVIRONMENT_CONFIG_FILE_NAME")
        // Methods are invoked on objectInstance, so the class must be a Kotlin object, and
        // Boolean::class.java means initEnv must take a primitive boolean.
        clazz.getMethod(FUNCTION_NAME_ENVIRONMENT_INIT, Context::class.java, Boolean::class.java)
                .invoke(clazz.kotlin.objectInstance, context, isDebug)
        // The cast throws ClassCastException if getEnvironment returns anything other than an
        // EnvironmentBean.
        val environment =
            clazz.getMethod(FUNCTION_NAME_GET_ENVIRONMENT).invoke(clazz.kotlin.objectInstance) as EnvironmentBean
        val intent = Intent(context, EnvironmentSwitcherActivity::class.java)
        val p = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The title keeps the last package segment, e.g. "com.example.app" gives "app". Being
        // ongoing and not auto-cancelled keeps the notification visible.
        val notification: Notification = NotificationCompat.Builder(context, "envConfig")
                .setSmallIcon(R.drawable.ic_env_notification)
                .setContentTitle("示例环境配置 ${context.packageName.split(".").last()}")
                .setContentText("当前环境：${environment.name}---${environment.environment}")
                .setAutoCancel(false)
                .setContentIntent(p)
                .setOngoing(true)
                .build()

        val nm =
            ContextCompat.getSystemService(context, NotificationManager::class.java)

        // Notification channels exist only from Android O, and this channel id must match the
        // builder's "envConfig".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    "envConfig",
                    "config",
                    NotificationManager.IMPORTANCE_HIGH
            )
            nm?.createNotificationChannel(channel)
        }
        // The fixed id 9999 makes each call replace the earlier notification rather than add
        // another.
        nm?.notify(9999, notification)
    }
}
