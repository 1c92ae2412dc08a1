package one.android.tv.player

import android.content.Context
import app.playlist.TvPlaylistItem
import com.vk.log.L
import mediasource.MediaSourceHolder
import okhttp3.OkHttpClient
import one.android.tv.player.base.TvPlayer
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode

/**
 * A TV player over the app's exo player (video.player.PlayerBuilder); loop repeats the item that
 * plays. The exo player takes its network and device setup from the app's own player setup, so
 * client, deviceId and isAuthorized only describe the caller's context, and preloading is not set
 * up here.
 */
fun Context.createPlayer(
    client: OkHttpClient,
    deviceId: String,
    isAuthorized: Boolean,
    preload: Boolean,
    loop: Boolean,
): PlayerBuilder = object : PlayerBuilder {
    override fun build(): TvPlayer {
        val player = video.player.PlayerBuilder(this@createPlayer).buildExoPlayer()
        if (loop) {
            player.repeatMode = RepeatMode.ALWAYS
        }
        return TvPlayerImpl(player, PlaylistItemSourceHolder(), null, null)
    }
}

/**
 * Keeps the playlist item the player plays; the player's metadata events are logged for it.
 */
private class PlaylistItemSourceHolder : MediaSourceHolder {
    private var item: TvPlaylistItem? = null

    override fun attach(player: OneVideoPlayer, item: TvPlaylistItem) {
        this.item = item
    }

    override fun detach(player: OneVideoPlayer) {
        item = null
    }

    override fun handleEvent(event: String?, state: String?) {
        L.d("ANDROID_TV", "metadata $event $state of ${item?.info}")
    }
}
