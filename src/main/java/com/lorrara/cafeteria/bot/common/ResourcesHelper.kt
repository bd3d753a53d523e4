/*
 * Wraps the Resources of a given Context so strings, formatted strings, colours, drawables and
 * fonts can be loaded by resource id.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

/**
 * 获取 资源文件 字符串辅助类，
 */
class ResourcesHelper(val context: Context) {

    private val resources = context.resources

    /**
     * 获取 资源文件 字符串
     */
    fun getString(id: Int): String {
        return resources.getString(id)
    }

    /**
     * 获取 资源文件 字符串， format 参数
     */
    fun getString(id: Int, vararg formatArgs: Any): String {
        return resources.getString(id, *formatArgs)
    }

    fun getColor(id: Int, theme: Resources.Theme? = null): Int {
        return ResourcesCompat.getColor(resources, id, theme)
    }

    fun getDrawable(id: Int, theme: Resources.Theme? = null): Drawable {
        // The non-null assertion throws NullPointerException if ResourcesCompat returns no
        // drawable, rather than passing null on.
        return ResourcesCompat.getDrawable(resources, id, theme)!!
    }

    fun getFont(id: Int): Typeface? {
        // Unlike getDrawable, a font that is not found is returned as null.
        return ResourcesCompat.getFont(context, id)
    }
}
