/*
 * Each worker owns one dispatcher. Scheduled runnables go to it with their delay in milliseconds,
 * and each returned handle removes its runnable when disposed.
 */
package com.vk.core.concurrent

import eh0.t_2
import fh0.c_2
import java.util.concurrent.TimeUnit

class SerialWorker : t_2.c_2() {

    val dispatcher = uv.c_2(400L)

    @Volatile
    var disposed = false

    @Synchronized
    override fun b() {
        dispatcher.d()
        disposed = true
    }

    @Synchronized
    override fun c(): Boolean {
        return disposed
    }

    override fun e(run: Runnable, delay: Long, unit: TimeUnit): c_2 {
        // Converting to milliseconds truncates, so a delay of 1500 microseconds becomes 1.
        dispatcher.f(run, unit.toMillis(delay))
        return object : c_2 {

            @Volatile
            var disposed = false

            override fun b() {
                dispatcher.c(run)
                disposed = true
            }

            override fun c(): Boolean {
                return disposed
            }
        }
    }
}
