/*
 * Returns empty outer and content insets for every part, so a style using it adds no padding.
 */
package app.msg.bubble

import android.graphics.Rect
import com.vk.im.ui.views.msg.bubble.MsgBubblePart

class DefaultInsetsProvider : BubbleInsetsProvider {
    override fun getInsets(part: MsgBubblePart): Rect {
        return Rects.empty();
    }

    override fun getContentInsets(part: MsgBubblePart): Rect {
        return Rects.empty();
    }
}
