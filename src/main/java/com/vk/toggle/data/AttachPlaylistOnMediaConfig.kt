/*
 * Holds three flags for attaching playlists to media and builds them from a JSON string. parse
 * returns the shared DEFAULT, with every flag off, when the text cannot be parsed as a JSON
 * object, and treats each missing key as false.
 */
package com.vk.toggle.data

import org.json.JSONObject

data class AttachPlaylistOnMediaConfig(
    val isFullVersion: Boolean,
    val isPhotoAnimatingEnabled: Boolean,
    val isAutoplayEnabled: Boolean,
) {

    companion object {

        val DEFAULT = AttachPlaylistOnMediaConfig(
            isFullVersion = false,
            isPhotoAnimatingEnabled = false,
            isAutoplayEnabled = false,
        )

        fun parse(json: String): AttachPlaylistOnMediaConfig {
            // parse json
            val jsonObject = runCatching { JSONObject(json) }.getOrNull() ?: return getDefault()

            val fullVersion = jsonObject.optBoolean("full", false)
            val autoplay = jsonObject.optBoolean("autoplay", false)
            val zoom = jsonObject.optBoolean("zoom", false)

            // Arguments are positional, so the "zoom" key fills isPhotoAnimatingEnabled and
            // "autoplay" fills isAutoplayEnabled; this order must follow the constructor, not the
            // order of the reads above.
            return AttachPlaylistOnMediaConfig(fullVersion, zoom, autoplay)
        }

        fun getDefault(): AttachPlaylistOnMediaConfig {
            return DEFAULT
        }
    }
}
