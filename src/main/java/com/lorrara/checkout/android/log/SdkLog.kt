package com.lorrara.checkout.android.log

import android.os.Build
import android.util.Log
import com.lorrara.checkout.android.CheckoutWrapper
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 日志输出类
 */
public object SdkLog {

    /**
     * 生成标签时需要跳过的类名
     */
    private val fqcnIgnore = listOf(
        SdkLog::class.java.name
    )

    /**
     * 标签名称中标识匿名类的正则表达式
     */
    private val ANONYMOUS_CLASS = "(\\$\\d+)+$".toPattern()

    /**
     * android系统中一个TAG的最长长度，api26以下生效
     */
    private const val MAX_TAG_LENGTH = 23

    /**
     * 获取默认 tag，在 [CheckoutWrapper.logConfig] 中配置
     * 结果由两部分组成：
     * 1. 如果配置了没有开启 debug tag，则将返回默认 tag
     * 2. 如果开启了 debug tag，尝试从堆栈信息中获取调用类的名称，获取不到时返回默认 tag
     * @return 生成的标签或 logConfig 的 default tag 配置项
     */
    private val defaultTag: String
        get() {
            // Runs on every log call that relies on the default tag, because the default argument
            // reads this getter each time. With useDebugTag on, each such call also builds a
            // Throwable.
            if (CheckoutWrapper.logConfig.useDebugTag) {
                // Picks the first frame that is not SdkLog itself and lies in a com.lorrara
                // package, which is the caller of the logging method.
                val element = Throwable().stackTrace.firstOrNull {
                    // 跳过日志类自身，只取 com.lorrara 包下的调用者
                    !fqcnIgnore.contains(it.className) && it.className.startsWith("com.lorrara")
                }
                return if (element != null) createStackElementTag(element) else CheckoutWrapper.logConfig.defaultTag
            }
            return CheckoutWrapper.logConfig.defaultTag
        }


    fun v(tag: String = defaultTag, msg: String) {
        logPrint(Log.VERBOSE, tag, msg)
    }

    fun v(tag: String = defaultTag, msg: String, t: Throwable?) {
        logPrint(Log.VERBOSE, tag, prepareLog(msg, t))
    }

    fun info(msg: String) {
        i(defaultTag, msg)
    }

    fun error(msg: String) {
        e(defaultTag, msg)
    }

    fun error(tag: String = defaultTag, throwable: Throwable) {
        logPrint(Log.ERROR, tag, prepareLog("", throwable))
    }

    fun i(tag: String = defaultTag, msg: String) {
        logPrint(Log.INFO, tag, msg)
    }

    fun i(tag: String = defaultTag, msg: String, t: Throwable?) {
        logPrint(Log.INFO, tag, prepareLog(msg, t))
    }

    fun d(tag: String = defaultTag, msg: String) {
        logPrint(Log.DEBUG, tag, msg)
    }

    fun d(tag: String = defaultTag, msg: String, t: Throwable?) {
        logPrint(Log.DEBUG, tag, prepareLog(msg, t))
    }

    fun e(tag: String = defaultTag, msg: String) {
        logPrint(Log.ERROR, tag, msg)
    }

    fun e(tag: String = defaultTag, msg: String, t: Throwable?) {
        logPrint(Log.ERROR, tag, prepareLog(msg, t))
    }

    /**
     * 在输出日志前，根据配置拦截不达标的日志
     * @param logLevel log level类型，由 android.util.Log 定义，如 Log.ERROR
     * @param tag 配置的 defaultTag，或者是通过堆栈信息生成的与类名有关的标签
     * @param message 打印到日志的结构，根据调用者的需求组装
     */
    private fun logPrint(logLevel: Int, tag: String, message: String) {
        // Android log levels rise from VERBOSE (2) to ERROR (6). A message is written only if its
        // level is at or above the configured threshold.
        if (logLevel >= CheckoutWrapper.logConfig.logLevel) {
            Log.println(logLevel, tag, message)
        }
    }

    /**
     * 通过调用者的信息，生成一个过滤过匿名类的标签
     * @return 生成的标签
     */
    private fun getDefaultTag(element: StackTraceElement): String {
        return try {
            var tag = element.className.substringAfterLast('.')
            val m = ANONYMOUS_CLASS.matcher(tag)
            if (m.find()) {
                // Strips trailing numeric anonymous-class suffixes, then cuts at the first '$'.
                // For example "Foo$Bar$1$2" becomes "Foo$Bar", then "Foo". "Foo$Bar" alone has no
                // numeric suffix, so it stays as it is.
                tag = m.replaceAll("").substringBefore('$')
            }
            tag
        } catch (e: Throwable) {
            CheckoutWrapper.logConfig.defaultTag
        }
    }

    private fun createStackElementTag(element: StackTraceElement): String {
        val fileName = element.fileName ?: ""
        val tag = getDefaultTag(element)
        // When the file name contains the class name, file and line are used instead. For example
        // "Foo.kt" with "Foo" gives "mc_(Foo.kt:42)"; otherwise the tag is "mc_Foo".
        val message = if (fileName.contains(tag)) {
            "mc_($fileName:${element.lineNumber})"
        } else {
            "mc_$tag"
        }
        // Tag length limit was removed in api 26.
        return if (message.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A 28-character tag such as "mc_(CheckoutActivity.kt:120)" keeps only its first 23
            // characters.
            message.substring(0, MAX_TAG_LENGTH)
        } else message
    }

    /**
     * 合并普通结构与异常信息
     * @param message 结构信息
     * @param t 异常信息
     * @return 合成后的字符串
     */
    private fun prepareLog(message: String, t: Throwable?): String {
        // A null throwable leaves the message unchanged. Otherwise the stack trace follows on a
        // new line.
        return if (t != null) message + '\n' + getStackTraceString(t) else message
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        // The writer does not auto-flush, so it is flushed before the buffer is read.
        pw.flush()
        return sw.toString()
    }

}
