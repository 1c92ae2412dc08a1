package anchors

import android.graphics.Rect

/**
 * Gives the screen rectangle a popup is placed against.
 */
interface AnchorProvider {
    fun getAnchorRect(): Rect
}
