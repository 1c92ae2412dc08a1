/*
 * Adapts the shared avatar view to the clips avatar contract. The view and image it exposes are
 * the view itself, and display applies the border type and state, an optional placeholder and then
 * the URL. roundAvatarSize always reads 0 and drops writes.
 */
package com.vk.clips.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import avatarborder.AvatarBorderState
import avatardata.AvatarData
import borderparams.AvatarBorderParams
import clipsavatar.ClipsAvatar
import com.vk.avatar.api.VKAvatarView
import com.vk.avatar.api.border.AvatarBorderType

class ClipsAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VKAvatarView(context, attrs, defStyleAttr), ClipsAvatar {

    override val view: View get() = this
    override val imageView: ImageView get() = this

    override var roundAvatarSize: Int
        get() = 0
        set(_) {}

    /**
     * A null assignment is ignored, so any earlier override stays in effect.
     */
    override var borderParams: AvatarBorderParams?
        get() = avatarBorderConfigParamsOverride
        set(value) {
            if (value != null) {
                avatarBorderConfigParamsOverride = value
            }
        }

    override fun display(url: String, type: AvatarBorderType, mode: AvatarBorderState, drawable: Drawable?) {
        setBorder(type, mode)
        // The current placeholder is replaced only when a drawable is passed.
        drawable?.let { setPlaceholderImage(it) }
        load(url)
    }

    override fun display(info: AvatarData) {
        load(null as String?)
    }
}
