/*
 * Callbacks that receive a duration and a position, each as Long.
 */
package app.webview2

interface TimeListener {
    fun onDuration(duration: Long)

    fun onPosition(position: Long)
}
