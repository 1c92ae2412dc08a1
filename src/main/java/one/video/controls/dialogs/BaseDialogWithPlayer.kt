package one.video.controls.dialogs

import android.content.Context
import androidx.viewbinding.ViewBinding
import one.video.player.OneVideoPlayer

/**
 * An abstract base class to be used to populate track options for a provided [OneVideoPlayer].
 */
abstract class BaseDialogWithPlayer<ViewBindingType : ViewBinding, ItemType : ItemAdapter.Item>(
    context: Context,
    player: OneVideoPlayer,
) : BaseBottomSheetDialog<ViewBindingType, ItemType>(context) {

    /**
     * The player for which tracks are displayed
     */
    val player: OneVideoPlayer

    /**
     * Creates an instance of the dialog with for a provided [OneVideoPlayer].
     *
     * @param context context
     * @param player  the player for which tracks are to be displayed
     */
    init {
        this.player = player
    }

    abstract fun getPlayerListener(): OneVideoPlayer.Listener

    override fun onStart() {
        super.onStart()
        // The listener is attached only between onStart and onStop, so a hidden dialog gets no
        // player callbacks. getPlayerListener must return the same instance each time or removal
        // won't match.
        player.addListener(getPlayerListener())
    }

    override fun onStop() {
        super.onStop()
        player.removeListener(getPlayerListener())
    }
}
