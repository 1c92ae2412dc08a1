/*
 * Error callback that hands each throwable to L.logThrowable; scheduleRefresh uses it for timer
 * errors.
 */
package com.vk.metrics.firebase

import com.vk.log.L

object ErrorLogger : (Throwable) -> Unit {
	override fun invoke(t: Throwable) {
		L.logThrowable(t)
	}
}
