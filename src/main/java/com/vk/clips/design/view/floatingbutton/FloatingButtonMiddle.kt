/*
 * Lazily builds the floating button's middle slot, a frame that holds a single-line text and a
 * size-24 spinner. buildMiddle is the only entry point: it picks a branch by config type and, for
 * text, fills and shows the text view and then hides the spinner. Each child is created on its
 * first request through its getter and cached in a nullable field, so each is added to the frame
 * at most once.
 */
package com.vk.clips.design.view.floatingbutton

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.core.view.components.text.VkText
import texts.TextValue
import clipsdesign.R
import tokens.TextStyles
import tokens.ThemeAttrs
import theme.ThemeColors

/**
 * Лейаут, в котором нужно отобразить средний контент плавающей кнопки.
 */
internal class FloatingButtonMiddle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until getSpinner first runs; after that it always holds the same child.
     */
    private var spinner: VkSpinner? = null
    private var text: VkText? = null

    /**
     * Lets the children draw outside this frame's padding and bounds.
     */
    init {
        clipToPadding = false
        clipChildren = false
    }

    private fun getSpinner(): VkSpinner {
        spinner?.let { return it }

        val spinnerView = VkSpinner(context)
        // Added with WRAP_CONTENT in a FrameLayout, so it overlaps the text at the frame's default
        // top-start corner instead of sitting beside it.
        addView(spinnerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        spinnerView.id = R.id.floating_button_middle_spinner
        spinnerView.setSpinnerSize(VkSpinner.SpinnerSize.Size24)
        return spinnerView.also { spinner = it }
    }

    /**
     * Returns the cached VkText typed as a plain TextView; on the first call it builds a one-line
     * text that ends in an ellipsis, styled from TextStyles and ThemeAttrs.
     */
    private fun getText(): TextView {
        text?.let { return it }

        val textView = VkText(context).apply {
            id = R.id.floating_button_middle_text
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(TextStyles.middleText)
            setTextColor(ThemeColors.resolveColor(ThemeAttrs.middleTextColor))
        }
        addView((textView), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        return textView.also { text = it }
    }

    /**
     * The when is an expression, so it must cover every MiddleConfig subtype; with only TextMiddle
     * handled, a new subtype will not compile until it gets a branch here.
     */
    fun buildMiddle(middle: MiddleConfig) = when (middle) {
        is MiddleConfig.TextMiddle -> applyText(middle.text)
    }

    private fun applyText(text: TextValue) {
        getText().apply {
            // this.text is the view's property, while text is the TextValue argument resolved
            // against the current context.
            this.text = text.resolve(context)
        }.show()
        // The spinner is reached through getSpinner, so the first applyText also creates and adds
        // it before hiding it.
        getSpinner().hide()
    }

}
