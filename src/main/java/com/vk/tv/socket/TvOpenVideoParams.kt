/*
 * Holds video-opening fields parsed from JSON. Malformed input yields null, and fields missing
 * from the JSON keep their defaults.
 */
package com.vk.tv.socket

import com.google.gson.GsonBuilder

class TvOpenVideoParams {
	val timestamp: Long = 0
	val videoId: Long = 0
	val ownerId: Long = 0
	val hash: String = ""

	companion object {
		fun fromJson(json: String): TvOpenVideoParams? {
			return try {
				GsonBuilder().create().fromJson(json, TvOpenVideoParams::class.java)
			} catch (e: Exception) {
				null
			}
		}
	}
}
