package com.vk.core.fragments.exceptions

import com.vk.metrics.trackers.CriticalException

/**
 * Thrown during saving or restoring stack from saved instance state.
 */
class StackSerializationException(stacksDump: String, cause: Throwable) : CriticalException(stacksDump, cause)
