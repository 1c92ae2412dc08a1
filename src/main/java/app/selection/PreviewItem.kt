package app.selection

import android.graphics.Rect

/**
 * A ViewHolder that can open a preview on long press inside its preview rect.
 */
interface PreviewItem : Previewable {
    /**
     * @return true if item has preview action
     */
    fun hasPreview(): Boolean

    /**
     * Preview is opened when the long press is inside this rectangle.
     *
     * @param rect rect that may be filled and returned
     * @return preview rect in screen coordinates
     */
    fun getPreviewRect(rect: Rect): Rect
}
