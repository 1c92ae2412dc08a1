package logging

/**
 * Receives the lines a component logs, each with its tag.
 */
interface LogCallback {
    fun onLog(tag: String, message: String)
}
