/*
 * Shows the player's video tracks as a selectable list, with an automatic row on top for adaptive
 * playback, and applies the tapped choice. populateTracks builds the rows from the selected track,
 * the track currently playing and the track list. It runs in onCreate and again on track list
 * updates and on video track changes or selections. Row highlighting follows the frame size that
 * is playing, and while nothing is selected the automatic row's label names the playing track.
 * Tapping a row selects that track or resets the choice, then closes the dialog.
 */
package one.video.controls.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import databinding.ListItemBinding
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.tracks.VideoTrack
import utils.VideoTrackNames

/**
 * Displays a dialog listing the available set of video tracks from which to select.
 */
class TextTrackDialog(context: Context, player: OneVideoPlayer) :
    BaseDialogWithPlayer<ListItemBinding, TextTrackDialog.TextTrackItem>(context, player) {

    /**
     * A null track marks the automatic row, whose id is -1; every other row uses its track's hash
     * code as the id.
     */
    class TextTrackItem(
        private val track: VideoTrack?,
        private val selected: Boolean
    ) : ItemAdapter.Item(track?.hashCode() ?: -1) {

        fun getTrack(): VideoTrack? = track

        fun isSelected(): Boolean = selected
    }

    private val playerListener =
        object : PlayerListener {

            override fun onTracksUpdated(player: OneVideoPlayer) {
                populateTracks()
            }

            override fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {
                populateTracks()
            }

            override fun onVideoTrackSelected(player: OneVideoPlayer, track: VideoTrack) {
                populateTracks()
            }
        }

    private val binder =
        object : ItemBinder<ListItemBinding, TextTrackItem> {

            override fun createViewHolder(parent: ViewGroup): ListItemBinding =
                ListItemBinding.inflate(layoutInflater, parent, false)

            override fun bindViewHolder(binding: ListItemBinding, item: TextTrackItem) {
                // Player state is read at bind time, so the label reflects the player when the row
                // is drawn, not when the list was built.
                val stringBuilder = StringBuilder(VideoTrackNames.label(item.getTrack(), context))
                val currentTrack = player.currentVideoTrack
                // Only the automatic row gains a suffix, and only while no track is selected and
                // one is playing. The result is the automatic label followed by the playing
                // track's label in parentheses.
                if (item.getTrack() == null && player.selectedVideoTrack == null && currentTrack != null) {
                    stringBuilder.append(" (")
                        .append(VideoTrackNames.label(currentTrack, context))
                        .append(")")
                }
                binding.label.text = stringBuilder.toString()
                binding.root.isSelected = item.isSelected()
            }
        }

    override fun getPlayerListener(): PlayerListener = playerListener

    override fun getBinder(): ItemBinder<ListItemBinding, TextTrackItem> = binder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateTracks()
    }

    override fun onItemClick(item: TextTrackItem) {
        val track = item.getTrack()
        if (track != null) {
            player.selectVideoTrack(track)
        } else {
            // The automatic row has no track, so tapping it resets the selection rather than
            // choosing a track.
            player.resetVideoTrack()
        }
        dismiss()
    }

    private fun populateTracks() {
        getAdapter()?.submitList(buildList {
            val player = player
            val selectedVideoTrack = player.selectedVideoTrack
            val currentVideoTrack = player.currentVideoTrack
            val videoTracks = player.videoTracks
            // The automatic row exists only for adaptive playback with at least two tracks. With a
            // single track, or with non-adaptive playback, the list holds just the tracks.
            val offItem = player.isAdaptive && videoTracks.size > 1
            // When the automatic row is shown and nothing is selected, only that row is
            // highlighted. Otherwise every track whose frame size equals the playing track's is
            // highlighted, so two tracks of the same size are both marked. For example,
            // non-adaptive playback with no selection still highlights rows by the playing frame
            // size.
            val autoOrOffSelected = offItem && selectedVideoTrack == null
            if (offItem) add(TextTrackItem(null, selectedVideoTrack == null))
            videoTracks.forEach { track ->
                add(
                    TextTrackItem(
                        track,
                        !autoOrOffSelected && track.frameSize == currentVideoTrack?.frameSize
                    )
                )
            }
        })
    }
}
