/*
 * Declares a class-level marker annotation that is kept only in source and dropped at compile
 * time.
 */
package com.lorrara.checkout.android.anno

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class MerchantTargetAction
