/*
 * Shows a full-width, bottom-aligned accent button over the theme background, plus a one-pixel
 * separator, and passes button clicks to a listener the caller supplies. Each setter returns the
 * view itself, so calls can be chained.
 */
package com.vk.stickers.details.recommends

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.view.components.button.VkButton
import drawables.DrawableResIds
import stickersres.StickerStrings
import themes.ThemeAttrs
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.ContextExtensions
import com.vk.core.util.Screen

class AuthorSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val button = VkButton(context)
    /**
     * The button's click lambda reads this field on every tap, so the listener can be swapped or
     * cleared later; while it is null, taps do nothing.
     */
    private var onClickListener: (() -> Unit)? = null

    init {
        button.setText(StickerStrings.authorSubscriptionText)
        button.setIcon(DrawableResIds.authorSubscriptionIcon)
        // The button is 44 dp tall with 12 dp top and bottom margins, so the wrap_content frame
        // measures 44 + 12 + 12 = 68 dp high.
        button.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            Screen.dp(44)
        ).apply {
            gravity = Gravity.BOTTOM
            setMargins(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12))
        }

        button.setAppearance(VkButton.Appearance.Accent)
        button.setMode(VkButton.Mode.Secondary)
        button.setSize(VkButton.Size.Medium)
        ViewExtensions.setOnClick(button) { onClickListener?.invoke() }

        val line = View(context)
        line.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            1
        ).apply {
            gravity = line.top
        }
        line.setBackgroundColor(ContextExtensions.resolveColor(context, ThemeAttrs.separatorColor))

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        setBackgroundColor(ThemeUtils.resolveColor(ThemeAttrs.backgroundColor))

        // The separator is added first, so the button draws over it wherever the two overlap.
        addView(line)
        addView(button)
    }

    fun setIcon(resourceId: Int) = apply {
        button.setIcon(resourceId)
    }

    fun setText(text: String) = apply {
        button.text = text
    }

    fun setOnClickListener(listener: (() -> Unit)?) = apply {
        onClickListener = listener
    }
}
