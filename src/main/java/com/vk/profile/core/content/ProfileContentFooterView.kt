/*
 * A ConstraintLayout that inflates its footer layout into itself and caches eleven child views by
 * id once, during construction. It also creates a toggle-state controller and an icon provider
 * that later methods use. buildButtonState turns two flags into a show or hide result, and
 * getMoreButtonChangeState feeds it the more button's current visibility. setCommonButtonText
 * rebuilds the common button's label as an optional themed icon, a spacer and a string resource.
 */
package com.vk.profile.core.content

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.dp
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.utils.DotSeparatorSpans
import com.vk.extensions.findViewByIdWithClick
import com.vk.extensions.isVisible
import footer.FooterState
import icons.IconProvider
import resources.AutoPlayListener
import resources.ResourceFormatter
import resources.ScopeItemBinder
import resources.TextFormatter
import ui.state.ToggleState

class ProfileContentFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val commonButton: TextView
    private val dividerView: View
    private val titleView: TextView
    private val iconView: ImageView
    private val captionView: TextView
    private val separatorView: View
    private val moreButton: TextView
    private val infoView: View
    private val privacyView: View
    private val actionView: View
    private val badgeView: TextView

    private val buttonsController: ToggleState
    private val iconProvider: IconProvider

    fun setCallback(callback: ProfileContentCallback?) {
        // The callback is not used by this view.
    }

    init {
        // The layout is attached to this view (attachToRoot true), so it must be inflated before
        // the id lookups below, which search its children.
        LayoutInflater.from(context)
            .inflate(ResourceFormatter.profile_content_footer_layout, this, true)

        commonButton = findViewByIdWithClick(TextFormatter.button)
        dividerView = findViewByIdWithClick(TextFormatter.divider)
        titleView = findViewByIdWithClick(TextFormatter.title)
        iconView = findViewByIdWithClick(TextFormatter.icon)
        captionView = findViewByIdWithClick(TextFormatter.caption)
        separatorView = findViewByIdWithClick(TextFormatter.separator)
        moreButton = findViewByIdWithClick(TextFormatter.more_button)
        infoView = findViewByIdWithClick(TextFormatter.info)
        privacyView = findViewByIdWithClick(TextFormatter.privacy)
        actionView = findViewByIdWithClick(TextFormatter.action)
        badgeView = findViewByIdWithClick(TextFormatter.badge)

        // The listener object overrides nothing, so any listener callbacks keep their defaults.
        buttonsController = ToggleState(object : ToggleState.Listener {})
        iconProvider = IconProvider()
    }

    private fun setupButtons (state: FooterState) {
        TODO()
    }

    private fun setupPrivacy (state: FooterState) {
        TODO()
    }

    /**
     * Passes the more button's visibility as isEnabledForProfile and always true as hasButton, so
     * the result is Show(false) when the button is visible and Show(true) when it is not.
     */
    private fun getMoreButtonChangeState() = buildButtonState(isVisible(moreButton), true)

    /**
     * Maps the four flag combinations: (true, true) gives Show(false), (false, true) gives
     * Show(true), (true, false) gives Hide(true), and (false, false) falls to Hide(false).
     */
    fun buildButtonState(isEnabledForProfile: Boolean, hasButton: Boolean) =
        when {
            isEnabledForProfile && hasButton -> ToggleState.ChangeResult.Show(false)
            !isEnabledForProfile && hasButton -> ToggleState.ChangeResult.Show(true)
            isEnabledForProfile && !hasButton -> ToggleState.ChangeResult.Hide(true)
            else -> ToggleState.ChangeResult.Hide(false)
        }

    private fun setCommonButtonText(textId: Int) {
        // A new builder replaces the whole label on each call, so repeated calls never stack
        // icons.
        commonButton.text = SpannableStringBuilder().apply {
            // If the theme attribute resolves to no drawable, the let block is skipped and the
            // label is only the text, with no icon or spacer.
            ThemeUtils.resolveAttrDrawable(context, AutoPlayListener.common_button_icon, ScopeItemBinder.icon_tint)?.let {
                // Insets the icon by 1dp left, 0 top, 3dp right and 3dp bottom, then scales it to
                // a fixed 20dp by 20dp start drawable.
                append(iconProvider.scaleFixed20dpStartDrawable(
                    InsetDrawable(
                        it,
                        1.dp,
                        0,
                        3.dp,
                        3.dp
                    ),
                    20.dp,
                    20.dp
                ))
                // The spacer separates the icon from the text and is appended only when an icon
                // was added.
                append(DotSeparatorSpans.createSpacerSpannable(7f))
            }
            append(context.getString(textId))
        }
    }
}
