/*
 * Presents a group avatar as an AvatarPlaceholder by forwarding its view and placeholder color to
 * a delegate held by the base class. The groups-catalog feature flag is reported through
 * supportsNft, and two factory methods supply either a bordered avatar or a group avatar image
 * view.
 */
package com.vk.catalog2.groups.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import avatars.AvatarView2
import com.vk.toggle.FeatureRegistry
import ui.avatar.AvatarPlaceholder
import ui.avatar.BorderedAvatarView
import groupavatar.GroupAvatarImageView
import l7.p_2
import uikit.Drawables

/**
 * Container for group avatar, that switches between two avatar implementations depending on Feature Flags state
 */
class GroupAvatarViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AvatarView2<AvatarPlaceholder>(context, attrs, defStyleAttr), AvatarPlaceholder {

    /**
     * Returns the delegate's view rather than this container, so callers get whichever
     * implementation was created.
     */
    override val view: View
        get() = delegate.view

    override fun setPlaceholderColor(color: Int) = delegate.setPlaceholderColor(color)

    override fun supportsNft(): Boolean {
        // Ties the NFT option to the groups-catalog feature flag, so this returns false whenever
        // that flag is off.
        return FeatureRegistry.isGroupsCatalogEnabled()
    }

    override fun createDefaultDelegate(context: Context, attrs: AttributeSet?, defStyleAttr: Int): AvatarPlaceholder {
        return BorderedAvatarView(context, attrs, defStyleAttr)
    }

    override fun createNftDelegate(context: Context, attrs: AttributeSet?, defStyleAttr: Int): AvatarPlaceholder {
        val view = GroupAvatarImageView(context, attrs, defStyleAttr)
        view.hierarchy.K(null)
        // Gives the image view the shared avatar placeholder drawable before returning it.
        view.setPlaceholder(Drawables.avatarPlaceholder, p_2.b_2.a)
        return view
    }
}
