/*
 * Lets callers bind a group and control the subscribe button without touching the card's views
 * directly.
 */
package ui.group.card

import android.view.View
import com.vk.dto.group.Group

interface GroupCardView {
    fun bindGroup(group: Group)
    fun bindSubscribeButton(
        buttonText: String,
        contentDescription: String?
    )

    fun setButtonOnClickListener(listener: View.OnClickListener)
    fun performButtonFeedback(flags: Int): Boolean
    fun getDecisionAnchorView(): View
}
