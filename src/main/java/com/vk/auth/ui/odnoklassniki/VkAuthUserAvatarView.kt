/*
 * An avatar frame whose picture view comes from the promo bridge's image provider. The constructor
 * wraps the context in a theme, inflates the avatar layout, replaces the placeholder with the
 * controller's view and keeps a reference to the badge image view.
 */
package com.vk.auth.ui.odnoklassniki

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import app.connect.SuperappBridgeRegistry
import com.vk.tv.R
import app.superapp.ui.ThemeContextHelper

internal class VkAuthUserAvatarView @JvmOverloads constructor(
    baseContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ThemeContextHelper.createThemedContext(baseContext), attrs, defStyleAttr) {

    val imageController: VKImageController<View>
    val avatarView: View
    val badgeView: ImageView

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        LayoutInflater
            .from(context)
            .inflate(R.layout.vk_auth_user_avatar, this)
        val placeholderView = findViewById<VKPlaceholderView>(R.id.user_avatar_placeholder)
        // promoBridge is force-unwrapped, so the bridge must be registered before this view is
        // constructed, or a NullPointerException is thrown.
        imageController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
        avatarView = imageController.view
        badgeView = findViewById(R.id.user_avatar_badge)
        // The placeholder from the inflated layout is replaced with the controller's view.
        placeholderView.replaceWith(avatarView)
    }

}
