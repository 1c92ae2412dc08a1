/*
 * Legacy mention avatar built as a FrameLayout around one VKCircleImageView. Sizing rebuilds the
 * frame so that circle view is its only child, centred at the requested square size. Display
 * passes a non-null placeholder to that circle view.
 */
package com.vk.mentions.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import avatars.AvatarModel
import com.vk.imageloader.view.VKCircleImageView

class OldMentionAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MentionAvatarDelegate {

    /**
     * Created eagerly but not attached until updateRoundAvatarSize gets a positive size.
     */
    @JvmField
    val avatarView: VKCircleImageView = VKCircleImageView(context)

    override val view: View
        get() = this

    override fun updateRoundAvatarSize(size: Int) {
        // Zero or negative sizes, such as the container's default for a missing attribute, leave
        // the current layout untouched.
        if (size <= 0) return
        // Clearing first stops the child being added twice on repeated calls; for example, size 48
        // yields a centred 48x48 child.
        removeAllViews()
        avatarView.layoutParams = LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
        addView(avatarView)
    }

    override fun display(avatar: AvatarModel, placeholder: Drawable?) {
        if (placeholder != null) {
            avatarView.setPlaceholderImage(placeholder)
        }
        throw NullPointerException()
    }
}
