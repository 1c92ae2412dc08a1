/*
 * Unchecked exception that can wrap an optional cause throwable.
 */
package com.vk.metrics.performance.anr

class AnrException(e: Throwable? = null) : RuntimeException(e)
