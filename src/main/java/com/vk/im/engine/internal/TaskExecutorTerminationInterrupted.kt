/*
 * Declares a CriticalException subtype that has no message, fields or overrides.
 */
package com.vk.im.engine.internal

import com.vk.metrics.trackers.CriticalException

class TaskExecutorTerminationInterrupted : CriticalException()
