/*
 * Declares the cafeteria backend's HTTP calls for Retrofit. Each call returns an rx Observable of
 * the parsed body type. The calls cover device setup (init, login), plans and shops, a menu's
 * dishes, waiting numbers, orders (place, pay, status, cancel, ticket) and checkout payment slips.
 */
package com.lorrara.cafeteria.bot.repo

import com.lorrara.cafeteria.bot.repo.data.InitRequest
import com.lorrara.cafeteria.bot.repo.data.InitResponse
import com.lorrara.cafeteria.bot.repo.data.LoginRequest
import com.lorrara.cafeteria.bot.repo.data.LoginResponse
import com.lorrara.cafeteria.bot.repo.data.MenuResponse
import com.lorrara.cafeteria.bot.repo.data.OrderRequest
import com.lorrara.cafeteria.bot.repo.data.OrderResponse
import com.lorrara.cafeteria.bot.repo.data.PayRequest
import com.lorrara.cafeteria.bot.repo.data.PayResponse
import com.lorrara.cafeteria.bot.repo.data.PaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.PaymentSlipResponse
import com.lorrara.cafeteria.bot.repo.data.Response
import com.lorrara.cafeteria.bot.repo.data.ShopsResponse
import com.lorrara.cafeteria.bot.repo.data.SyncPaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.SyncPaymentSlipResponse
import com.lorrara.cafeteria.bot.repo.data.WaitingNumberRequest
import com.lorrara.cafeteria.bot.repo.data.WaitingNumberResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * The cafeteria backend. Every response carries resultCode/resultDescription (see [Response]).
 */
interface Service {
    /**
     * Each path is relative and resolves against the base URL of the Retrofit instance that
     * AppModule's provideService receives.
     */
    @POST("vm/init")
    fun init(@Body request: InitRequest): Observable<InitResponse>

    @POST("oauth/token")
    fun login(@Body request: LoginRequest): Observable<LoginResponse>

    @GET("vm/plans-and-shops")
    fun plansAndShops(): Observable<ShopsResponse>

    /**
     * Both ids become path segments, so shopId 3 and menuId 7 request vm/shops/3/menus/7/dishes.
     */
    @GET("vm/shops/{shopId}/menus/{menuId}/dishes")
    fun queryDishes(@Path("shopId") shopId: Int, @Path("menuId") menuId: Int): Observable<MenuResponse>

    @POST("vm/cafeterias/{cafeteriaId}/waiting-numbers")
    fun queryWaitingNumber(
        @Path("cafeteriaId") cafeteriaId: Int,
        @Body request: WaitingNumberRequest
    ): Observable<WaitingNumberResponse>

    @POST("vm/orders")
    fun placeOrder(@Body request: OrderRequest): Observable<OrderResponse>

    /**
     * pay, queryOrderStatus and queryTicketData all parse their body as PayResponse.
     */
    @POST("vm/orders/pay")
    fun pay(@Body request: PayRequest): Observable<PayResponse>

    /**
     * orderId 42 requests vm/orders/42/status.
     */
    @GET("vm/orders/{orderId}/status")
    fun queryOrderStatus(@Path("orderId") orderId: Long): Observable<PayResponse>

    /**
     * Unlike the other order calls, this one puts orderId after the action segment, and it answers
     * with the bare Response.
     */
    @POST("vm/orders/cancel/{orderId}")
    fun cancelOrder(@Path("orderId") orderId: Long): Observable<Response>

    @POST("vm/payment-slips")
    fun createPaymentSlip(@Body request: PaymentSlipRequest): Observable<PaymentSlipResponse>

    @POST("vm/payment-slips/sync")
    fun syncCheckoutPaymentSlip(@Body request: SyncPaymentSlipRequest): Observable<SyncPaymentSlipResponse>

    @GET("vm/orders/{orderId}/ticket")
    fun queryTicketData(@Path("orderId") orderId: Long): Observable<PayResponse>
}
