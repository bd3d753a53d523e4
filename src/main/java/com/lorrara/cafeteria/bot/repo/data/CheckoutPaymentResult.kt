/*
 * Reports a checkout outcome as Success or Fail, each with a code and message; being sealed, a
 * when over it can be exhaustive.
 */
package com.lorrara.cafeteria.bot.repo.data

sealed class CheckoutPaymentResult(val code: Int, val message: String) {

    class Success(code: Int, message: String): CheckoutPaymentResult(code, message)

    class Fail(code: Int, message: String): CheckoutPaymentResult(code, message)
}
