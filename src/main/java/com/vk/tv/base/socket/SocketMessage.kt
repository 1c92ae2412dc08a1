/*
 * Holds a reply's type, code and optional payload, and turns it into JSON with a default Gson
 * instance.
 */
package com.vk.tv.base.socket

import com.google.gson.GsonBuilder

class SocketMessage(
    val type: String,
    val code: Int,
    val payload: String = "",
) {
    companion object {
        fun toJson(message: SocketMessage): String {
            return GsonBuilder().create().toJson(message)
        }
    }
}
