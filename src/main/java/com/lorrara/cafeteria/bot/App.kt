/*
 * Starts the app's Dagger graph when the process begins and lets the user switch server
 * environments in non-release builds. onCreate builds the component and injects this object's own
 * fields first. Only then does it use them: it shares the logger through a top-level variable,
 * sets up Sentry and calls the logger's report. When the environment changes, the listener clears
 * the stored login and tokens, opens Home as a fresh task and then kills the process. On the next
 * start the graph is rebuilt against the new environment.
 */
package com.lorrara.cafeteria.bot

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lorrara.android.cafeteria.environment.EnvironmentConfig
import com.lorrara.android.cafeteria.environmentconfig.EnvironmentSwitcher
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.environmentconfig.listener.OnEnvironmentChangeListener
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.utils.killApplications
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.SentryConfig
import com.lorrara.cafeteria.bot.common.isProductRelease
import com.lorrara.cafeteria.bot.common.mcLogger as appMcLogger
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.home.HomeModule
import com.lorrara.cafeteria.bot.home.LoginController
import com.lorrara.cafeteria.bot.order.OrderController
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class App : Application(), OnEnvironmentChangeListener {

    /**
     * Uses the Default dispatcher and is never cancelled, so launched work lasts as long as the
     * process.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    lateinit var appComponent: Component
    /**
     * This field and orderComponent are not assigned in this class, and reading them before
     * assignment throws.
     */
    lateinit var homeComponent: HomeController.Component
    lateinit var orderComponent: OrderController.Component

    @Inject
    lateinit var prefHelper: PrefHelper

    @Inject
    lateinit var mcLogger: MCLogger

    @Inject
    lateinit var sentryConfig: SentryConfig

    override fun onCreate() {
        super.onCreate()
        // The listener is only registered here, so onEnvironmentChanged can only fire in
        // non-release builds.
        if (!isProductRelease()) {
            EnvironmentSwitcher.initEnvironmentSwitcher(this, true)
            EnvironmentConfig.addOnEnvironmentChangeListener(this)
        }

        appComponent = DaggerApp_Component.builder()
            .appModule(AppModule(this))
            .build()

        // This must run before the next lines, which read the lateinit fields it fills.
        appComponent.inject(this@App)

        // Code that cannot be injected reads the logger through this shared variable.
        appMcLogger = mcLogger

        sentryConfig.setupSentryConfig()

        mcLogger.report()
    }

    companion object {

        /**
         * Returns null when the context is null or its application context is not an App.
         */
        fun from(context: Context?): App? {
            val maybeApp = context?.applicationContext
            return maybeApp as? App
        }
    }

    @Singleton
    @dagger.Component(modules = [AppModule::class, LoggerModule::class])
    interface Component {
        fun inject(home: Home)
        fun inject(app: App)
        fun inject(controller: LoginController)

        /**
         * Builds the Home subcomponent on top of this singleton graph.
         */
        fun plus(module: HomeModule): HomeController.Component
    }

    override fun onEnvironmentChanged(
        oldEnvironment: EnvironmentBean,
        newEnvironment: EnvironmentBean
    ) {
        coroutineScope.launch {
            // The credentials are cleared first, so the relaunched Home starts logged out.
            prefHelper.setLoginStatus(false)
                .setAccessToken("")
                .setRefreshToken("")
            delay(500)
            startActivity(Intent(this@App, Home::class.java).apply {
                // NEW_TASK is needed to start an activity from the Application context, and
                // CLEAR_TASK drops the activities already open.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            this@App.killApplications()
        }
    }

}
