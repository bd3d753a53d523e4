/*
 * Builds the app's Dagger object graph. Builder collects the modules, and A_ComponentImpl wires
 * one cached provider per app-wide binding. Two nested subcomponents for the home and order
 * screens reuse those providers but make their per-screen objects fresh. A caller builds the
 * component first, then calls inject on App, Home or LoginController, or chains plus(HomeModule)
 * and plus(OrderModule) to reach the screen injectors. App-wide objects live in DoubleCheck
 * providers owned by A_ComponentImpl, so every lookup through those providers, from this component
 * or its subcomponents, returns the same instance.
 */
package com.lorrara.cafeteria.bot;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager;
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean;
import com.lorrara.android.cafeteria.logger.MCLogger;
import com.lorrara.android.cafeteria.printer.base.BasePrinter;
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter;
import com.lorrara.android.cafeteria.utils.KeyboardHelper;
import com.lorrara.android.sunmimifare.SunmiMiFareHelper;
import com.lorrara.cafeteria.bot.common.PrefHelper;
import com.lorrara.cafeteria.bot.common.ResourcesHelper;
import com.lorrara.cafeteria.bot.common.SentryConfig;
import com.lorrara.cafeteria.bot.common.SentryConfig_Factory;
import com.lorrara.cafeteria.bot.common.ToastHelper;
import com.lorrara.cafeteria.bot.home.HomeController;
import com.lorrara.cafeteria.bot.home.HomeController_MembersInjector;
import com.lorrara.cafeteria.bot.home.HomeModule;
import com.lorrara.cafeteria.bot.home.HomePresenter;
import com.lorrara.cafeteria.bot.home.HomePresenter_Factory;
import com.lorrara.cafeteria.bot.home.LoginController;
import com.lorrara.cafeteria.bot.home.LoginController_MembersInjector;
import com.lorrara.cafeteria.bot.home.LoginPresenter;
import com.lorrara.cafeteria.bot.order.CartAdapter;
import com.lorrara.cafeteria.bot.order.MenuPageController;
import com.lorrara.cafeteria.bot.order.MenuPageController_MembersInjector;
import com.lorrara.cafeteria.bot.order.OrderController;
import com.lorrara.cafeteria.bot.order.OrderController_MembersInjector;
import com.lorrara.cafeteria.bot.order.OrderModule;
import com.lorrara.cafeteria.bot.order.OrderModule_ProvideLinearLayoutManagerFactory;
import com.lorrara.cafeteria.bot.order.OrderModule_ProvidePresenterFactory;
import com.lorrara.cafeteria.bot.order.OrderModule_ProvideSectionAdapterFactory;
import com.lorrara.cafeteria.bot.order.OrderPresenter;
import com.lorrara.cafeteria.bot.payment.PaymentController;
import com.lorrara.cafeteria.bot.payment.PaymentController_MembersInjector;
import com.lorrara.cafeteria.bot.payment.PaymentPresenter;
import com.lorrara.cafeteria.bot.payment.PaymentResultController;
import com.lorrara.cafeteria.bot.payment.PaymentResultController_MembersInjector;
import com.lorrara.cafeteria.bot.repo.Service;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds only the static builder entry point; the private constructor keeps it from being
 * instantiated.
 */
public final class DaggerApp_Component {
  private DaggerApp_Component() {
  }

