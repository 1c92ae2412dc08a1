/*
 * Shows a small badge with an icon and text on a rounded, theme-colored background. The layout is
 * inflated into the view itself when it is created, and then the background is built from the
 * theme color and the corner radius. changeTheme rebuilds the background so its color follows a
 * theme switch.
 */
package com.vk.dratavan.design.view.ads

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import extensions.setTextWithVisibility
import com.vk.core.extensions.setVisible

import theme.Themable

import themecolors.ThemeColorResolver

import dimens.AdCorners

import attrs.ThemeAttrs

import addesign.AdViewIds
import addesign.AdLayouts

class AdBlockBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Themable {

    private val backgroundDrawable = GradientDrawable()
    /**
     * Inflating with attachToRoot returns this view, so the lookup searches its new children; it
     * must stay above the two findViewById fields, since initializers run in declaration order.
     */
    private val container: ViewGroup = LayoutInflater.from(context)
        .inflate(AdLayouts.adBlockBadge, this, true)
        .findViewById(AdViewIds.badgeContainer)
    private val textView: TextView = findViewById(AdViewIds.badgeText)
    private val imageView: ImageView = findViewById(AdViewIds.badgeIcon)

    init {
        textView.includeFontPadding = false
        // Clips the children to the background's outline, so the icon and text stay inside the
        // rounded corners.
        clipToOutline = true
        applyBackground()
    }

    private fun applyBackground() {
        with(backgroundDrawable) {
            setColor(
                ThemeColorResolver.instance.forAttr(ThemeAttrs.adBlockBadgeBackground)
                    .resolve(context)
            )
            cornerRadius = AdCorners.instance.radius()
        }
        background = backgroundDrawable
    }

    override fun changeTheme() {
        applyBackground()
    }

    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name

    fun setText(text: CharSequence) {
        textView.setTextWithVisibility(text)
    }

    /**
     * action is a string resource id, so visibility is read back from the resolved text; an id
     * that resolves to an empty string hides the view.
     */
    fun setText(action: Int) {
        textView.setText(action)
        textView.setVisible(!textView.text.isNullOrEmpty())
    }
}
