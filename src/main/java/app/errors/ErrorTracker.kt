/*
 * Routes exception reports through a replaceable listener; by default it logs the formatted
 * exception at error level under the tag ErrorTracker.
 */
package app.errors

import android.util.Log
import app.util.ExceptionFormatter

object ErrorTracker {

    val DEFAULT_LISTENER = object : ErrorListener {
        private val tag = "ErrorTracker"
        override fun report(e: Exception) {
            Log.e(tag, ExceptionFormatter.format(e))
        }
    }

    /**
     * Assigning a new listener redirects every later report call; DEFAULT_LISTENER can be assigned
     * back to restore logging.
     */
    var listener: ErrorListener = DEFAULT_LISTENER

    fun report(e: Exception) {
        listener.report(e)
    }

    interface ErrorListener {
        fun report(e: Exception)
    }

}
