/*
 * Builds a centred placeholder panel that stacks a tinted icon, a title and a subtitle vertically
 * on the content background. When withDescription is false, both texts are hidden and only the
 * icon shows. All views are created in the constructor from theme attributes and string resources.
 */
package com.vk.core.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import appcontext.AppContextProvider
import com.vk.core.util.Screen
import com.vk.typography.FontFamily
import com.vk.typography.FontUtils
import icons.IconRes
import resources.R
import themeattrs.ThemeAttrs
import views.ViewUtils

class SocialNetView(context: Context, withDescription: Boolean = true) :
    FrameLayout(context) {
    private val icon: AppCompatImageView
    private val title: AppCompatTextView
    private val subtitle: AppCompatTextView

    init {
        ViewUtils.setBackgroundAttr(this, ThemeAttrs.backgroundContent)
        // The inner vertical layout fills the frame and centres its children; the three non-null
        // fields are assigned inside it so they are set during init.
        with(LinearLayout(context)) {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            icon = AppCompatImageView(context).apply {
                // The icon and title get 32 dp of horizontal padding and the subtitle gets 16 dp,
                // and 8 dp separates the icon, title and subtitle.
                setPadding(Screen.dp(32), Screen.dp(0), Screen.dp(32), Screen.dp(8))
                gravity = Gravity.CENTER
                AppContextProvider.setTintedDrawable(
                    this,
                    IconRes.socialNet,
                    ThemeAttrs.iconTint
                )
            }
            addView(icon)
            title = AppCompatTextView(context).apply {
                setPadding(Screen.dp(32), Screen.dp(8), Screen.dp(32), Screen.dp(0))
                AppContextProvider.setTextColorAttr(this, ThemeAttrs.textPrimary)
                gravity = Gravity.CENTER
                FontUtils.setFont(this, FontFamily.MEDIUM, 20f)
                setText(context.getString(R.string.social_net_title))
                // Gone rather than invisible, so hidden texts take no space and the icon is
                // centred alone.
                ViewUtils.setVisibleOrGone(this, withDescription)
            }
            addView(title, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            subtitle = AppCompatTextView(context).apply {
                setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(0))
                AppContextProvider.setTextColorAttr(this, ThemeAttrs.textSecondary)
                gravity = Gravity.CENTER
                FontUtils.setFont(this, FontFamily.REGULAR, 14f)
                setText(context.getString(R.string.social_net_subtitle))
                ViewUtils.setVisibleOrGone(this, withDescription)
            }
            addView(subtitle, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            this@SocialNetView.addView(this, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER))
        }
    }
}
