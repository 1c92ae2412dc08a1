/*
 * Lazily creates one shared single-thread ScheduledExecutorService on first read, using
 * double-checked locking on a volatile field.
 */
package com.vk.elsalio.literx.schedulers

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object SchedulerHolder {
    @Volatile
    var executor: ScheduledExecutorService? = null
        get() {
            if (field == null) {
                synchronized(this) {
                    if (field == null) {
                        // Setting the field to null makes the next read create a new executor.
                        field = Executors.newSingleThreadScheduledExecutor()
                    }
                }
            }
            return field
        }
}
