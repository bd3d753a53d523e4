/*
 * Supplies the app-wide singletons from the Application context: the HTTP stack, preferences,
 * helpers and device hardware. Retrofit is built from PrefHelper, MCLogger and the
 * EnvironmentBean, and it in turn produces Service. The environment is read once, so changing it
 * needs a new graph; App gets one by restarting the process. The printer and the alarm lamp are
 * chosen by isK2(), and UserTicketPrinter wraps whichever printer was chosen.
 */
package com.lorrara.cafeteria.bot

import android.content.Context
import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager
import com.lorrara.android.cafeteria.alarmlamp.SimpleAlarmLampManager
import com.lorrara.android.cafeteria.environment.EnvironmentConfig
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.rockchipvm.RockchipVmPrinter
import com.lorrara.android.cafeteria.printer.sunmivm.SunmiVmPrinter
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter
import com.lorrara.android.cafeteria.utils.KeyboardHelper
import com.lorrara.android.sunmimifare.SunmiMiFareHelper
import com.lorrara.android.sunmimifare.extension.isK2
import com.lorrara.cafeteria.android.alarmlamp.sunmi.SunmiAlarmLampManager
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.ResourcesHelper
import com.lorrara.cafeteria.bot.common.ToastHelper
import com.lorrara.cafeteria.bot.common.isProductRelease
import com.lorrara.cafeteria.bot.repo.ApplyEnvironmentInterceptor
import com.lorrara.cafeteria.bot.repo.ClientAuthInterceptor
import com.lorrara.cafeteria.bot.repo.Service
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideRetrofit(
        prefHelper: PrefHelper,
        mcLogger: MCLogger,
        environmentBean: EnvironmentBean
    ): Retrofit {
        // Writes each request as a curl command to MCLogger under the tag "OkHttpCurl".
        val curlLogger = CurlInterceptor(object : Logger{
            override fun log(message: String) {
                mcLogger.tag("OkHttpCurl").d(message)
            }
        })
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val clientAuthInterceptor = ClientAuthInterceptor(prefHelper, environmentBean)
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Connect, write and read each time out after 10 seconds.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in the order they are added. Auth runs first, then
        // the environment interceptor in non-release builds, so the logging and curl interceptors
        // see the request as those two changed it.
        okHttpClientBuilder.addInterceptor(clientAuthInterceptor)
        if (!isProductRelease()) {
            okHttpClientBuilder.addInterceptor(ApplyEnvironmentInterceptor())
        }
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
            .addInterceptor(curlLogger)
        return Retrofit.Builder()
            .client(okHttpClientBuilder.build())
            .baseUrl("https://www.canteen.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createAsync())
            .build()
    }

    @Provides
    @Singleton
    fun provideSunmiMiFareHelper(mcLogger: MCLogger): SunmiMiFareHelper {
        return SunmiMiFareHelper(context, mcLogger)
    }

    @Provides
    @Singleton
    fun provideKeyboardHelper(): KeyboardHelper {
        return KeyboardHelper()
    }

    @Provides
    @Singleton
    fun provideService(retrofit: Retrofit): Service {
        // Retrofit generates the Service implementation from its annotated interface.
        return retrofit.create(Service::class.java)
    }

    @Provides
    @Singleton
    fun provideToastHelper(): ToastHelper {
        // ToastHelper is an object, so the same instance is returned every time.
        return ToastHelper
    }

    @Provides
    @Singleton
    fun providePrefHelper(): PrefHelper {
        return PrefHelper(context)
    }

    @Provides
    @Singleton
    fun provideApiEnvironment(): EnvironmentBean {
        // Read once, because the provider is a singleton; an environment switched later is only
        // seen after the graph is rebuilt.
        return EnvironmentConfig.getEnvironment();
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        // The context passed in by App is the Application itself, so it is safe to keep for the
        // life of the process.
        return context
    }

    @Provides
    @Singleton
    fun provideResourcesHelper(context: Context): ResourcesHelper {
        return ResourcesHelper(context)
    }

    @Provides
    @Singleton
    fun provideUserTicketPrinter(printer: BasePrinter): UserTicketPrinter {
        return UserTicketPrinter(printer)
    }

    @Provides
    @Singleton
    fun providePrinter(context: Context): BasePrinter {
        // K2 devices get the Sunmi printer; every other device gets the Rockchip printer.
        return if (isK2()) {
            SunmiVmPrinter(context, false)
        } else {
            RockchipVmPrinter(context, false)
        }
    }

    @Provides
    @Singleton
    fun provideAlarmLampManager(context: Context, mcLogger: MCLogger): AlarmLampManager {
        // Only K2 devices get a Sunmi lamp manager; other devices fall back to
        // SimpleAlarmLampManager.
        return if (isK2())  {
            SunmiAlarmLampManager(context, mcLogger)
        } else {
            SimpleAlarmLampManager()
        }
    }

}
