/*
 * Shows a friend avatar on top of BaseAvatarView, with a border built for the view's placement.
 * The border repository comes from dependency injection in a scope created for this view. It is
 * resolved on the first border update, not at construction. Setting an image resource first resets
 * the border to a plain circle with no story state.
 */
package com.vk.friends.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.generic.RoundingParams
import com.vk.avatar.api.border.AvatarBorderState
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.core.util.LazyUtils
import com.vk.di.DiRegistry
import com.vk.profile.avatar.api.VKAvatarPlacement
import app.avatar.di.AvatarBorderProvider
import app.avatar.ui.AvatarBorderFactory
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import ui.avatar.BaseAvatarView

class FriendAvatarView(
    var placement: VKAvatarPlacement,
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int
) : BaseAvatarView(context, attr, defStyleAttr), FriendAvatar, ActivityLifecycleListener {

    private val borderRepositoryLazy = LazyUtils.lazyUnsafe {
        DiRegistry.resolve<AvatarBorderProvider>(
            DiFactory.createForCustomScope(this)
        ).getRepository()
    }

    private val avatarBorderRepository: AvatarBorderFactory
        get() = borderRepositoryLazy.value

    /**
     * Turns showStory into STORY_NEW or NONE, builds a border for the current placement and the
     * given type, and hands it to refreshDelegate. Because placement is a var, changing it affects
     * the next border.
     */
    fun updateBorder(
        showStory: Boolean,
        type: AvatarBorderType
    ) {
        val state = if (showStory) {
            AvatarBorderState.STORY_NEW
        } else {
            AvatarBorderState.NONE
        }
        val border = avatarBorderRepository.createAvatarBorder(context, placement, type, state)
        refreshDelegate(border)
    }

    override fun getView(): View {
        return this
    }

    override fun setImageResource(i: Int) {
        updateBorder(false, AvatarBorderType.CIRCLE)
        super.setImageResource(i)
    }

    override fun setRoundingParams(params: RoundingParams) {
        hierarchy.K(params)
    }
}
