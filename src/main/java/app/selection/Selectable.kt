package app.selection

import android.graphics.Rect

/**
 * A ViewHolder whose bounds decide between selection and tap.
 */
interface Selectable : Previewable {
    /**
     * Return bounds of the selection area of the ViewHolder; [rect] may be filled and returned.
     */
    fun getSelectionRect(rect: Rect): Rect
}
