package com.vk.superapp.api.dto.app

import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebImage
import kotlinx.parcelize.Parcelize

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
) : Parcelable {

    /** The URL of the icon size nearest [size]; null when the app has no icon. */
    fun getIconUrl(size: Int): String? = icon?.pickSize(size)?.url
}
