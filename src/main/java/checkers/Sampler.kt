package checkers

import android.os.Looper

/**
 * Samples the main thread for an ANR report.
 */
object Sampler {

    /** The main thread's state, with its stack as the trace. */
    fun describe(): Throwable {
        val mainThread = Looper.getMainLooper().thread
        return Throwable("Main thread ${mainThread.name} is ${mainThread.state}").apply {
            stackTrace = mainThread.stackTrace
        }
    }
}
