/*
 * Builds the view that shows a message translation: a vertical layout with a header holding a
 * title and a play/pause button, and below it a shimmer container stacking the translated text,
 * the unavailable text and a two-line placeholder. render maps a screen state onto the show/hide
 * methods. Those methods share the visibility of the text views and button and the clickability of
 * the whole view, so the last call wins. showUnavailable and setTranslatedText both end loading
 * through hideLoading.
 */
package com.vk.im.ui.components.message_translate.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.extensions.dp
import com.vk.extensions.setMargins
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.themes.ThemeUtils
import com.vk.extensions.setVisible
import com.vk.core.view.shimmer.ShimmerFrameLayout
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import app.holder2.DimenRes
import app.holder2.DrawableRes
import app.holder2.StringRes
import app.translate.state.MessageTranslateScreenState
import app.translate.state.TranslateLanguageMode
import app.translate.state.TranslateResult
import events.ViewEvent
import items.MessageAction

class MessageTranslateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Target of play-button taps; while null, taps do nothing. The secondary constructor sets it,
     * other callers must set it themselves.
     */
    var listener: ClickListener? = null

    /**
     * The translate screen's view, made with the inflater's context: its play button and its title
     * report to the screen's listener.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup?, screenListener: Listener) : this(inflater.context) {
        // Runs after the primary constructor, property initializers and init block, so title and
        // playButton already exist here.
        listener = object : ClickListener {
            override fun onPlayClick() = screenListener.onPlaySpeechClick()
        }
        title.setOnClick { screenListener.onSelectLanguageClick() }
    }

    val root: View
        get() = this

    /**
     * Uses FrameLayout params because its parent is headerLayout, where it sits at the start and
     * the button at the end.
     */
    private val title = AppCompatTextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        setMargins(dp(20), dp(16), dp(20), dp(12))
        setTextColor(ThemeUtils.resolveColor(DimenRes.textPrimary))
        applyFont(FontFamily.MEDIUM, 16f)
    }

    private val playButton = AppCompatImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(dp(24), dp(24)).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        setMargins(0, dp(16), dp(20), dp(12))
        setImageResource(DrawableRes.playIcon)
        setColorFilter(ThemeUtils.resolveColor(DimenRes.iconAccent))
        contentDescription = context.getString(StringRes.playDescription)
        isClickable = true
        setOnClick {
            listener?.onPlayClick()
        }
    }

    /**
     * Here LayoutParams resolves to LinearLayout.LayoutParams, matching this view as its parent.
     */
    private val headerLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(title)
        addView(playButton)
    }

    private val translatedText = AppCompatTextView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setTextColor(ThemeUtils.resolveColor(DimenRes.textPrimary))
        applyFont(FontFamily.REGULAR, 15f)
    }

    private val unavailableText = AppCompatTextView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setTextColor(ThemeUtils.resolveColor(DimenRes.textSecondary))
        applyFont(FontFamily.REGULAR, 15f)
    }

    /**
     * Two-line placeholder, shown only between showLoading and hideLoading.
     */
    private val placeholderText = ScopesManager(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setLinesCount(2)
    }

    private val shimmerLayout: ShimmerFrameLayout

    /**
     * Must stay below the view properties: initializers run in source order, so moving it up would
     * add null views.
     */
    init {
        shimmerLayout = ShimmerFrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Starts without the shimmer effect; showLoading turns it on.
            hideShimmer()
            setMargins(dp(20), dp(6), dp(20), dp(24))
            addView(translatedText)
            addView(unavailableText)
            addView(placeholderText)
        }

        orientation = VERTICAL
        addView(headerLayout)
        addView(shimmerLayout)
    }

    fun hideAudioButton() {
        playButton.setVisible(false)
    }

    fun showAudioButton() {
        playButton.setVisible(true)
        // Resets the icon to play, so the real play state must be applied after this call.
        playButton.setImageResource(DrawableRes.playIcon)
    }

    fun showUnavailable() {
        unavailableText.setText(StringRes.translationUnavailable)
        translatedText.setVisible(false)
        unavailableText.setVisible(true)

        hideLoading()
        // Must come after hideLoading, which sets isClickable to true.
        isClickable = false

        hideAudioButton()
    }

    fun showLoading() {
        // The translated and unavailable text views keep their current visibility while loading.
        shimmerLayout.showShimmer(true)

        placeholderText.setVisible(true)
        isClickable = false

        hideAudioButton()
    }

    fun hideLoading() {
        shimmerLayout.hideShimmer()

        placeholderText.setVisible(false)
        isClickable = true
    }

    /**
     * For example, true shows the pause icon with the pause description, and false restores the
     * play icon and description.
     */
    fun setAudioPlayState(isPlaying: Boolean) {
        playButton.run {
            if (isPlaying) {
                setImageResource(DrawableRes.pauseIcon)
                contentDescription = context.getString(StringRes.pauseDescription)
            } else {
                setImageResource(DrawableRes.playIcon)
                contentDescription = context.getString(StringRes.playDescription)
            }
        }
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    fun setTranslatedText(text: CharSequence) {
        translatedText.text = text
        translatedText.setVisible(true)
        unavailableText.setVisible(false)

        // Clears the shimmer and placeholder and makes the view clickable again before the button
        // is shown.
        hideLoading()
        showAudioButton()
    }

    /**
     * Loading until a translation comes, then the translation with its play state, or the
     * unavailable text on an error. The title names the language translated into, once known.
     */
    fun render(state: MessageTranslateScreenState) {
        when (val text = state.translateTextState) {
            TranslateResult.Idle -> showLoading()
            is TranslateResult.Translated -> {
                setTranslatedText(text.translatedText)
                // Runs after setTranslatedText, which always resets the icon to play, so a playing
                // state ends up showing pause.
                setAudioPlayState(text.translateAudioPlaying)
            }
            is TranslateResult.ErrorState -> showUnavailable()
        }
        when (val mode = state.translateLanguageMode) {
            is TranslateLanguageMode.LanguagePairMode -> setTitle(mode.targetLanguage.uiTitle)
            is TranslateLanguageMode.ManualPairMode -> setTitle(mode.targetLanguage.uiTitle)
            // Leaves whatever title was set before unchanged.
            TranslateLanguageMode.AutoMode -> Unit
        }
    }

    /**
     * Only onSelectLanguageClick and onPlaySpeechClick are called by this view.
     */
    interface Listener {
        fun onSelectLanguageClick()

        fun onPlaySpeechClick()

        fun onMessageAction(action: MessageAction)

        fun onEmitSpeak()

        fun onEvent(event: ViewEvent)

        fun onSpeechStop()

        fun onExpandClick()
    }

    interface ClickListener {

        fun onPlayClick()
    }
}
