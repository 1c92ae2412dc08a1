/*
 * Contract for reporting crashes, throwables, plain messages, or a message paired with a
 * throwable.
 */
package app.logging

interface ErrorLogger {

    fun logCrash(throwable: Throwable)

    fun logThrowable(throwable: Throwable)

    fun logMessage(msg: String)

    fun logWithMessage(msg: String, throwable: Throwable)
}
