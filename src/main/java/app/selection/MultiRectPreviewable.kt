package app.selection

import android.graphics.Rect

/**
 * Extended [Previewable] interface for ViewHolders that can be tapped (not preview)
 * by several rects.
 */
interface MultiRectPreviewable : Previewable {
    /**
     * Get rects that can be tapped.
     */
    fun getTapRects(): List<Rect>

    /**
     * Get rects that should be excluded from [getTapRects].
     */
    fun getExcludedRects(): List<Rect>

    /**
     * Return true if [getTapRects] should be checked on long press.
     */
    fun hasTapRects(): Boolean
}
