/*
 * Vertical layout that adds one styled TextView for each terms text and attaches an HtmlLinkifier
 * to every view, so links inside the HTML are clickable. The texts are the formatter's link
 * titles, or two fixed consent strings on the consent screen or when the formatter has no links.
 * Linkifiers are tracked and detached when the view leaves the window.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.main.TermsLink
import com.vk.auth.main.TermsLinkFormatter
import com.vk.auth.terms.HtmlLinkifier
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.util.Screen
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import resources.ColorIds
import com.vk.tv.R
import theme.ThemeColors

internal class VkConsentTermsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    internal var urlClickListener: ((String) -> Unit)? = null

    /**
     * Every attached linkifier, kept so that onDetachedFromWindow can detach them all.
     */
    private val termViews = mutableSetOf<HtmlLinkifier>()

    init {
        orientation = VERTICAL
    }

    val termsLinkProvider = TermsLinkFormatter()

    /**
     * Link color is read once at construction and applies to every linkifier created later.
     */
    private val linkColor = ThemeColors.getColor(context, ColorIds.link_color)

    private fun TextView.addTermView(
        text: String
    ) {
        // urlClickListener is captured when each view is built; setting it afterwards does not
        // affect existing views, and a null listener becomes a no-op.
        HtmlLinkifier(false, linkColor, onLinkClick = urlClickListener ?: {}).also {
            it.attachTo(this)
            it.setHtml(text)
            termViews.add(it)
        }
    }

    private fun addTermViews(text: List<String>) {
        text.forEachIndexed { index, item ->
            TextView(context)
                .apply {
                    applyFont(FontFamily.REGULAR, textSize = 14f)
                    setTextColor(context.getColorFromAttr(ColorIds.terms_text_color))
                    addTermView(item)
                }
                .also {
                    val layoutParams = MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Only items after the first get a 12dp top margin; for three texts the
                    // margins are 0, 12 and 12 dp.
                    if (index > 0) {
                        layoutParams.topMargin = Screen.dp(12)
                    }
                    addView(it, layoutParams)
                }
        }
    }

    /**
     * Each call appends views without removing those added before.
     */
    fun showTermsLinks(isConsentScreen: Boolean) {
        if (termsLinkProvider.hasLinks() && !isConsentScreen) {
            addTermViews(termsLinkProvider.getLinkTitles())
        } else {
            addTermViews(
                listOf(
                    context.getString(R.string.vk_auth_consent_terms_text),
                    context.getString(R.string.vk_auth_consent_terms_additional_text)
                )
            )
        }
    }

    /**
     * The provider only affects later showTermsLinks calls.
     */
    fun setCustomLinkProvider(provider: () -> List<TermsLink>) {
        termsLinkProvider.setLinksProvider(provider)
    }

    override fun onDetachedFromWindow() {
        // Linkifiers are detached before the superclass detach runs.
        termViews.forEach(HtmlLinkifier::detach)
        super.onDetachedFromWindow()
    }
}
