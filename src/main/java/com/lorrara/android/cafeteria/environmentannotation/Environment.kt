/*
 * Field-level metadata for one switchable environment: credentials, environment value, extra text
 * defaulting to "{}", and default, header and production flags.
 */
package com.lorrara.android.cafeteria.environmentannotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * BINARY retention keeps it in compiled classes but hides it from runtime reflection.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class Environment(
        val clientId:String,
        val clientSecret:String,
        val environment:String,
        val ext:String = "{}",
        /**
         * 是否为默认环境
         */
        val isDefault:Boolean = false,
        /**
         * 是否为header，默认为否
         */
        val isHeader: Boolean = false,
        /**
         * 是否为生产环境，默认是
         */
        val isProduct: Boolean = true)
