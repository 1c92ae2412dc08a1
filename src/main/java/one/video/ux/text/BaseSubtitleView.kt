package one.video.ux.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import one.video.player.OneVideoPlayer
import one.video.player.model.text.SubtitleRenderItem

/**
 * A view that shows the subtitles a player hands out: added to a player as its SubtitleListener,
 * it gets each new list of render items through [setRenderItems] (null clears them). Subclasses
 * draw the items; they start with white text on black.
 */
abstract class BaseSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), OneVideoPlayer.SubtitleListener {

    val defaultTextColor: Int = Color.WHITE

    val defaultBackgroundColor: Int = Color.BLACK

    /** The items shown now, null when none are. */
    var renderItems: List<SubtitleRenderItem>? = null
        private set

    open fun setRenderItems(renderItems: List<SubtitleRenderItem>?) {
        this.renderItems = renderItems
    }

    override fun onSubtitles(subtitles: List<SubtitleRenderItem>) = setRenderItems(subtitles)
}
