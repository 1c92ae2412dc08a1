/*
 * Hosts a friend avatar behind the FriendAvatar interface and forwards every setter to whichever
 * delegate the base class supplies. One factory builds a FriendAvatarView carrying the parsed
 * placement. The other inflates FriendAvatarLayout, an image inside an optional story border. Both
 * factories read the placement and border fields at construction, so readAttributes must run first
 * or the defaults apply.
 */
package com.vk.friends.avatar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.generic.RoundingParams
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.core.view.avatars.StoryBorderView
import com.vk.extensions.findViewByIdWithClick
import com.vk.extensions.setSize
import com.vk.imageloader.view.VKImageView
import com.vk.profile.avatar.api.VKAvatarPlacement
import ui.delegate.BaseDelegateView

class FriendAvatarViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseDelegateView<FriendAvatar>(context, attrs, defStyle), FriendAvatar {

    /**
     * Defaults that apply when no attributes are read: the FRIENDS placement, which falls through
     * to the search dimension, and a visible story border.
     */
    private var placement: VKAvatarPlacement = VKAvatarPlacement.FRIENDS
    private var showBorder: Boolean = true

    /**
     * Reads the avatarSize index and the showStoryBorder flag, which defaults to true. It then
     * recycles the TypedArray, which must not be used afterwards.
     */
    override fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.FriendAvatarViewContainer
        )
        placement = readPlacement(a)
        showBorder = a.getBoolean(R.styleable.FriendAvatarViewContainer_showStoryBorder, true)
        a.recycle()
    }

    override fun getView(): View {
        return getDelegate().view
    }

    override fun createNftDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ): FriendAvatar {
        return FriendAvatarView(placement,context, attrs, defStyle)
    }

    override fun createDefaultDelegate(
        context: Context,
        set: AttributeSet?,
        defStyle: Int
    ): FriendAvatar {
        return FriendAvatarLayout(
            context = context,
            attrSet = set,
            defStyleAttr = defStyle,
            container = this
        )
    }

    /**
     * Maps a placement to a pixel dimension. SMALL and SMALL_SEARCH share one size, and FRIENDS or
     * any unlisted placement gets the search size.
     */
    private fun getDimensionForPlacement(placement: VKAvatarPlacement): Float {
        return when (placement) {
            VKAvatarPlacement.FRIENDS_SMALL_40 -> resources.getDimension(R.dimen.friend_avatar_size_small_40)
            VKAvatarPlacement.FRIENDS_SMALL, VKAvatarPlacement.FRIENDS_SMALL_SEARCH -> resources.getDimension(R.dimen.friend_avatar_size_small)
            VKAvatarPlacement.FRIENDS_SEARCH -> resources.getDimension(R.dimen.friend_avatar_size_search)
            VKAvatarPlacement.FRIENDS_MEDIUM -> resources.getDimension(R.dimen.friend_avatar_size_medium)
            VKAvatarPlacement.FRIENDS_LARGE -> resources.getDimension(R.dimen.friend_avatar_size_large)
            VKAvatarPlacement.FRIENDS_XLARGE -> resources.getDimension(R.dimen.friend_avatar_size_xlarge)
            else -> resources.getDimension(R.dimen.friend_avatar_size_search)
        }
    }

    /**
     * REGULAR has no branch of its own, so it reaches the else case and yields the generic FRIENDS
     * placement.
     */
    private fun placementForSize(size: AvatarSize): VKAvatarPlacement {
        return when (size) {
            AvatarSize.SMALL_40 -> VKAvatarPlacement.FRIENDS_SMALL_40
            AvatarSize.SMALL -> VKAvatarPlacement.FRIENDS_SMALL
            AvatarSize.SMALL_SEARCH -> VKAvatarPlacement.FRIENDS_SMALL_SEARCH
            AvatarSize.SEARCH -> VKAvatarPlacement.FRIENDS_SEARCH
            AvatarSize.MEDIUM -> VKAvatarPlacement.FRIENDS_MEDIUM
            AvatarSize.LARGE -> VKAvatarPlacement.FRIENDS_LARGE
            AvatarSize.XLARGE -> VKAvatarPlacement.FRIENDS_XLARGE
            else -> VKAvatarPlacement.FRIENDS
        }
    }

    /**
     * The attribute holds an AvatarSize ordinal, so the enum's constant order is part of the XML
     * contract. For example, 4 is REGULAR, which maps to FRIENDS and then to the search dimension,
     * and 5 is SMALL_40. Reordering the constants would resize existing layouts.
     */
    private fun readPlacement(a: TypedArray): VKAvatarPlacement {
        var index = a.getInt(
            R.styleable.FriendAvatarViewContainer_avatarSize,
            0
        )
        // An out-of-range attribute value falls back to the first size.
        if (index !in 0..AvatarSize.values().lastIndex) index = 0
        return placementForSize(AvatarSize.values()[index])
    }

    /**
     * These setters only forward, so behaviour depends on the delegate. FriendAvatarView resets
     * its border before setting an image resource, and the layout does not.
     */
    override fun setEmptyImagePlaceholder(drawable: Drawable?) {
        getDelegate().setEmptyImagePlaceholder(drawable)
    }

    override fun setImageResource(i: Int) {
        getDelegate().setImageResource(i)
    }

    override fun setRoundingParams(params: RoundingParams) {
        getDelegate().setRoundingParams(params)
    }

    enum class AvatarSize {
        SMALL, MEDIUM, LARGE, XLARGE, REGULAR, SMALL_40, SMALL_SEARCH, SEARCH
    }

    /**
     * The default delegate sizes its border and circular image from the container's placement and
     * showBorder. It reads them once at construction, so later field changes do not resize it.
     */
    class FriendAvatarLayout(
        context: Context,
        attrSet: AttributeSet?,
        defStyleAttr: Int,
        container: FriendAvatarViewContainer
    ) : FrameLayout(context, attrSet, defStyleAttr), FriendAvatar {
        private val storyBorder: StoryBorderView
        private val image: VKImageView

        init {
            // Attaches the inflated children to this layout so that the lookups below find them.
            LayoutInflater.from(context).inflate(R.layout.friend_avatar_layout, this, true)
            storyBorder = findViewByIdWithClick<StoryBorderView>(R.id.story_border)
            if (!container.showBorder) {
                storyBorder.visibility = GONE
            } else {
                val value = container.getDimensionForPlacement(container.placement).toInt()
                setSize(storyBorder, value, value)
            }

            image = findViewByIdWithClick<VKImageView>(R.id.image)
            // Circular rounding with a half-dp border drawn in the theme's
            // friendAvatarBorderColor.
            val params = RoundingParams.asCircle()
            params.v(true)
            params.setBorder(ThemeUtils.resolveColor(R.attr.friendAvatarBorderColor), Screen.dpFloat(0.5f))
            image.hierarchy?.K(params)
            // The image shrinks inside the story border when the border is shown.
            val size = if (container.showBorder) {
                (container.getDimensionForPlacement(container.placement).toInt() - Screen.dp(8))
            } else {
                container.getDimensionForPlacement(container.placement).toInt()
            }
            // With the border shown, the image is 8 dp smaller than the border. For example, a 100
            // px dimension with 8 dp equal to 16 px gives an 84 px image.
            setSize(image, size, size)
        }

        override fun getView(): View {
            return this
        }

        override fun setEmptyImagePlaceholder(drawable: Drawable?) {
            image.setEmptyImagePlaceholder(drawable)
        }

        override fun setImageResource(i: Int) {
            image.setImageResource(i)
        }

        override fun setRoundingParams(params: RoundingParams) {
            image.hierarchy.K(params)
        }
    }
}
