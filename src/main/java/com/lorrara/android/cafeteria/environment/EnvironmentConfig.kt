package com.lorrara.android.cafeteria.environment

import android.content.Context
import com.lorrara.android.cafeteria.environmentconfig.bean.DomainBean
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.environmentconfig.listener.OnEnvironmentChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server environments the app can run against, and the chosen one. The environment switcher
 * reaches this object by reflection (environmentconfig/Constants.kt names it and its functions).
 * Without [initEnv], or in a release build, the product environment is in use; in a debug build
 * the one picked last (kept in shared preferences) comes back at start.
 */
object EnvironmentConfig {
    private const val PREFS_NAME = "mc_environment_config"
    private const val KEY_ENVIRONMENT = "environment"

    /** The domains the app calls (the canteen backend, AppModule's base URL). */
    private const val CANTEEN_DOMAIN = "www.canteen.example"

    private fun domains(environment: String = "") =
        mapOf(CANTEEN_DOMAIN to DomainBean(domain = CANTEEN_DOMAIN, environment = environment))

    private val product = EnvironmentBean(
        name = "product",
        clientId = "cafeteria-vm",
        clientSecret = "cafeteria-vm-secret",
        isProduct = true,
        domainEnvironmentMap = domains()
    )

    private val environments = listOf(
        product,
        EnvironmentBean(
            name = "sandbox",
            environment = "sandbox",
            clientId = "cafeteria-vm-sandbox",
            clientSecret = "cafeteria-vm-sandbox-secret",
            isProduct = false,
            isHeader = true,
            domainEnvironmentMap = domains("sandbox")
        ),
        EnvironmentBean(name = "custom", isProduct = false, domainEnvironmentMap = domains())
    )

    @Volatile
    private var current: EnvironmentBean = product

    private val listeners = CopyOnWriteArrayList<OnEnvironmentChangeListener>()

    fun initEnv(context: Context, isDebug: Boolean) {
        current = if (isDebug) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ENVIRONMENT, null)
                ?.let { EnvironmentBean.parse(it) }
                ?: product
        } else {
            product
        }
    }

    fun getEnvironmentList(): List<EnvironmentBean> = environments

    fun getEnvironment(): EnvironmentBean = current

    /**
     * Keeps the environment for the next start and tells every listener the old and the new one.
     */
    fun setEnvironment(context: Context, environment: EnvironmentBean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_ENVIRONMENT, environment.toJson())
            .apply()
        val old = current
        current = environment
        listeners.forEach { it.onEnvironmentChanged(old, environment) }
    }

    fun addOnEnvironmentChangeListener(listener: OnEnvironmentChangeListener) {
        listeners.add(listener)
    }
}
