/*
 * Builds a placeholder view: a vertical, centred column with a tinted icon, a title and a subtitle
 * on the themed background colour. All children are created in init with fixed dp paddings and
 * themed colours, and they are exposed so callers can change the image or texts later. The
 * visibility of the title and subtitle follows isError, so only the icon shows when it is false.
 */
package com.vk.core.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.extensions.setBackgroundTint
import com.vk.extensions.setVisible
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import uikit.Drawables
import uikit.Strings
import uikit.ThemeAttrs

class EmptyStateView(context: Context, isError: Boolean) : FrameLayout(context) {
    val imageView: AppCompatImageView
    val titleView: AppCompatTextView
    val subtitleView: AppCompatTextView

    init {
        setBackgroundTint(ThemeAttrs.background)

        val contentContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }

        imageView = AppCompatImageView(context).apply {
            // The icon gets 32dp of side padding and 8dp below it to separate it from the title.
            setPadding(Screen.dp(32), Screen.dp(0), Screen.dp(32), Screen.dp(8))
            contentContainer.gravity = Gravity.CENTER
            ThemeUtils.setTintAttr(this, Drawables.emptyStateIcon, ThemeAttrs.iconTint)
        }
        contentContainer.addView(imageView)

        titleView = AppCompatTextView(context).apply {
            setPadding(Screen.dp(32), Screen.dp(8), Screen.dp(32), Screen.dp(0))
            ThemeUtils.setTextColorAttr(this, ThemeAttrs.titleColor)
            gravity = Gravity.CENTER
            applyFont(FontFamily.MEDIUM, 20f)
            setText(context.getString(Strings.emptyStateTitle))
            setVisible(isError)
        }
        // The text views take the full column width so that centre gravity centres each line of
        // wrapped text.
        contentContainer.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        subtitleView = AppCompatTextView(context).apply {
            setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(0))
            ThemeUtils.setTextColorAttr(this, ThemeAttrs.subtitleColor)
            gravity = Gravity.CENTER
            applyFont(FontFamily.REGULAR, 14f)
            setText(context.getString(Strings.emptyStateSubtitle))
            // The subtitle uses 16dp side padding instead of the title's 32dp, which leaves it
            // more width.
            setVisible(isError)
        }
        contentContainer.addView(subtitleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The column fills the frame, and its centre gravity places the children in the middle of
        // the view.
        addView(contentContainer, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER))
    }
}
