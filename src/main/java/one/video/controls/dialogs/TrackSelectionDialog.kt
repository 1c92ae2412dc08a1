/*
 * Shows the player's audio tracks as a selectable list labelled by TrackLabelFormatter and applies
 * the tapped track. populateTracks rebuilds the rows from the formatter's labels and the selected
 * track. It runs in onCreate and again when the track list or the audio track changes. There is no
 * row for turning audio off, and tapping a row selects its track and closes the dialog.
 */
package one.video.controls.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import databinding.ListItemBinding
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.tracks.AudioTrack

/**
 * Displays a dialog listing the available set of audio tracks from which to select.
 */
class TrackSelectionDialog(context: Context, player: OneVideoPlayer) :
    BaseDialogWithPlayer<ListItemBinding, TrackSelectionDialog.TrackItem>(context, player) {

    /**
     * The id is the track's hash code. The label is computed up front because its numbering
     * depends on the whole track list.
     */
    class TrackItem(
        private val track: AudioTrack,
        private val label: String,
        private val selected: Boolean,
    ): ItemAdapter.Item(track.hashCode()) {
        fun getTrack(): AudioTrack = track
        fun getLabel(): String = label
        fun isSelected(): Boolean = selected
    }

    private val playerListener =
        object : PlayerListener {

            override fun onTracksUpdated(player: OneVideoPlayer) {
                populateTracks()
            }

            override fun onAudioTrackChanged(player: OneVideoPlayer, track: AudioTrack) {
                populateTracks()
            }
        }

    private val binder =
        object: ItemBinder<ListItemBinding, TrackItem> {

            override fun createViewHolder(parent: ViewGroup): ListItemBinding =
                ListItemBinding.inflate(layoutInflater, parent, false)

            override fun bindViewHolder(
                binding: ListItemBinding,
                item: TrackItem,
            ) {
                binding.label.text = item.getLabel()
                binding.root.isSelected = item.isSelected()
            }
        }

    override fun getPlayerListener(): PlayerListener = playerListener

    override fun getBinder(): ItemBinder<ListItemBinding, TrackItem> = binder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateTracks()
    }

    override fun onItemClick(item: TrackItem) {
        player.selectAudioTrack(item.getTrack())
        dismiss()
    }

    /**
     * Public, so callers can also trigger a rebuild; before onCreate the adapter is null and the
     * call does nothing.
     */
    fun populateTracks() {
        getAdapter()?.submitList(buildList {
            val selected = player.selectedAudioTrack
            // Rows follow the formatter's map order, so tracks are grouped by label rather than
            // listed in the player's order. The row equal to the selected track is highlighted,
            // and an empty track list gives an empty dialog.
            TrackLabelFormatter.formatLabels(context, player.audioTracks).forEach { (track, label) ->
                add(TrackItem(track, label, selected == track))
            }
        })
    }
}
