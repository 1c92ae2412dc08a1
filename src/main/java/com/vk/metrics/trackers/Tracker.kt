/*
 * Declares one empty interface that classes can share as a common marker type.
 */
package com.vk.metrics.trackers

/**
 * It has no members, so implementing it requires no methods.
 */
interface Tracker
