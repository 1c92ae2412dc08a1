/*
 * Stores the given scheduled executor in SchedulerHolder's shared executor field, replacing any
 * earlier one.
 */
package com.vk.elsalio

import com.vk.elsalio.literx.schedulers.SchedulerHolder
import java.util.concurrent.ScheduledExecutorService

internal object ExecutorHelper {
    fun shutdown(
        executor: ScheduledExecutorService
    ) {
        SchedulerHolder.executor = executor
    }
}
