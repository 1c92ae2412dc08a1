/*
 * Builds the watch history. Each entry from the remote has its url resolved by the stream
 * resolver. The result becomes a PlaybackItem with the entry id, the entry url, the stream url and
 * a date.
 */
package com.vk.tv.data.repository

import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl
import history.HistoryRemote
import io.reactivex.rxjava3.core.Observable
import playback.PlaybackItem
import playback.PlaybackStream
import app.tv.TvHistoryRepository
import streams.StreamResolver

class PlaybackRepositoryImpl(
	private val remote: HistoryRemote,
	private val streamResolver: StreamResolver,
) : TvHistoryRepository {

	override fun getHistory(): Observable<PlaybackItem> {
		return remote.loadHistory().q { entry ->
			streamResolver.resolve(entry.url).w { stream ->
				PlaybackItem(
					entry.id,
					TvDate.of(entry.timestamp, TvDate.Unit.Seconds),
					null,
					TvUrl(entry.url),
					TvUrl(stream),
					null,
				)
			}
		}
	}

	override fun getHistoryItem(url: String): Observable<PlaybackStream> {
		return remote.loadItem(url)
	}
}
