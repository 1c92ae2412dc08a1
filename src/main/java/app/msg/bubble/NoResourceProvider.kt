/*
 * Returns 0 for every part, so BubbleDrawable binds no child.
 */
package app.msg.bubble

import com.vk.im.ui.views.msg.bubble.MsgBubblePart

object NoResourceProvider: BubbleResourceProvider {
    override fun getResId(part: MsgBubblePart): Int {
        return 0;
    }
}
