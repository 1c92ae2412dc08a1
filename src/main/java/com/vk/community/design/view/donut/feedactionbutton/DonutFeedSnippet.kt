/*
 * Shows a feed row of a layout-provided label, button and image, kept in step through two public
 * properties. Setting text resolves the TextSource against the view's context and writes it
 * straight into the label. Setting rightContent stores it and calls setUpRight. There, a
 * TextRightContent shows the button with its text, and any other value, including null, hides the
 * button.
 */
package com.vk.community.design.view.donut.feedactionbutton

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import communitydesign.R
import com.vk.community.tool.view.donut.feedactionbutton.FadeOutText
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.picture.VkImageSimple
import designtokens.ThemeAttrs
import screenutils.Screen
import textsource.TextSource
import viewext.setBackgroundAttr

class DonutFeedSnippet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var text: TextSource
        get() = _text
        set(value) {
            _text = value
            label.text = _text.resolve(context)
        }
    var rightContent: RightContent? = null
        set(value) {
            field = value

            setUpRight(value)
        }

    /**
     * Backing value for text; the label gets nothing from this default until the text setter is
     * called.
     */
    private var _text: TextSource = TextSource.empty()
    private val button: VkButton
    private val label: FadeOutText
    private val image: VkImageSimple

    init {
        LayoutInflater.from(context).inflate(R.layout.donut_feed_snippet, this, true)

        setBackgroundAttr(ThemeAttrs.feed_snippet_background)

        // A 44dp floor keeps the row from collapsing when the label is empty.
        minimumHeight = Screen.dp(44)

        button = findViewById(R.id.donut_feed_snippet_button)
        label = findViewById(R.id.donut_feed_snippet_text)
        image = findViewById(R.id.donut_feed_snippet_image)
        // Text that overflows the label is cut at the end with an ellipsis.
        label.ellipsize = TextUtils.TruncateAt.END
    }

    private fun setUpRight(right: RightContent?) {
        // The image is always hidden; the button is shown only for text content
        image.visibility = View.GONE
        val isText = right is RightContent.TextRightContent
        // The literals 0 and 8 are View.VISIBLE and View.GONE.
        button.visibility = if (isText) 0 else 8
        if (right is RightContent.TextRightContent) {
            // Reading text on a TextRightContent whose text was never assigned throws
            // UninitializedPropertyAccessException, so callers must set it before assigning
            // rightContent.
            button.text = right.text
        }
    }

    sealed interface RightContent {
        class TextRightContent : RightContent {
            lateinit var text: String
        }
    }
}
