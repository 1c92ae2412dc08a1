package app.msg.bubble

import android.graphics.Rect
import com.vk.core.util.Screen
import com.vk.im.ui.views.msg.bubble.MsgBubblePart

class TailInsetsProvider : BubbleInsetsProvider {

    override fun getInsets(part: MsgBubblePart): Rect {
        return Rects.empty()
    }

    override fun getContentInsets(part: MsgBubblePart): Rect {
        return insets
    }

    companion object {
        /**
         * Asymmetric: Screen.dp(12) on the left, Screen.dp(4) on the right, zero vertically. Shared
         * by all instances.
         */
        val insets: Rect = Rect(
            Screen.dp(12), 0,
            Screen.dp(4), 0
        )
    }
}
