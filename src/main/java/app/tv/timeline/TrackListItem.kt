package app.tv.timeline

import one.video.player.tracks.b_2

/**
 * EmptyItem is one shared instance; Item equality follows the wrapped track's equals.
 */
internal sealed interface TrackListItem {
    data class Item(val track: b_2) : TrackListItem
    object EmptyItem : TrackListItem
}
