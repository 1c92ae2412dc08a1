/*
 * Immutable popup sticker settings for one chat, keyed by peerId; autoplay defaults to on and the
 * interrupt click count to zero.
 */
package app.stickers

data class PopupStickersChatSettings(
        val peerId: Long,
        val isAnimationAutoplay: Boolean = true,
        val countOfInterruptClicks: Int = 0
) {

    override fun toString(): String =
        "PopupStickersChatSettingsEntity(peerId=$peerId, animationAutoplay=$isAnimationAutoplay, " +
            "countOfInterruptClicks=$countOfInterruptClicks)"

    companion object
}
