/*
 * Shows the player's supported playback speeds as a selectable list and applies the tapped speed.
 * populateSpeeds builds one row per supported speed and marks the one equal to the current
 * playback speed. It runs in onCreate and again when the player reports updated tracks, which is
 * the only event this dialog listens to. Tapping a row sets that speed and closes the dialog.
 */
package one.video.controls.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import databinding.ListItemBinding
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import res.R

/**
 * Displays a dialog listing the supported playback speeds from which to select.
 */
class SpeedDialog(context: Context, player: OneVideoPlayer) :
    BaseDialogWithPlayer<ListItemBinding, SpeedDialog.SpeedItem>(context, player) {

    companion object {

        /**
         * A speed of exactly 1 uses the normal-speed string. Any other value is printed in Float's
         * string form followed by x, so 1.5f gives "1.5x" and 2f gives "2.0x".
         */
        fun formatSpeedLabel(context: Context, speed: Float): String {
            return when (speed) { // special case "1x"
                1f -> context.getString(R.string.speed_normal)
                else -> "${speed}x"
            }
        }
    }

    /**
     * The row id is the speed times 100, truncated to Int, so 1.25 gives 125 and 0.5 gives 50.
     */
    class SpeedItem(
        private val speed: Float,
        private val selected: Boolean = false,
        enabled: Boolean = true
    ) : ItemAdapter.Item(id = (100 * speed).toInt(), enabled) {

        fun isSelected(): Boolean = selected

        fun getSpeed(): Float = speed
    }

    private val playerListener =
        object : PlayerListener {

            override fun onTracksUpdated(player: OneVideoPlayer) {
                populateSpeeds()
            }
        }

    private val binder =
        object : ItemBinder<ListItemBinding, SpeedItem> {

            override fun createViewHolder(parent: ViewGroup): ListItemBinding =
                ListItemBinding.inflate(layoutInflater, parent, false)

            override fun bindViewHolder(binding: ListItemBinding, item: SpeedItem) {
                binding.label.text = formatSpeedLabel(context, item.getSpeed())
                binding.root.isSelected = item.isSelected()
            }
        }

    override fun getPlayerListener(): PlayerListener = playerListener

    override fun getBinder(): ItemBinder<ListItemBinding, SpeedItem> = binder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateSpeeds()
    }

    override fun onItemClick(item: SpeedItem) {
        player.setPlaybackSpeed(item.getSpeed())
        dismiss()
    }

    private fun populateSpeeds() {
        val player = player
        val selectedSpeed = player.playbackSpeed
        // Selection uses exact Float equality with the player's current speed, so only a supported
        // speed equal to it is highlighted.
        getAdapter()?.submitList(player.supportedSpeeds.map { SpeedItem(it, it == selectedSpeed) })
    }
}
