/*
 * Carries one media item's metadata and stream details for casting, plus optional JSON custom
 * data.
 */
package app.cast

import org.json.JSONObject

data class CastMediaInfo(
    val quality: Int,
    val title: String?,
    val description: String?,
    val image: String?,
    val videoUrl: String,
    val contentType: String,
    val duration: Long,
    val isLive: Boolean,
    val customData: JSONObject?
)
