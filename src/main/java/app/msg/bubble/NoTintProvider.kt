/*
 * Reports no tint mode, so BubbleDrawable skips setting any tint.
 */
package app.msg.bubble

import android.graphics.PorterDuff

class NoTintProvider : BubbleTintProvider {
    override fun getTintMode(): PorterDuff.Mode? {
        return null
    }
}
