package media

import org.json.JSONObject

/**
 * One item to play on a remote player: where it is, how to show it and whose content it is.
 */
data class ScopeItemBinder(
    val url: String,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val duration: Long,
    val mimeType: String?,
    val contentId: String?,
    val customData: JSONObject?
)
