/*
 * Displays a teaser as an optional cover image above an optional content block with text and
 * possibly a button. Assigning cover or content stores the value first and then rebinds only that
 * part. Each bind resets its views to hidden and then shows what the new state needs, so a later
 * state never inherits visibility from an earlier one. Button clicks go through the stored
 * onButtonClick callback, which is set only from a TextWithButton state.
 */
package com.vk.community.design.view.donut.teaser

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import communitydesign.R
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.text.VkText
import designtokens.ThemeAttrs
import imageprocessing.VkPostprocessor
import themes.AppContextProvider
import viewutils.hide
import viewutils.setVisibleIf
import viewutils.show

class DonutTeaserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var cover: CoverState? = null
        set(value) {
            field = value
            bindCover(value)
        }
    /**
     * Read when the button is tapped; while it is null a tap does nothing.
     */
    private var onButtonClick: (() -> Unit)? = null
    var content: ContentState? = null
        set(value) {
            field = value
            bindContent(value)
        }
    private val coverView: VkImage
    private val titleView: VkText
    private val actionButton: VkButton
    private val container: View

    /**
     * The layout must be inflated before the findViewById calls, or they would find nothing.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.donut_teaser_view, this, true)

        coverView = findViewById(R.id.donut_teaser_cover)
        titleView = findViewById(R.id.donut_teaser_text)
        actionButton = findViewById(R.id.donut_teaser_button)
        container = findViewById(R.id.donut_teaser_content_container)
        setUpCover(coverView)
        setUpButton(actionButton)
    }

    private fun setUpButton(button: VkButton) {
        button.setOnClickListener { onButtonClick?.invoke() }
    }

    private fun setUpCover(cover: VkImage){
        // Both colors are resolved once, when the view is built.
        val placeholderColor = AppContextProvider.resolveColor(ThemeAttrs.cover_placeholder_color)
        val overlayColor = AppContextProvider.resolveColor(ThemeAttrs.cover_overlay_color)
        val overlay = ColorDrawable(overlayColor)
        cover.placeholderColor = placeholderColor
        cover.overlayImage = overlay
    }

    private fun bindContent(state: ContentState?) {
        // This reads the property, not the argument; the setter assigns the field before calling
        // here, so both hold the same value.
        container.setVisibleIf(content != null)

        // Hiding both views first means switching from TextWithButton to Text removes the button.
        titleView.hide()
        actionButton.hide()

        when (state) {
            is ContentState.Text -> {
                titleView.show()
                titleView.text = state.text
            }
            is ContentState.TextWithButton -> {
                titleView.show()
                actionButton.show()
                titleView.text = state.text
                actionButton.text = state.buttonText
                // The callback is replaced only here, and the click listener set up in init reads
                // it at tap time.
                onButtonClick = state.onButtonClick
            }
            null -> {}
        }
    }

    private fun bindCover(state: CoverState?) {
        // A null cover leaves the image hidden, because the when does nothing for null.
        coverView.hide()
        when (state) {
            is CoverState.Image -> {
                coverView.show()
                coverView.load(state.imageUrl)
                coverView.setVkPostprocessor(state.postprocessor)
            }
            null -> {}
        }
    }

    sealed interface CoverState {
        data class Image(
            val imageUrl: String?,
            val postprocessor: VkPostprocessor?,
        ): CoverState
    }

    sealed interface ContentState {
        data class Text(
            val text: String,
        ) : ContentState

        data class TextWithButton(
            val text: String,
            val buttonText: String,
            val onButtonClick: () -> Unit,
        ): ContentState
    }
}
