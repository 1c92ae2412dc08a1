package app.msg.bubble

import android.graphics.PorterDuff

/**
 * Gives the tint mode of a bubble; null means no tint.
 */
interface BubbleTintProvider {
    fun getTintMode(): PorterDuff.Mode?
}
