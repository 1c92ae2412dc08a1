package app.msg.bubble

import android.graphics.Rect
import com.vk.core.util.Screen
import com.vk.im.ui.views.msg.bubble.MsgBubblePart

/**
 * Content insets are the same for every part; outer insets come from Rects.empty().
 */
class SymmetricInsetsProvider : BubbleInsetsProvider {

    override fun getInsets(part: MsgBubblePart): Rect {
        return Rects.empty();
    }

    override fun getContentInsets(part: MsgBubblePart): Rect {
        return insets;
    }

    companion object {
        /**
         * Screen.dp(12) left and right, zero top and bottom. One shared Rect; BubbleDrawable copies
         * it with set().
         */
        val insets = Rect(Screen.dp(12), 0, Screen.dp(12), 0)
    }
}
