/*
 * Subtitle view that shows cues through an embedded media3 SubtitleView. The inner view fills the
 * width and wraps its height. Styling is turned into a CaptionStyleCompat, and render items are
 * narrowed to ones that carry an Exo model before they are handed over as cues.
 */
package one.video.ux.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import one.video.exo.model.text.SubtitleRenderItemExo
import one.video.player.model.text.SubtitleRenderItem
import ui.view.ViewIds

class OneVideoSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BaseSubtitleView(context, attrs, defStyleAttr, defStyleRes) {

    private val subtitleView = SubtitleView(context, attrs).apply {
        // Gets a generated id before it is added as a child.
        id = ViewIds.generateId()
    }

    init {
        subtitleView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        setPadding(0, 0, 0, 0)
        addView(subtitleView)

        // Applies the base class's default colors once, at construction.
        applyStyle(
            textColor = defaultTextColor,
            backgroundColor = defaultBackgroundColor
        )
    }

    open fun applyStyle(
        textColor: Int,
        backgroundColor: Int,
    ) {
        // The resulting style sets only the text and background colors. The window and edge colors
        // are transparent and no typeface is given.
        val style = buildStyle(
            textColor = textColor,
            backgroundColor = backgroundColor
        )
        subtitleView.setStyle(style)
    }

    override fun setRenderItems(renderItems: List<SubtitleRenderItem>?) {
        super.setRenderItems(renderItems)
        // Items that are not SubtitleRenderItemExo, or whose model is null, are dropped. A null
        // list passes null to setCues.
        subtitleView.setCues(renderItems?.mapNotNull { (it as? SubtitleRenderItemExo)?.model })
    }

    private companion object {
        fun buildStyle(textColor: Int, backgroundColor: Int): CaptionStyleCompat {
            return CaptionStyleCompat(
                textColor,
                backgroundColor,
                Color.TRANSPARENT,
                0,
                Color.TRANSPARENT,
                null
            )
        }
    }
}
