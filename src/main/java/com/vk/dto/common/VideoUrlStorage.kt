package com.vk.dto.common

import org.json.JSONObject

/**
 * The urls a video plays from, one for each kind of [VideoUrl] it has.
 */
class VideoUrlStorage() {

    private val urls = LinkedHashMap<VideoUrl, String>()

    /** Reads the API's "files" object ("mp4_720", "hls", "dash_sep", ...). */
    constructor(files: JSONObject?) : this() {
        files ?: return
        for ((key, type) in FILE_KEYS) {
            files.optString(key).takeIf { it.isNotEmpty() }?.let { urls[type] = it }
        }
    }

    fun getUrl(type: VideoUrl): String? = urls[type]

    fun urlFor(type: VideoUrl): String? = getUrl(type)

    /** The url of the first of [types] that the video has. */
    fun getFirstUrl(types: List<VideoUrl>): String? = types.firstNotNullOfOrNull { urls[it] }

    fun firstUrlOf(types: List<VideoUrl>): String? = getFirstUrl(types)

    fun setUrl(type: VideoUrl, url: String?) {
        if (url == null) urls.remove(type) else urls[type] = url
    }

    /** Each kind that the video has, with its url. */
    fun entries(): Map<VideoUrl, String> = urls

    companion object {
        private val FILE_KEYS = listOf(
            "mp4_240" to VideoUrl.URL_240,
            "mp4_360" to VideoUrl.URL_360,
            "mp4_480" to VideoUrl.URL_480,
            "mp4_720" to VideoUrl.URL_720,
            "mp4_1080" to VideoUrl.URL_1080,
            "mp4_1440" to VideoUrl.URL_1440,
            "mp4_2160" to VideoUrl.URL_2160,
            "dash_sep" to VideoUrl.DASH_URL,
            "dash_webm" to VideoUrl.DASH_WEBM_URL,
            "hls" to VideoUrl.HLS_URL,
            "hls_ondemand" to VideoUrl.HLS_ONDEMAND_URL,
            "dash_ondemand" to VideoUrl.DASH_ONDEMAND_URL,
            "rtmp" to VideoUrl.RTMP_URL,
            "external" to VideoUrl.EXTERNAL_URL,
        )
    }
}
