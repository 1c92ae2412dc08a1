/*
 * CriticalException subtype built through its no-argument constructor, with no arguments of its
 * own.
 */
package com.vk.im.engine.exceptions

import com.vk.metrics.trackers.CriticalException

class LongPollInconsistentStateException : CriticalException()
