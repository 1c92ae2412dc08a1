/*
 * Reply message sent to socket clients, serialized to JSON with Gson by toJson.
 */
package com.vk.tv.socket

import com.google.gson.GsonBuilder

class TvSocketPayload(
	val type: String,
	val code: Int,
	val data: String = "",
) {
	companion object {
		fun toJson(payload: TvSocketPayload): String {
			return GsonBuilder().create().toJson(payload)
		}
	}
}
