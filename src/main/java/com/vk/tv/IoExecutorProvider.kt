/*
 * Returns the I/O executor from VkExecutors, fetched on each invocation.
 */
package com.vk.tv

import com.vk.core.concurrent.VkExecutors
import java.util.concurrent.ExecutorService

internal object IoExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return VkExecutors.ioExecutor()
    }
}
