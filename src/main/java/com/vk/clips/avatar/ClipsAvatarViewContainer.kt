/*
 * Presents one avatar view behind the BorderedAvatar interface by forwarding border overrides, the
 * image view, the round size and the root view to a delegate that BaseDelegateView picks through
 * the two create methods. The NFT-capable BorderedAvatarView is offered when supportsNftAvatar
 * allows it, and otherwise ClipsAvatarFrameView, a frame holding one circular image. The init
 * block reads the avatar styled attributes and sends the size and border overrides through these
 * forwarding setters, so they reach whichever delegate is in place.
 */
package com.vk.clips.avatar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import appinfo.AppVariant
import app.ui.avatar.AvatarAttributes
import avatar.AvatarThemeAttributes
import app.ui.avatar.BorderedAvatar
import app.ui.avatar.BorderedAvatarView
import app.vk.avatar.AvatarOverrides
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.imageloader.view.VKCircleImageView
import com.vk.toggle.FeatureConfigs
import ui.delegate.BaseDelegateView

public class ClipsAvatarViewContainer @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDelegateView<BorderedAvatar>(context, attrs, defStyleAttr), BorderedAvatar {

    /**
     * Every app variant needs the clips NFT flag, and the secondary app variant also needs its own
     * flag.
     */
    override fun supportsNftAvatar(): Boolean = FeatureConfigs.isNftAvatarClipsEnabled() && (!AppVariant.isSecondaryApp() || FeatureConfigs.isNftAvatarHuxiEnabled())

    override fun createNftDelegate(context: Context, attrs: AttributeSet?, defStyleAttr: Int): BorderedAvatar {
        return BorderedAvatarView(context, attrs, defStyleAttr)
    }

    override fun createDefaultDelegate(context: Context, attrs: AttributeSet?, defStyleAttr: Int): BorderedAvatar {
        return ClipsAvatarFrameView(context, attrs, defStyleAttr)
    }

    override var borderParams: AvatarOverrides?
        get() = delegate.borderParams
        set(value) {
            delegate.borderParams = value
        }

    override val imageView: ImageView
        get() = delegate.imageView

    override var roundAvatarSize: Int
        get() = delegate.roundAvatarSize
        set(value) {
            delegate.roundAvatarSize = value
        }

    override val view: View
        get() = delegate.view

    /**
     * Fallback delegate: the frame shows nothing until a positive roundAvatarSize adds the
     * circular image to it.
     */
    class ClipsAvatarFrameView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        FrameLayout(context, attrs, defStyleAttr), BorderedAvatar {

        val avatarImage = VKCircleImageView(context)

        override var borderParams: AvatarOverrides?
            get() = null
            set(value) {
                // Only the contour flag is read here, so stroke width and NFT scale have no
                // effect, and null clears the border just like a disabled flag.
                if (value?.isContourOverlayEnabled() == true) {
                    avatarImage.setBorder(Screen.dp(0.5f), ThemeUtils.resolveColor(AvatarThemeAttributes.borderColor))
                } else {
                    avatarImage.setBorder(0f, Color.TRANSPARENT)
                }
            }

        override val imageView: ImageView
            get() = avatarImage

        /**
         * Reading gives the image's laid-out width, so it is 0 before layout rather than the last
         * value set.
         */
        override var roundAvatarSize: Int
            get() = avatarImage.width
            set(value) {
                // When the attribute is absent, the init default of 0 stops here and the image is
                // never added.
                if (value <= 0) return
                // Removing the image first lets later calls add it again, since addView rejects a
                // child that already has a parent.
                removeAllViews()
                // Square and centred: a value of 48 px gives a 48×48 image in the middle of the
                // frame.
                val layoutParams = LayoutParams(value, value).apply {
                    gravity = Gravity.CENTER
                }
                avatarImage.layoutParams = layoutParams
                addView(avatarImage)
            }

        override val view: ClipsAvatarFrameView
            get() = this
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, AvatarAttributes.styleable)
        roundAvatarSize = ta.getDimensionPixelSize(AvatarAttributes.roundAvatarSize, 0)
        // -1 marks an absent attribute and becomes a null stroke width, while a declared 0 stays
        // 0f.
        val strokeLineWidth = ta.getDimensionPixelSize(AvatarAttributes.borderWidth, -1)
        val contourOverlayEnabled = ta.getBoolean(AvatarAttributes.contourOverlayEnabled, false)
        // A scale of 0 or less counts as unset and becomes null through takeIf.
        val scale = ta.getFloat(AvatarAttributes.scale, 0f)
        borderParams =
            AvatarOverrides(
                borderStrokeWidth = if (strokeLineWidth != -1) strokeLineWidth.toFloat() else null,
                contourOverlayEnabled = contourOverlayEnabled,
                nft = AvatarOverrides.NftOverride(
                    scale = scale.takeIf { it > 0 }
                )
            )
    }
}
