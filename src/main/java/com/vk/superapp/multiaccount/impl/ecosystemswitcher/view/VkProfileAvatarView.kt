/*
 * Shows a centred round avatar with an optional coloured selection ring and a small security icon
 * at the bottom end. The avatar starts as the placeholder's own view; load swaps in an image view
 * once, loads the URL and turns the ring on or off from the given colour. When avatarView is drawn
 * as a child of this frame, drawChild draws the ring right after it, so the ring lies over the
 * avatar and under the security icon added later.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import accounts.User2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import android.view.Gravity
import com.vk.core.util.Screen
import com.vk.extensions.setMargins
import com.vk.imageloader.view.VKImageView
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification.SecurityNotificationHelper
import com.vk.core.extensions.setVisible
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.dto.common.id.UserId
import app.ui.theme.ThemeResolver
import uicontext.ContextHelper
import kotlin.math.min

class VkProfileAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ContextHelper.wrapContext(context), attrs, defStyleAttr) {

    companion object {
        /**
         * Pixel sizes computed once from dp: a 2dp ring, a 40dp avatar and a 16dp security icon.
         */
        private val BORDER_WIDTH = Screen.dp(2)
        private val AVATAR_SIZE = Screen.dp(40)
        private val ICON_SIZE = Screen.dp(16)
    }

    private lateinit var avatarPlaceholderView: VKPlaceholderView
    private lateinit var avatarView: View
    private lateinit var securityNotificationIcon: ImageView
    private lateinit var fillPaint: Paint
    private lateinit var borderPaint: Paint
    /**
     * The ring is drawn only while this is set and the border colour is not transparent.
     */
    private var selectedIconBorderEnabled = false

    init {
        // The avatar stands in its placeholder until a view replaces it; the security icon sits at
        // the bottom end, hidden until an account needs it.
        avatarPlaceholderView = VKPlaceholderView(getContext())
        addView(avatarPlaceholderView, LayoutParams(AVATAR_SIZE, AVATAR_SIZE, Gravity.CENTER))
        avatarView = avatarPlaceholderView.view
        securityNotificationIcon = ImageView(getContext())
        addView(securityNotificationIcon, LayoutParams(ICON_SIZE, ICON_SIZE, Gravity.BOTTOM or Gravity.END))
        setSecurityNotificationIconVisibility(false)
        // Both paints start transparent, so no ring is drawn until load supplies a colour.
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.TRANSPARENT }
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = BORDER_WIDTH.toFloat()
            color = Color.TRANSPARENT
        }
    }

    /**
     * The security icon shows while the account's status calls for attention.
     */
    fun handleAvatarState(context: Context, avatar: User2) {
        // A new helper decides the alert from the account on each call; false hides the icon.
        setSecurityNotificationIconVisibility(SecurityNotificationHelper().isSecurityAlert(avatar))
    }

    /**
     * The first load puts an image view in the placeholder's place, later loads reuse it. A theme
     * colour attribute in overlayColor draws the selection border in that colour; null draws none.
     */
    fun load(url: String?, userId: UserId, overlayColor: Int?) {
        val image = avatarView as? VKImageView ?: VKImageView(context).also {
            if (avatarPlaceholderView.replaceWith(it)) avatarView = it
        }
        image.load(url)
        // Example: a null overlayColor gives a transparent border and turns the ring off; a theme
        // attribute resolves to its colour and turns the ring on.
        setBorderSelectionColor(overlayColor?.let { ThemeResolver.getThemeColor(it) } ?: Color.TRANSPARENT)
        setSelectedIconBorderEnabled(overlayColor != null)
    }

    private fun setAvatarSize(size: Int) {
        avatarView.layoutParams.apply {
            width = size
            height = size
        }
    }

    private fun setAvatarPlaceholderSize(size: Int) {
        avatarPlaceholderView.layoutParams.apply {
            width = size
            height = size
        }
    }

    private fun setAvatarPlaceholderMargin(margin: Int) {
        avatarPlaceholderView.setMargins(margin, margin, margin, margin)
    }

    private fun setSecurityNotificationIconVisibility(visible: Boolean) {
        securityNotificationIcon.setVisible(visible)
    }

    private fun setSelectionIcon(drawable: Drawable?) {
        securityNotificationIcon.background = drawable
    }

    private fun setSelectedIconBorderEnabled(enabled: Boolean) {
        selectedIconBorderEnabled = enabled
        // Invalidates so that drawChild picks up the new flag on the next draw.
        invalidate()
    }

    private fun setBorderSelectionColor(@ColorInt color: Int) {
        borderPaint.color = color
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // The child is drawn first so that the ring paints over the avatar's edge.
        val result = super.drawChild(canvas, child, drawingTime)

        if (child == avatarView && selectedIconBorderEnabled && borderPaint.color != Color.TRANSPARENT) {
            drawSelectionBorder(canvas)
        }

        return result
    }

    fun drawSelectionBorder(canvas: Canvas) {
        val cX = (avatarView.left + avatarView.right) / 2f
        val cY = (avatarView.top + avatarView.bottom) / 2f
        // Centre and radius come from the avatar's bounds in this frame's coordinates; the smaller
        // side sets the radius.
        val radius = min(avatarView.width, avatarView.height) / 2f

        // fillPaint stays transparent, so this circle leaves the avatar's pixels unchanged.
        canvas.drawCircle(cX, cY, radius, fillPaint)
        // The stroke is centred on the circle, so the radius is inset by half the stroke width to
        // keep the ring inside the avatar. Example: an 80px avatar with a 4px stroke is drawn at
        // radius 38, covering 36 to 40.
        canvas.drawCircle(cX, cY, radius - borderPaint.strokeWidth / 2f, borderPaint)
    }
}
