/*
 * Turns a caller-given alias into a single-thread executor from ThreadPools, passing that alias
 * and the same fixed 5 on every call.
 */
package com.vk.tv

import com.vk.core.concurrent.ThreadPools
import java.util.concurrent.ExecutorService

internal object ExecutorFactory : (String) -> ExecutorService {
    override fun invoke(alias: String): ExecutorService {
        return with(ThreadPools) {
            newSingleThreadExecutor(alias, 5)
        }
    }
}
