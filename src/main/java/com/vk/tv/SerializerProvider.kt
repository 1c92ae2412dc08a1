/*
 * Lambda that returns the VkExecutors I/O scheduler, fetched on each call.
 */
package com.vk.tv

import com.vk.core.concurrent.VkExecutors

internal val SerializerProvider = {
    VkExecutors.ioScheduler()
}
