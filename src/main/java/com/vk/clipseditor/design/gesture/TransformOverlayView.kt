/*
 * Overlays a transform outline and an info block with a title and subtitle. The layout is inflated
 * into this view once in the init block. setTransformsInfo passes the corner points and the
 * rounding flag to the outline view, then shows the texts or hides the info block. The outline
 * points come straight from the caller.
 */
package com.vk.clipseditor.design.gesture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import gestureres.GestureIds
import gestureres.GestureLayouts
import com.vk.core.extensions.ViewExtensions

internal class TransformOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView
    private val rectView: RectDrawingView
    private val infoContainer: ViewGroup

    init {
        // Lets child views draw past this layout's bounds.
        clipChildren = false
        val root = LayoutInflater.from(context).inflate(GestureLayouts.transformOverlay, this, true)
        title = root.findViewById(GestureIds.title)
        subtitle = root.findViewById(GestureIds.subtitle)
        rectView = root.findViewById(GestureIds.rectView)
        // With attachToRoot set to true, inflate returns this view, so this lookup matches the
        // root lookups above it.
        infoContainer = findViewById(GestureIds.infoContainer)
    }

    fun setTransformsInfo(
        overlayPoints: FloatArray,
        titleText: String,
        subtitleText: String,
        rounded: Boolean,
        visible: Boolean = true
    ) {
        // rounded is set after setPoints, but invalidate only schedules a redraw, so the new path
        // effect is already in place when onDraw runs.
        rectView.apply {
            setPoints(overlayPoints)
            this.rounded = rounded
        }

        // When the info block is hidden, the title and subtitle keep their earlier text.
        if (visible) {
            ViewExtensions.show(infoContainer)
            title.text = titleText
            subtitle.text = subtitleText
        } else {
            ViewExtensions.hide(infoContainer)
        }
    }
}
