package ru.ok.android.video.ad.model

/**
 * The ad data of a video: the ad slot and site zone, the content's id, genre, duration and the
 * points where mid-roll ads may play, and the ad-allowed (tc) mark.
 */
class Advertisement(
    val slot: Int,
    val siteZone: Int,
    val contentId: String?,
    val genre: String?,
    val duration: Int,
    val adPoints: FloatArray?,
    val adAllowed: String?,
)
