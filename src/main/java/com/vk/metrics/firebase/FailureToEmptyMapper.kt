/*
 * Turns any error into an empty Optional, which becomes the last value certsStream emits.
 */
package com.vk.metrics.firebase

import com.vk.core.util.Optional

object FailureToEmptyMapper : (Throwable) -> Optional<String> {
	override fun invoke(throwable: Throwable): Optional<String> {
		return Optional.empty()
	}
}
