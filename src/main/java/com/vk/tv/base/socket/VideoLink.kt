/*
 * Holds a video link decoded from JSON by Gson. parse returns null on any exception, and fields
 * absent from the JSON keep their defaults of 0 or null.
 */
package com.vk.tv.base.socket

import com.google.gson.GsonBuilder

class VideoLink {
    var ownerId: Long = 0
    var videoType: Int = 0
    var videoId: Long = 0
    var accessKey: String? = null

    companion object {
        fun parse(json: String?): VideoLink? {
            return try {
                GsonBuilder().create().fromJson(json, VideoLink::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
