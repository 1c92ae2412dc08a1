package app.msg.bubble

import android.graphics.Rect
import com.vk.im.ui.views.msg.bubble.MsgBubblePart

/**
 * Gives a bubble part's outer insets and the padding of its content.
 */
interface BubbleInsetsProvider {
    fun getInsets(part: MsgBubblePart): Rect
    fun getContentInsets(part: MsgBubblePart): Rect
}
