package app.msg.bubble

import com.vk.im.ui.views.msg.bubble.MsgBubblePart

/**
 * Gives the drawable resource of a bubble part; 0 means no drawable.
 */
interface BubbleResourceProvider {
    fun getResId(part: MsgBubblePart): Int
}
