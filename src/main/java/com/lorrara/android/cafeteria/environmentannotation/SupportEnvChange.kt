/*
 * Marks a field as supporting environment switching, with an optional development domain that
 * defaults to empty.
 */
package com.lorrara.android.cafeteria.environmentannotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class SupportEnvChange(
        val devDomain:String= ""
)
