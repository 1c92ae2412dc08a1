/*
 * Presents one MentionAvatarDelegate chosen through BaseAvatarViewContainer, which creates either
 * MentionAvatarView or OldMentionAvatarView. The view, sizing and display calls all go to that
 * chosen delegate. The avatar size is read once from XML attributes during construction.
 */
package com.vk.mentions.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import avatars.AvatarModel
import com.vk.avatar.api.container.BaseAvatarViewContainer
import com.vk.toggle.FeatureToggles
import mentionresources.Styleable
import android.graphics.drawable.Drawable

class MentionAvatarViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAvatarViewContainer<MentionAvatarDelegate>(context, attrs, defStyleAttr), MentionAvatarDelegate {
    override val view: View
        get() = delegate.view

    /**
     * Reads the global feature toggle on every call rather than caching it.
     */
    override fun isNewAvatarEnabled(): Boolean = FeatureToggles.instance.useNewAvatars()

    override fun createNewViewDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): MentionAvatarDelegate = MentionAvatarView(context, attrs, defStyleAttr)

    override fun createOldViewDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): MentionAvatarDelegate = OldMentionAvatarView(context, attrs, defStyleAttr)

    /**
     * The avatarSize attribute falls back to 0 when absent, which OldMentionAvatarView ignores.
     * The typed array is recycled straight after the one read.
     */
    init {
        context.obtainStyledAttributes(attrs, Styleable.MentionAvatarViewContainer).apply {
            updateRoundAvatarSize(getDimensionPixelSize(Styleable.MentionAvatarViewContainer_avatarSize, 0))
            recycle()
        }
    }

    /**
     * Both overrides forward directly, so their behaviour is whatever the created delegate
     * implements.
     */
    override fun updateRoundAvatarSize(size: Int) = delegate.updateRoundAvatarSize(size)

    override fun display(avatar: AvatarModel, placeholder: Drawable?) = delegate.display(avatar, placeholder)
}
