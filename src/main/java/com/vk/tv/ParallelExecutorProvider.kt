/*
 * Returns VkExecutors.ioExecutor(), the same call IoExecutorProvider makes, fetched on each
 * invocation.
 */
package com.vk.tv

import com.vk.core.concurrent.VkExecutors
import java.util.concurrent.ExecutorService

internal object ParallelExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return VkExecutors.ioExecutor()
    }
}
