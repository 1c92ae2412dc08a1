/*
 * Makes each pool thread an InterruptFlagThread with one shared name and minimum priority.
 */
package queue.sync.threads

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory(val threadName: String) : ThreadFactory {

    override fun newThread(r: Runnable): Thread {
        return InterruptFlagThread(r, threadName)
    }
}
