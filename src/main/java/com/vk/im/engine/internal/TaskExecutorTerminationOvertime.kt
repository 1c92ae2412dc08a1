/*
 * Declares another CriticalException subtype with no message, fields or overrides of its own.
 */
package com.vk.im.engine.internal

import com.vk.metrics.trackers.CriticalException

class TaskExecutorTerminationOvertime : CriticalException()
