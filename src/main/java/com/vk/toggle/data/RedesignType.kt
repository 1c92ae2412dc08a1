/*
 * Maps a string to a redesign variant by exact constant name, falling back to V2 otherwise.
 */
package com.vk.toggle.data

import com.vk.superapp.core.utils.ErrorReporter

enum class RedesignType {
	V1,
	V2;

	companion object {
		fun parse(result: String?): RedesignType {
			return try {
				valueOf(
					result!!
				)
			} catch (ex: IllegalArgumentException) {
				ErrorReporter.logException(ex)
				V2
			}
		}
	}
}
