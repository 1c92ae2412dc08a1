/*
 * Parses a server JSON string into a feed fragment creation delay config: a strategy from a fixed
 * key set, a min/max delay range and a recursion flag. Any JSONException is logged and DEFAULT
 * (NONE, zero delays, non-recursive) is returned.
 */
package com.vk.toggle.data

import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject
import utils.NullableLongs

class FeedFragmentCreationDelayConfig(
	@JvmField val strategy: Strategy,
	@JvmField val minDelay: Long,
	@JvmField val maxDelay: Long,
	@JvmField val isRecursive: Boolean
) {
	enum class Strategy(private val serverKey: String) {
		AFTER_FEED("after_feed"),
		DELAY("delay"),
		IDLE("idle"),
		NONE("none");

		companion object {
			/**
			 * Unrecognised, empty and null keys, including "none", all map to NONE.
			 */
			fun fromServerKey(serverKey: String?): Strategy {
				return when (serverKey) {
					"after_feed" -> AFTER_FEED
					"delay" -> DELAY
					"idle" -> IDLE
					else -> NONE
				}
			}
		}
	}

	companion object {
		val DEFAULT = FeedFragmentCreationDelayConfig(Strategy.NONE, 0, 0, false)
		fun parse(string: String): FeedFragmentCreationDelayConfig {
			try {
				val json = JSONObject(string)
				val strategy = Strategy.fromServerKey(json.optString("strategy"))
				val min = NullableLongs.orDefault(json.optLong("min_delay", 0L), 0L)
				// A missing max_delay falls back to min, so {"min_delay":200} gives a 200..200
				// range.
				val max = NullableLongs.orDefault(json.optLong("max_delay", min), min)
				// Only a value of 1 enables recursion; 0, other numbers and an absent key give
				// false.
				val isRecursive = json.optInt("is_recursive", 0) == 1
				return FeedFragmentCreationDelayConfig(strategy, min, max, isRecursive)
			} catch (ex: JSONException) {
				EventTracking.logException(ex)
			}
			return DEFAULT
		}
	}
}
