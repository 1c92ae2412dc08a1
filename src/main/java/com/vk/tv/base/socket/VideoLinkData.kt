/*
 * Holds a video link request read from JSON by Gson. Fields absent from the JSON keep their
 * defaults here. fromJson turns any parse exception into null, so callers skip malformed text
 * instead of crashing.
 */
package com.vk.tv.base.socket

import com.google.gson.GsonBuilder

class VideoLinkData {
    var userId: Long = 0
    var videoId: Int = 0
    var time: Long = 0
    var accessKey: String = ""

    companion object {
        fun fromJson(json: String): VideoLinkData? {
            return try {
                GsonBuilder().create().fromJson(json, VideoLinkData::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
