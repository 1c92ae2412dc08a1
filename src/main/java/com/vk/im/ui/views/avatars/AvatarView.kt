package com.vk.im.ui.views.avatars

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.vk.dto.common.im.ImageList
import com.vk.imageloader.view.VKImageView
import entities.PeerEntity
import kotlin.math.max

/**
 * A messenger peer's avatar: the photo loaded from its image list, over a placeholder (by default the letters of the
 * peer's name).
 */
open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKImageView(context, attrs, defStyleAttr) {

    fun setPlaceholder(drawable: Drawable?) = setPlaceholderImage(drawable)

    /** Shows drawable alone, with no photo. */
    fun showDrawable(drawable: Drawable?) {
        setPlaceholderImage(drawable)
        clear()
    }

    /** Loads the image of the list that fits the view's width; an absent list shows the placeholder. */
    fun setImage(images: ImageList?) = load(images?.getImageUrl(max(width, layoutParams?.width ?: 0)))

    /** Shows the peer's photo over its letters; null shows the placeholder only. */
    fun bind(profile: PeerEntity?) {
        setPlaceholderImage(LetterAvatarDrawable(context).apply { if (profile != null) setProfile(profile) })
        setImage(profile?.getAvatarUrl())
    }
}
