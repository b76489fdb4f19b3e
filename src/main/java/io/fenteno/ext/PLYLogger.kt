/*
 * Sends the SDK's log calls to android.util.Log under one tag, at debug, info or error level.
 * internalLog adds a prefix so the SDK's own traces can be told apart, and defaults to debug.
 */
package io.fenteno.ext

import android.util.Log

enum class LogLevel { DEBUG, INFO, ERROR }

object PLYLogger {
    private const val TAG = "Fenteno"

    fun d(message: String) = log(message, null, LogLevel.DEBUG)

    fun i(message: String) = log(message, null, LogLevel.INFO)

    fun e(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.ERROR)

    /**
     * The SDK's own traces.
     */
    internal fun internalLog(message: String, throwable: Throwable? = null, level: LogLevel = LogLevel.DEBUG) =
        log("[internal] $message", throwable, level)

    /**
     * Every public helper ends here; throwable is null for the debug and info helpers.
     */
    fun log(message: String, throwable: Throwable?, level: LogLevel) {
        when (level) {
            LogLevel.DEBUG -> Log.d(TAG, message, throwable)
            LogLevel.INFO -> Log.i(TAG, message, throwable)
            LogLevel.ERROR -> Log.e(TAG, message, throwable)
        }
    }
}
