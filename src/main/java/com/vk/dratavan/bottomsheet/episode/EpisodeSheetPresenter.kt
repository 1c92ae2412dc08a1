package com.vk.dratavan.bottomsheet.episode

import app.list.Item
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.dratavan.autoplay.AutoPlayStats
import com.vk.dto.common.VideoFile
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The rows of the episode sheet of [videoFile]: one item an episode, the one at the kept playback
 * position marked as playing and to be scrolled to. The rows are made again each second, so the
 * mark follows the playback and the network state; an unchanged list is not sent again.
 */
class EpisodeSheetPresenter(private val videoFile: VideoFile) {

    fun getItems(): Observable<List<Item>> =
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .map { createItems() }
            .distinctUntilChanged()

    private fun createItems(): List<Item> {
        // Positions are kept in ms; episode starts are in seconds.
        val position = (AutoPlayStats.getPlaybackPosition(videoFile) / 1000).toInt()
        val current = EpisodeUtils.getCurrentEpisodeNumberByPosition(videoFile, position)
        val connected = NetworkInfo2.isConnected()
        return videoFile.episodes.indices.map { index ->
            EpisodeItem(videoFile, index, index == current, index == current, connected)
        }
    }
}