  /**
   * Each call returns a new, empty Builder, so two builds give two separate graphs, each with its
   * own cached singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule appModule;

    private LoggerModule loggerModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with a NullPointerException instead of failing later
      // inside build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    /**
     * AppModule has no default, so if appModule was never called, checkBuilderRequirement throws
     * IllegalStateException. LoggerModule is optional and falls back to a new no-argument
     * instance.
     */
    public App.Component build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      return new A_ComponentImpl(appModule, loggerModule);
    }
  }

  /**
   * Root component: owns the provider field for every app-scoped binding and is the outer instance
   * that the inner subcomponent classes read from.
   */
  private static final class A_ComponentImpl implements App.Component {
    /**
     * Self reference handed to subcomponents so they reach these providers through a named field.
     */
    private final A_ComponentImpl appComponentImpl = this;

    private Provider<PrefHelper> providePrefHelperProvider;

    private Provider<MCLogger> provideMcLoggerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<EnvironmentBean> provideApiEnvironmentProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<Service> provideServiceProvider;

    private Provider<ToastHelper> provideToastHelperProvider;

    private Provider<KeyboardHelper> provideKeyboardHelperProvider;

    private Provider<ResourcesHelper> provideResourcesHelperProvider;

    private Provider<AlarmLampManager> provideAlarmLampManagerProvider;

    private Provider<SentryConfig> sentryConfigProvider;

    private Provider<HomePresenter> homePresenterProvider;

    private Provider<BasePrinter> providePrinterProvider;

    private Provider<UserTicketPrinter> provideUserTicketPrinterProvider;

    private Provider<SunmiMiFareHelper> provideSunmiMiFareHelperProvider;

    /**
     * Not cached: each call builds a new LoginPresenter. Its Service, PrefHelper and
     * EnvironmentBean come from the shared DoubleCheck providers, so two LoginController
     * injections get separate presenters over the same helpers.
     */
    private LoginPresenter loginPresenter() {
      return new LoginPresenter(provideServiceProvider.get(), providePrefHelperProvider.get(), provideApiEnvironmentProvider.get());
    }

    /**
     * All provider fields are set here, before any inject or plus call can run, so no getter ever
     * sees an unassigned provider.
     */
    private A_ComponentImpl(AppModule appModuleParam, LoggerModule loggerModuleParam) {

      initialize(appModuleParam, loggerModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final LoggerModule loggerModuleParam) {
      // Order matters because each factory stores the provider references it is given, so a
      // provider must be assigned before it is passed on. Moving the McLogger line above the
      // Context line, for example, would store null and fail with a NullPointerException on the
      // first get. DoubleCheck wraps every factory so its module method runs once and the result
      // is reused.
      this.providePrefHelperProvider = DoubleCheck.provider(AppModule_ProvidePrefHelperFactory.create(appModuleParam));
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
      // McLogger depends on Context and PrefHelper, which is why both are assigned on the lines
      // above it.
      this.provideMcLoggerProvider = DoubleCheck.provider(LoggerModule_ProvideMcLoggerFactory.create(loggerModuleParam, provideContextProvider, providePrefHelperProvider));
      this.provideApiEnvironmentProvider = DoubleCheck.provider(AppModule_ProvideApiEnvironmentFactory.create(appModuleParam));
      // Retrofit pulls PrefHelper, McLogger and EnvironmentBean, and Service is built from
      // Retrofit on the next line, so Context, then McLogger, then Retrofit, then Service must
      // stay in this order.
      this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, providePrefHelperProvider, provideMcLoggerProvider, provideApiEnvironmentProvider));
      this.provideServiceProvider = DoubleCheck.provider(AppModule_ProvideServiceFactory.create(appModuleParam, provideRetrofitProvider));
      this.provideToastHelperProvider = DoubleCheck.provider(AppModule_ProvideToastHelperFactory.create(appModuleParam));
      this.provideKeyboardHelperProvider = DoubleCheck.provider(AppModule_ProvideKeyboardHelperFactory.create(appModuleParam));
      this.provideResourcesHelperProvider = DoubleCheck.provider(AppModule_ProvideResourcesHelperFactory.create(appModuleParam, provideContextProvider));
      this.provideAlarmLampManagerProvider = DoubleCheck.provider(AppModule_ProvideAlarmLampManagerFactory.create(appModuleParam, provideContextProvider, provideMcLoggerProvider));
      this.sentryConfigProvider = DoubleCheck.provider(SentryConfig_Factory.create(providePrefHelperProvider));
      // HomePresenter is held as a singleton here, so HomeController, OrderController,
      // PaymentController and every orderPresenter() call receive the same instance.
      this.homePresenterProvider = DoubleCheck.provider(HomePresenter_Factory.create(provideContextProvider, providePrefHelperProvider, provideServiceProvider, provideApiEnvironmentProvider, sentryConfigProvider, provideMcLoggerProvider));
      this.providePrinterProvider = DoubleCheck.provider(AppModule_ProvidePrinterFactory.create(appModuleParam, provideContextProvider));
      // UserTicketPrinter wraps the shared BasePrinter, so it must follow the printer line;
      // HomeController gets that same BasePrinter.
      this.provideUserTicketPrinterProvider = DoubleCheck.provider(AppModule_ProvideUserTicketPrinterFactory.create(appModuleParam, providePrinterProvider));
      this.provideSunmiMiFareHelperProvider = DoubleCheck.provider(AppModule_ProvideSunmiMiFareHelperFactory.create(appModuleParam, provideMcLoggerProvider));
    }

    @Override
    public void inject(LoginController loginController) {
      injectLoginController(loginController);
    }

    @Override
    public void inject(Home home) {
      injectHome(home);
    }

    @Override
    public void inject(App app) {
      injectApp(app);
    }

    /**
     * HomeModule is only null-checked; the returned subcomponent reads all of its objects from
     * this component's providers.
     */
    @Override
    public HomeController.Component plus(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return new HC_ComponentImpl(appComponentImpl, homeModule);
    }

    /**
     * Fills the fields through the static setters in a fixed order. Only the presenter is new per
     * call; the toast and pref helpers are the shared instances.
     */
    private LoginController injectLoginController(LoginController instance) {
      LoginController_MembersInjector.injectPresenter(instance, loginPresenter());
      LoginController_MembersInjector.injectToastHelper(instance, provideToastHelperProvider.get());
      LoginController_MembersInjector.injectPrefHelper(instance, providePrefHelperProvider.get());
      return instance;
    }

    /**
     * Every value comes from a cached provider, so all Home instances injected by one component
     * share the same six helpers.
     */
    private Home injectHome(Home instance) {
      Home_MembersInjector.injectToastHelper(instance, provideToastHelperProvider.get());
      Home_MembersInjector.injectKeyboardHelper(instance, provideKeyboardHelperProvider.get());
      Home_MembersInjector.injectPrefHelper(instance, providePrefHelperProvider.get());
      Home_MembersInjector.injectResourcesHelper(instance, provideResourcesHelperProvider.get());
      Home_MembersInjector.injectAlarmLampManager(instance, provideAlarmLampManagerProvider.get());
      Home_MembersInjector.injectMcLogger(instance, provideMcLoggerProvider.get());
      return instance;
    }

    /**
     * App receives the same SentryConfig, PrefHelper and McLogger instances that HomePresenter was
     * built with.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectSentryConfig(instance, sentryConfigProvider.get());
      App_MembersInjector.injectPrefHelper(instance, providePrefHelperProvider.get());
      App_MembersInjector.injectMcLogger(instance, provideMcLoggerProvider.get());
      return instance;
    }

    /**
     * Home-screen subcomponent; as an inner class it reaches the outer component's providers
     * directly and holds no state beyond its self reference.
     */
    private final class HC_ComponentImpl implements HomeController.Component {
      private final HC_ComponentImpl homeComponentImpl = this;

      private HC_ComponentImpl(A_ComponentImpl appComponentImplParam, HomeModule homeModuleParam) {

      }

      @Override
      public void inject(HomeController homeController) {
        injectHomeController(homeController);
      }

      /**
       * Each call gives a new order subcomponent bound to the given OrderModule, which it uses for
       * its per-screen objects.
       */
      @Override
      public OrderController.Component plus(OrderModule orderModule) {
        Preconditions.checkNotNull(orderModule);
        return new OC_ComponentImpl(appComponentImpl, homeComponentImpl, orderModule);
      }

      /**
       * All four fields receive shared app-wide instances; nothing here is created per controller.
       */
      private HomeController injectHomeController(HomeController instance) {
        HomeController_MembersInjector.injectPresenter(instance, appComponentImpl.homePresenterProvider.get());
        HomeController_MembersInjector.injectPrefHelper(instance, appComponentImpl.providePrefHelperProvider.get());
        HomeController_MembersInjector.injectPrinter(instance, appComponentImpl.providePrinterProvider.get());
        HomeController_MembersInjector.injectToastHelper(instance, appComponentImpl.provideToastHelperProvider.get());
        return instance;
      }
    }

    /**
     * Order-screen subcomponent: keeps the OrderModule and builds per-screen objects (presenters,
     * adapters, layout managers) through private helpers that make a new request on every call.
     */
    private final class OC_ComponentImpl implements OrderController.Component {
      private final OC_ComponentImpl orderComponentImpl = this;

      private final A_ComponentImpl appComponentImpl;

      private final HC_ComponentImpl homeComponentImpl;

      private final OrderModule orderModule;

      /**
       * Calls the module's providePresenter on every use, passing the shared Service, PrefHelper,
       * HomePresenter and McLogger. Nothing in this class caches the result, so whether the
       * controllers, CartAdapter and PaymentPresenter share one OrderPresenter depends on that
       * module method.
       */
      private OrderPresenter orderPresenter() {
        return OrderModule_ProvidePresenterFactory.providePresenter(orderModule, appComponentImpl.provideServiceProvider.get(), appComponentImpl.providePrefHelperProvider.get(), appComponentImpl.homePresenterProvider.get(), appComponentImpl.provideMcLoggerProvider.get());
      }

      /**
       * Makes its own orderPresenter() call, so injecting an OrderController asks the module for a
       * presenter twice: once for the controller field and once for this adapter.
       */
      private CartAdapter cartAdapter() {
        return new CartAdapter(appComponentImpl.provideContextProvider.get(), orderPresenter());
      }

      /**
       * Asks the module on each call, so OrderController and PaymentResultController each make a
       * separate request.
       */
      private LinearLayoutManager linearLayoutManager() {
        return OrderModule_ProvideLinearLayoutManagerFactory.provideLinearLayoutManager(orderModule, appComponentImpl.provideContextProvider.get());
      }

      /**
       * Built directly with new. Its OrderPresenter comes from another orderPresenter() call, and
       * its ticket printer is the shared UserTicketPrinter.
       */
      private PaymentPresenter paymentPresenter() {
        return new PaymentPresenter(appComponentImpl.provideServiceProvider.get(), orderPresenter(), appComponentImpl.provideUserTicketPrinterProvider.get(), appComponentImpl.providePrefHelperProvider.get(), appComponentImpl.provideMcLoggerProvider.get());
      }

      private OC_ComponentImpl(A_ComponentImpl appComponentImplParam,
          HC_ComponentImpl homeComponentImplParam, OrderModule orderModuleParam) {
        // This field shadows the outer class's field of the same name and holds the same object.
        this.appComponentImpl = appComponentImplParam;
        this.homeComponentImpl = homeComponentImplParam;
        this.orderModule = orderModuleParam;


      }

      @Override
      public void inject(OrderController orderController) {
        injectOrderController(orderController);
      }

      @Override
      public void inject(MenuPageController menuPageController) {
        injectMenuPageController(menuPageController);
      }

      @Override
      public void inject(PaymentController paymentController) {
        injectPaymentController(paymentController);
      }

      @Override
      public void inject(PaymentResultController paymentResultController) {
        injectPaymentResultController(paymentResultController);
      }

      /**
       * The presenter and the cart adapter each trigger an orderPresenter() call; the layout
       * manager is a fresh module request.
       */
      private OrderController injectOrderController(OrderController instance) {
        OrderController_MembersInjector.injectHomePresenter(instance, appComponentImpl.homePresenterProvider.get());
        OrderController_MembersInjector.injectResourcesHelper(instance, appComponentImpl.provideResourcesHelperProvider.get());
        OrderController_MembersInjector.injectPresenter(instance, orderPresenter());
        OrderController_MembersInjector.injectCartAdapter(instance, cartAdapter());
        OrderController_MembersInjector.injectCartLayoutManager(instance, linearLayoutManager());
        OrderController_MembersInjector.injectToastHelper(instance, appComponentImpl.provideToastHelperProvider.get());
        OrderController_MembersInjector.injectMcLogger(instance, appComponentImpl.provideMcLoggerProvider.get());
        return instance;
      }

      private MenuPageController injectMenuPageController(MenuPageController instance) {
        // The section adapter comes straight from the module with no shared dependencies, one
        // request per injection.
        MenuPageController_MembersInjector.injectSectionedAdapter(instance, OrderModule_ProvideSectionAdapterFactory.provideSectionAdapter(orderModule));
        MenuPageController_MembersInjector.injectPresenter(instance, orderPresenter());
        MenuPageController_MembersInjector.injectMcLogger(instance, appComponentImpl.provideMcLoggerProvider.get());
        return instance;
      }

      private PaymentController injectPaymentController(PaymentController instance) {
        PaymentController_MembersInjector.injectHomePresenter(instance, appComponentImpl.homePresenterProvider.get());
        // paymentPresenter() builds a new PaymentPresenter on each injection, which in turn asks
        // the module for an OrderPresenter.
        PaymentController_MembersInjector.injectPresenter(instance, paymentPresenter());
        PaymentController_MembersInjector.injectToastHelper(instance, appComponentImpl.provideToastHelperProvider.get());
        PaymentController_MembersInjector.injectSunmiMiFareHelper(instance, appComponentImpl.provideSunmiMiFareHelperProvider.get());
        PaymentController_MembersInjector.injectKeyboardHelper(instance, appComponentImpl.provideKeyboardHelperProvider.get());
        return instance;
      }

      private PaymentResultController injectPaymentResultController(PaymentResultController instance) {
        // The adapter setter receives a LinearLayoutManager from the module, one request per
        // injection.
        PaymentResultController_MembersInjector.injectAdapter(instance, linearLayoutManager());
        return instance;
      }
    }
  }
}
