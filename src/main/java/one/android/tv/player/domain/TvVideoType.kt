package one.android.tv.player.domain

/**
 * Kind of video a player item plays. Parcels carry it by constant name.
 */
enum class TvVideoType {
    CLIP,
}
