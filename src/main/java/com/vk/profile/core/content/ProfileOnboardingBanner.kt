/*
 * A LinearLayout banner that reads a boolean styled attribute once to choose between two
 * background drawables, then inflates its layout. It stores the chosen resource id, not the
 * drawable, so applyTheme can reload it for the current theme. A close view forwards clicks to the
 * onClose lambda.
 */
package com.vk.profile.core.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vk.core.ui.themes.Themable
import com.vk.extensions.findViewByIdWithClick
import com.vk.extensions.setOnClick
import resources.AutoPlayListener
import resources.PlaybackCallback
import resources.ResourceFormatter
import resources.TextFormatter

class ProfileOnboardingBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Themable {

    /**
     * While this is null, clicking close does nothing.
     */
    var onClose: (() -> Unit)? = null

    private val backgroundResId: Int

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, PlaybackCallback.ProfileOnboardingBanner, 0, 0)
        // The attribute defaults to false, so the regular background is used unless the alternate
        // one is requested.
        backgroundResId = if (attributes.getBoolean(PlaybackCallback.ProfileOnboardingBanner_altBackground, false)) {
            AutoPlayListener.onboarding_banner_background_alt
        } else {
            AutoPlayListener.onboarding_banner_background
        }
        // The typed array is recycled as soon as the single value is read; it must not be used
        // after this.
        attributes.recycle()
        LayoutInflater.from(context)
            .inflate(ResourceFormatter.profile_onboarding_banner, this, true)

        findViewByIdWithClick<View>(TextFormatter.close).setOnClick {
            onClose?.invoke()
        }
        (findViewByIdWithClick<View>(TextFormatter.container) as ViewGroup).background = context.getDrawable(backgroundResId)
    }

    /**
     * Reloads the same resource id through the context, so a theme change yields a freshly
     * resolved drawable for the container.
     */
    override fun applyTheme() {
        (findViewByIdWithClick<View>(TextFormatter.container) as ViewGroup).background = context.getDrawable(backgroundResId)
    }

}
