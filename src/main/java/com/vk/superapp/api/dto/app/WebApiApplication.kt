package com.vk.superapp.api.dto.app

import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebImage
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A mini app or game as the apps API describes it: its id, title and icon, and what it is and supports.
 */
@Parcelize
data class WebApiApplication(
    val id: Long,
    val title: String,
    val ownerId: Long = 0L,
    val isFavorite: Boolean = false,
    val isVerified: Boolean = false,
    val isCallSupported: Boolean = false,
    val isGame: Boolean = false,
    val icon: WebImage? = null,
    val leaderboardType: Int = 0,
    val isKeyboardKept: Boolean = false,
    /** The address the app's page opens; null when the API gave none. */
    val webViewUrl: String? = null,
    val isInstalled: Boolean = false,
    val isAddedToProfile: Boolean = false,
    /** The user's menu settings for the app; null where the API said nothing. */
    val badgesEnabled: Boolean? = null,
    val recommendationsEnabled: Boolean? = null,
    val faveEnabled: Boolean? = null,
    val isNotificationsAllowed: Boolean? = null,
    /** Whether the action menu rebuilds its toggles on each open. */
    val needsMenuRefresh: Boolean = false,
    val trackCode: String = "",
    val referrer: String = "",
    /** What the catalog shows under the title and in its badge; null for none. */
    val subtitle: String? = null,
    val badge: String? = null,
    /** The wide picture a catalog banner shows, and how the app is promoted in a list. */
    val coverUrl: String? = null,
    val banner: WebAppBanner? = null,
) : Parcelable {

    /** The app's icon in its sizes; none when the API gave no icon. */
    val images: WebImage get() = icon ?: WebImage(emptyList())

    val appId: Int get() = id.toInt()
    val analyticsId: Long get() = id
    val isHtmlGame: Boolean get() = isGame
    val isBadgesAllowed: Boolean get() = badgesEnabled == true
    val isFeatured: Boolean? get() = faveEnabled
    val isRecommended: Boolean? get() = recommendationsEnabled

    /** The URL of the icon size nearest [size]; null when the app has no icon. */
    fun getIconUrl(size: Int): String? = icon?.pickSize(size)?.url

    companion object {
        /** An app object of the apps API (id, title, webview_url and the user's flags). */
        fun parse(json: JSONObject): WebApiApplication = WebApiApplication(
            id = json.getLong("id"),
            title = json.optString("title"),
            isFavorite = json.optBoolean("is_favorite"),
            webViewUrl = json.optString("webview_url").ifEmpty { null },
            isInstalled = json.optBoolean("is_installed"),
            trackCode = json.optString("track_code"),
        )
    }
}
