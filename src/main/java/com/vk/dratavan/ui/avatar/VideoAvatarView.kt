/*
 * Avatar view that implements VideoAvatar and returns itself as both view and imageView. Loading
 * sets a hexagon border when online and a circle otherwise, then turns on bitmap filtering and
 * loads the image at the small screen size.
 */
package com.vk.dratavan.ui.avatar

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import border.BorderColor

import com.vk.avatar.api.VKAvatarView
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.imageloader.ImageScreenSize
import com.vk.imageloader.view.VKImageView

import videoavatar.VideoAvatar

class VideoAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKAvatarView(context, attrs, defStyleAttr), VideoAvatar {

    val imageView: VKImageView
        get() = this

    override val view: VideoAvatarView
        get() = this

    override fun loadAvatar(url: String?, isOnline: Boolean, onlineBorderColor: BorderColor) {
        // A null url becomes Uri.EMPTY. The call still reaches the Uri overload, so the border is
        // set even when there is no image address.
        val uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        loadAvatar(uri, isOnline, onlineBorderColor)
    }

    override fun loadAvatar(uri: Uri, isOnline: Boolean, onlineBorderColor: BorderColor) {
        setBorder(
            if (isOnline) AvatarBorderType.HEXAGON else AvatarBorderType.CIRCLE,
            onlineBorderColor
        )

        setPaintFilterBitmap(true)
        load(uri, ImageScreenSize.SMALL)
    }
}
