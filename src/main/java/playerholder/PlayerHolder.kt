package playerholder

import one.android.tv.player.base.TvPlayer

/**
 * Hands the TV player to the player components (surface, progress, buffering, play/pause).
 */
interface PlayerHolder {
    val player: TvPlayer
}

fun PlayerHolder.getPlayer(): TvPlayer = player
