package banners

import com.vk.superapp.api.dto.personal.BannerType

/**
 * A personal offer shown as a banner: its [title] and [text], the [infoText] its info button shows
 * and the [rulesUrl] of the offer's rules; a tap on it acts as [type] says.
 */
data class PersonalBanner(
    val title: String,
    val text: String,
    val infoText: String?,
    val rulesUrl: String,
    val type: BannerType,
) {
    fun data(): BannerType = type
}
