/*
 * Shows a bottom-sheet list of the player's text tracks, headed by a row that turns them off, and
 * applies the tapped choice. populateTracks rebuilds the rows from the player's text tracks and
 * its current selection. It runs once in onCreate and again from the listener whenever tracks or
 * the text selection change. BaseDialogWithPlayer keeps that listener attached only between
 * onStart and onStop. Tapping a row either selects that text track or clears it, then closes the
 * dialog.
 */
package one.video.controls.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import databinding.ListItemBinding
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.tracks.TextTrack
import res.R
import utils.TextTrackNames

/**
 * Displays a dialog listing the available set of text tracks, plus an option to turn them off.
 */
class AudioTrackDialog(context: Context, player: OneVideoPlayer) :
    BaseDialogWithPlayer<ListItemBinding, AudioTrackDialog.AudioTrackItem>(context, player) {

    /**
     * Row model in which a null track stands for the off row, whose id is -1; track rows use the
     * track's hash code as their id.
     */
    class AudioTrackItem(
        private val track: TextTrack?,
        private val selected: Boolean
    ) : ItemAdapter.Item(track?.hashCode() ?: -1) {

        fun isSelected(): Boolean = selected

        fun getTrack(): TextTrack? = track
    }

    private val playerListener =
        object : PlayerListener {

            override fun onTracksUpdated(player: OneVideoPlayer) {
                populateTracks()
            }

            override fun onTextTrackChanged(player: OneVideoPlayer, track: TextTrack, selected: Boolean) {
                populateTracks()
            }
        }

    private val binder =
        object : ItemBinder<ListItemBinding, AudioTrackItem> {

            override fun createViewHolder(parent: ViewGroup): ListItemBinding =
                ListItemBinding.inflate(layoutInflater, parent, false)

            override fun bindViewHolder(binding: ListItemBinding, item: AudioTrackItem) {
                val track = item.getTrack()
                // Track rows are labelled by TextTrackNames, and the null track falls back to the
                // subtitles-off string.
                binding.label.text = track?.let { TextTrackNames.label(it) }
                    ?: context.getString(R.string.subtitles_off)
                binding.root.isSelected = item.isSelected()
            }
        }

    override fun getPlayerListener(): PlayerListener = playerListener

    override fun getBinder(): ItemBinder<ListItemBinding, AudioTrackItem> = binder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateTracks()
    }

    override fun onItemClick(item: AudioTrackItem) {
        val track = item.getTrack()
        // The off row carries a null track, so tapping it clears the text track instead of
        // selecting one.
        if (track != null) {
            player.selectTextTrack(track)
        } else {
            player.clearTextTrack()
        }
        dismiss()
    }

    private fun populateTracks() {
        // The adapter only exists after BaseBottomSheetDialog.onCreate, so the safe call drops any
        // rebuild requested before then.
        getAdapter()?.submitList(buildList {
            val player = player
            val selected = player.selectedTextTrack
            // The off row always comes first and is highlighted only when no text track is
            // selected; each track row is highlighted when it equals the selected track.
            add(AudioTrackItem(null, selected == null))
            player.textTracks.forEach { track ->
                add(AudioTrackItem(track, track == selected))
            }
        })
    }
}
