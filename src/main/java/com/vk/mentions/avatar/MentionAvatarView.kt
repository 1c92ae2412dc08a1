/*
 * Shows a mention avatar through VKAvatarView: it reports itself as the hosted view, hands size
 * changes to the shared default in MentionAvatarDelegate, and on display sets a circular border
 * and any given placeholder.
 */
package com.vk.mentions.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import avatars.AvatarModel
import com.vk.avatar.api.VKAvatarView
import com.vk.avatar.api.border.AvatarBorderType

class MentionAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKAvatarView(context, attrs, defStyleAttr), MentionAvatarDelegate {
    override val view: View
        get() = this

    /**
     * Sizing is done by AvatarDelegateDefaults, which receives this view and the pixel size.
     */
    override fun updateRoundAvatarSize(size: Int) =
        MentionAvatarDelegate.AvatarDelegateDefaults.updateRoundAvatarSize(this, size)

    override fun display(avatar: AvatarModel, placeholder: Drawable?) {
        setBorder(
            AvatarBorderType.CIRCLE
        )
        if (placeholder != null) {
            setPlaceholderImage(placeholder)
        }
        throw NullPointerException()
    }
}
