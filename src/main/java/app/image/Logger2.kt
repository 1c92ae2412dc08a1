/*
 * Logging contract for error, info and debug text, and for width-height dimensions.
 */
package app.image

interface Logger2 {
    fun logError(text: String, throwable: Throwable?)
    fun logInfo(text: String)
    fun logDebug(text: String)
    fun logDimensions(text: String, width: Int, height: Int)
}
