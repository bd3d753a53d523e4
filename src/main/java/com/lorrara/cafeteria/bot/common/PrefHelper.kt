/*
 * Keeps this device's settings in one private SharedPreferences file: a ready flag, a code, a
 * lasting UUID, the cafeteria id and name, API tokens, login state and server address. Every
 * getter reads with a fallback default. Every setter writes through the core-ktx edit block, which
 * applies the change in the background while later reads see it at once. The function-style
 * setters return this helper so calls can be chained, and the uuid getter creates and saves an
 * identifier the first time it finds none.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import java.util.UUID

class PrefHelper(context: Context) {
    /**
     * Every property below reads and writes this one named file, so separate PrefHelper instances
     * in the process see the same stored values.
     */
    private val sp: SharedPreferences = context.getSharedPreferences("cafeteria.device", Context.MODE_PRIVATE)

    var isReady: Boolean
        get() = sp.getBoolean(KEY_IS_READY, false)
        set(ready) {
            with(sp) {
                edit {
                    putBoolean(KEY_IS_READY, ready)
                }
            }
        }



    var code: String
        get() = sp.getString(KEY_CODE, "") ?: ""
        set(code) {
            with(sp) {
                edit {
                    putString(KEY_CODE, code)
                }
            }
        }


    /**
     * 为空时生成新的 UUID 并保存
     */
    var uuid: String
        get() {
            // A null and an empty value both count as missing, so storing an empty uuid through
            // the setter makes the next read generate a fresh one.
            val uuid = sp.getString(KEY_UUID, "")
            if (uuid.isNullOrEmpty()) {
                val newUUID = UUID.randomUUID().toString()
                with(sp) {
                    edit {
                        putString(KEY_UUID, newUUID)
                    }
                }
                // The new value is returned directly; later reads find the stored copy and return
                // the same string until the setter replaces it.
                return newUUID
            }
            return uuid
        }
        set(uuid) {
            with(sp) {
                edit {
                    putString(KEY_UUID, uuid)
                }
            }
        }


    /**
     * Returns -1 when no cafeteria id has been stored.
     */
    fun getCafeteriaId() = sp.getInt(KEY_CAFETERIA_ID, -1)

    /**
     * apply hands back this helper, so for example setCafeteriaId(3).setCafeteriaName(name) chains
     * two writes.
     */
    fun setCafeteriaId(id: Int) = apply {
        with(sp) {
            edit {
                putInt(KEY_CAFETERIA_ID, id)
            }
        }
    }


    fun getCafeteriaName() = sp.getString(KEY_CAFETERIA_NAME, "") ?: ""

    fun setCafeteriaName(name: String) = apply {
        with(sp) {
            edit {
                putString(KEY_CAFETERIA_NAME, name)
            }
        }
    }


    /**
     * api token 相关定义
     */
    fun getAccessToken() = sp.getString(KEY_ACCESS_TOKEN, "") ?: ""

    fun setAccessToken(token: String) = apply {
        with(sp) {
            edit {
                putString(KEY_ACCESS_TOKEN, token)
            }
        }
    }

    fun getRefreshToken() = sp.getString(KEY_REFRESH_TOKEN, "") ?: ""

    fun setRefreshToken(token: String) = apply {
        with(sp) {
            edit {
                putString(KEY_REFRESH_TOKEN, token)
            }
        }
    }

    /**
     * 登录状态
     */
    fun setLoginStatus(status: Boolean) = apply {
        with(sp) {
            edit {
                putBoolean(KEY_LOGIN_STATUS, status)
            }
        }
    }

    fun getLoginStatus(): Boolean = sp.getBoolean(KEY_LOGIN_STATUS, false)


    /**
     * 服务器地址
     */
    fun getHostAddress() = sp.getString(KEY_HOST_ADDRESS, "127.0.0.1") ?: "127.0.0.1"

    fun setHostAddress(address: String) = apply {
        with(sp) {
            edit {
                putString(KEY_HOST_ADDRESS, address)
            }
        }
    }

    /**
     * Fixed value, not kept in preferences; this getter always returns the same string.
     */
    val deviceType: String
        get() = "userSmartWaiter"

    companion object {
        const val KEY_DEVICE = "cafeteria.device"

        const val KEY_IS_READY = "cafeteria.device.isReady"
        const val KEY_CODE = "cafeteria.device.code"
        const val KEY_UUID = "cafeteria.device.uuid"

        const val KEY_CAFETERIA_ID = "cafeteria.id"
        const val KEY_CAFETERIA_NAME = "cafeteria.name"

        const val KEY_ACCESS_TOKEN = "cafeteria.api.accessToken"
        const val KEY_REFRESH_TOKEN = "cafeteria.api.refreshToken"

        const val KEY_LOGIN_STATUS = "cafeteria.isLogin"

        const val KEY_HOST_ADDRESS = "cafeteria.server.address"

        const val KEY_PRINT_TYPE = "cafeteria.print.type"
    }
}
