/*
 * Avatar view that loads a user picture into a placeholder view and overlays a selection icon.
 * After the chosen child draws, it clears a circle slightly larger than the icon, cutting a
 * transparent ring into the avatar under the icon. This needs the software layer set in init.
 * setSelectionIcon and setSelectionVisible control the icon, and load passes the account's URL and
 * name to the placeholder.
 */
package com.vk.superapp.multiaccount.impl.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import bridges.imageLoader
import com.vk.core.extensions.applyTint
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.multiaccount.api.MultiAccountUser
import drawables.AvatarPlaceholderFactory
import multiaccount.R
import themes.ContextHelper

/**
 * The context is wrapped before reaching super, so getContext, which is used for inflation,
 * returns the wrapped one.
 */
internal class MultiAccountAvatarController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ContextHelper.wrap(context), attrs, defStyleAttr) {
    private val placeholder: VKPlaceholderView
    val selectedIcon: ImageView
    /**
     * Width in pixels of the transparent gap drawn outside the icon's edge.
     */
    private val borderWidth = Screen.dp(3)
    private val borderPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }
    /**
     * The ring is cut right after this child draws; it starts as the view returned by
     * placeholder.attach and can be reassigned.
     */
    var selectedChild: View? = null

    init {
        // The CLEAR xfermode of the border paint only cuts through when drawn on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Inflating into this view attaches the layout, which the following findViewById calls
        // depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.vk_multiaccount_avatar_layout, /* root = */ this)

        placeholder = findViewById(R.id.vk_placeholder)
        selectedIcon = findViewById(R.id.vk_selected)
        selectedChild = placeholder.attach(imageLoader())
    }

    /**
     * A null argument leaves that aspect unchanged. bgColor tints whatever background is current,
     * so inside one call it applies after bgResId.
     */
    fun setSelectionIcon(
        @DrawableRes iconResId: Int? = null,
        @ColorInt color: Int? = null,
        @DrawableRes bgResId: Int? = null,
        @ColorInt bgColor: Int? = null
    ) {
        if (iconResId != null) selectedIcon.setImageDrawable(getDrawableCompat(selectedIcon.context, iconResId))
        if (color != null) selectedIcon.setColorFilter(color)
        if (bgResId != null) selectedIcon.background = getDrawableCompat(selectedIcon.context, bgResId)
        if (bgColor != null) applyTint(selectedIcon.background, bgColor)
    }

    fun setSelectionVisible(value: Boolean) {
        selectedIcon.visibility = if (value) VISIBLE else GONE
    }

    /**
     * Clearing right after selectedChild removes its pixels under the ring. Children drawn later
     * paint over the cleared area normally.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val result = super.drawChild(canvas, child, drawingTime)
        if (child == selectedChild) drawSelectionCircle(canvas, selectedIcon)
        return result
    }

    /**
     * We must draw circle border in separate process because
     * [PorterDuffXfermode] make `clear` only if view is drawn on layer.
     * So without it we will not be able to separate it from background
     */
    @VisibleForTesting
    internal fun drawSelectionCircle(canvas: Canvas, selectedChild: View) {
        // A hidden icon leaves the avatar uncut.
        if (selectedChild.visibility != VISIBLE) return
        // Icon bounds left 60, right 80, top 60, bottom 80 with borderWidth 6px give centre (70,
        // 70) and radius 10 + 6 = 16, a 6px clear ring around the icon.
        canvas.drawCircle(
            (selectedChild.left + selectedChild.right) / 2f,
            (selectedChild.top + selectedChild.bottom) / 2f,
            selectedChild.width / 2f + borderWidth,
            borderPaint
        )
    }

    /**
     * Loading and fallback drawing are left to the placeholder view; a new placeholder drawable is
     * created on each call.
     */
    fun load(account: MultiAccountUser) {
        val avatarUrl = account.avatarUrl.value
        val fullName = account.fullName
        val avatarPlaceholder = AvatarPlaceholderFactory.create(context)
        placeholder.load(avatarUrl, fullName, avatarPlaceholder)
    }
}
