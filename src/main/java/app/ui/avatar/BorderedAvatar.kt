/*
 * A view delegate that exposes its ImageView, border overrides and round avatar size.
 */
package app.ui.avatar

import android.widget.ImageView
import ui.delegate.ViewDelegate
import app.vk.avatar.AvatarOverrides

interface BorderedAvatar : ViewDelegate {

    val imageView: ImageView

    var borderParams: AvatarOverrides?
    var roundAvatarSize: Int
}
