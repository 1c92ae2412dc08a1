/*
 * Lets a text-track list hold either a real track or an empty entry.
 */
package app.tv.timeline

import one.video.player.tracks.TextTrack

sealed interface TrackListItem {
    data class TrackItem(val track: TextTrack) : TrackListItem
    object EmptyItem : TrackListItem
}
