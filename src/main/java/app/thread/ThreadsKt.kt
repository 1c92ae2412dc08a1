/*
 * Creates a thread that runs block and applies only the options that differ from their defaults.
 * It starts the thread unless start is false.
 */
package app.thread

@Suppress("NOTHING_TO_INLINE")
inline fun Thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    crossinline block: () -> Unit,
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    // Daemon status must be set before start(), or Thread throws IllegalThreadStateException.
    if (isDaemon) {
        thread.isDaemon = true
    }
    // The default of -1, or any value up to 0, keeps the inherited priority.
    if (priority > 0) {
        thread.priority = priority
    }
    if (name != null) {
        thread.name = name
    }
    if (contextClassLoader != null) {
        thread.contextClassLoader = contextClassLoader
    }
    if (start) {
        thread.start()
    }
    return thread
}
