/*
 * An avatar image view that acts as its own BorderedAvatar delegate, returning itself as both the
 * view and the image view.
 */
package app.ui.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.vk.avatar.AvatarOverrides
import com.vk.avatar.api.AvatarImageView

class BorderedAvatarView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    AvatarImageView(context, attrs, defStyleAttr),
    BorderedAvatar {

    override val imageView: ImageView
        get() = this

    override val view: View
        get() = this

    /**
     * Always reads 0, and writes are ignored.
     */
    override var roundAvatarSize: Int
        get() = 0
        set(_) = Unit

    override var borderParams: AvatarOverrides?
        get() = getAvatarBorderConfigParamsOverride()
        set(value) {
            value?.let { setAvatarBorderConfigParamsOverride(it) }
        }

}
