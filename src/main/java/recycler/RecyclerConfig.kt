/*
 * Holds recycler settings, each read once from an optional JSONObject when the object is built.
 * Any absent value falls back to a fixed default: 2 for rv_cache_size and false for every flag.
 */
package recycler

import com.vk.core.extensions.getBooleanOrNull
import com.vk.core.extensions.getIntOrNull

import org.json.JSONObject

class RecyclerConfig(json: JSONObject? = null) {

    val rvCacheSize = json?.getIntOrNull("rv_cache_size") ?: 2
    val recycleFailed = json?.getBooleanOrNull("recycle_failed") ?: false
    val clearTransientFeedView = json?.getBooleanOrNull("clear_transient_feed_view") ?: false
    val clearTransientVideoView = json?.getBooleanOrNull("clear_transient_video_view") ?: false
    val postImageLoad = json?.getBooleanOrNull("post_image_load") ?: false
    val playOnIdle = json?.getBooleanOrNull("play_on_idle") ?: false

}
