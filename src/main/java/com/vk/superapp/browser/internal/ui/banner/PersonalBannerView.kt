package com.vk.superapp.browser.internal.ui.banner

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import banners.PersonalBanner
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.personal.BannerType

/**
 * A personal offer banner: title and text, a tap acts on the offer; its info line shows the
 * offer's info text and its rules line opens the rules.
 */
internal class PersonalBannerView(context: Context) : LinearLayout(context) {

    /** Where the banner is shown. */
    enum class Source { ACTION_MENU }

    /** What the banner's owner does with its taps. */
    interface Listener {
        fun onBannerAction(type: BannerType)

        fun openLink(s: String)
    }

    /** The banner's own taps: on its rules, and on the banner itself. */
    interface ClickListener {
        fun onRulesClick(url: String)

        fun onBannerClick(type: BannerType)
    }

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val infoView = TextView(context).apply { text = "i" }
    private val infoTextView = TextView(context).apply { visibility = View.GONE }
    private val rulesView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = Screen.dp(12)
        setPadding(padding, padding, padding, padding)
        listOf(titleView, textView, infoView, infoTextView, rulesView).forEach(::addView)
    }

    fun bind(banner: PersonalBanner, source: Source, listener: Listener) {
        val clicks = object : ClickListener {
            override fun onRulesClick(url: String) = listener.openLink(url)

            override fun onBannerClick(type: BannerType) = listener.onBannerAction(type)
        }
        titleView.text = banner.title
        textView.text = banner.text
        infoTextView.visibility = View.GONE
        infoView.visibility = if (banner.infoText.isNullOrEmpty()) View.GONE else View.VISIBLE
        setOnClickListener(PersonalBannerClickHandler(clicks, banner))
        infoView.setOnClickListener(InfoTextClickHandler(banner.infoText, this))
        rulesView.text = banner.rulesUrl
        rulesView.setOnClickListener(RulesClickHandler(clicks, banner.rulesUrl))
    }

    fun showInfoText(text: String) {
        infoTextView.text = text
        infoTextView.visibility = View.VISIBLE
    }
}
