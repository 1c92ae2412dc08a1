package app.util

import android.util.Log

/**
 * Turns an exception into the text written to the log: its class, message and stack trace.
 */
object ExceptionFormatter {

    fun format(e: Throwable): String = e.stackTraceToString()
}
