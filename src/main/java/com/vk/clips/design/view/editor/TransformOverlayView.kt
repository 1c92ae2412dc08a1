/*
 * An overlay for an element being transformed. It inflates a layout holding an outline view and a
 * container with scale and rotation labels. setTransformsInfo passes the border points to the
 * outline, rounds the outline's corners only in the default state, and either fills and shows the
 * labels or hides their container.
 */
package com.vk.clips.design.view.editor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.core.view.components.text.VkText
import overlay.OverlayIds
import overlay.OverlayLayouts
import com.vk.core.extensions.hide
import com.vk.core.extensions.show

class TransformOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val scaleText: VkText
    private val rotationText: VkText
    val rectView: RectDrawingView
    private val infoContainer: ViewGroup

    init {
        // Lets the outline and labels draw outside this view's bounds, for example when
        // transformed corners reach past its edges.
        clipChildren = false
        val view = LayoutInflater.from(context).inflate(OverlayLayouts.transform_overlay_view, this, true)
        scaleText = view.findViewById(OverlayIds.scale_text)
        rotationText = view.findViewById(OverlayIds.rotation_text)
        rectView = view.findViewById(OverlayIds.rect_view)
        // Found on this view itself because the inflate call attached the layout's children to it.
        infoContainer = findViewById(OverlayIds.info_container)
    }

    fun setTransformsInfo(
        borderPoints: FloatArray,
        scale: String,
        rotation: String,
        isDefault: Boolean,
        transformTextInfoVisible: Boolean = true
    ) {
        // The points go straight through, so RectDrawingView's eight-value corner layout applies
        // here.
        rectView.setPoints(borderPoints)
        rectView.rounded = isDefault
        if (transformTextInfoVisible) {
            infoContainer.show()
            scaleText.text = scale
            rotationText.text = rotation
        } else {
            // When hidden, the scale and rotation arguments are ignored and the labels keep their
            // previous text.
            infoContainer.hide()
        }
    }
}
