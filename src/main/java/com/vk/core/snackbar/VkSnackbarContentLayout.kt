/*
 * Lays out a snackbar's message and action text views, inflated from a layout resource, side by
 * side in a horizontal row. Measurement runs once in that row. If the message needs more than two
 * lines, or the action is wider than maxSingleLineWidth, setStacked(true) switches to a vertical
 * arrangement and the view is measured again. isStacked is read from orientation, so after a
 * switch the check is skipped on later passes.
 */
package com.vk.core.snackbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.util.Screen
import snackbar.R
import app.theme2.ThemeUtils
import ui.setMarginEnd
import ui.setMarginStart

class VkSnackbarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val messageView: TextView
    val actionView: TextView

    /**
     * The children are inflated into this layout, so findViewById can find them. Each text color
     * call is wrapped in runCatching: a failed theme color lookup is logged under the class name
     * and leaves that view's color as it was, instead of failing construction.
     */
    init {
        inflate(context, R.layout.snackbar_content, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        messageView = findViewById(R.id.snackbar_message)
        runCatching {
            messageView.setTextColor(
                ThemeUtils.resolveThemeColor(
                    context,
                    R.color.snackbar_message_text
                )
            )
        }.onFailure { Log.e(VkSnackbarContentLayout::class.java.simpleName, it.message, it) }
        actionView = findViewById(R.id.snackbar_action)
        runCatching {
            actionView.setTextColor(
                ThemeUtils.resolveThemeColor(
                    context,
                    R.color.snackbar_action_text
                )
            )
        }.onFailure { Log.e(VkSnackbarContentLayout::class.java.simpleName, it.message, it) }
    }

    /**
     * When stacked, the message fills the width and the action's start margin becomes
     * -horizontalMargin. With a visible action, the message gets tinyPadding below it and the
     * container gets smallPadding at the bottom. Without one, the container uses verticalPadding
     * at the bottom. When not stacked, only a hidden action changes anything, by setting this
     * view's end margin.
     */
    private fun setStacked(stacked: Boolean) {
        orientation = if (stacked) VERTICAL else HORIZONTAL
        gravity = if (stacked) Gravity.START else Gravity.CENTER_VERTICAL or Gravity.START

        val isActionShown = actionView.visibility == VISIBLE
        val bottomPadding: Int
        if (stacked) {
            val messageParams = messageView.layoutParams
            messageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            messageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            messageView.layoutParams = messageParams
            actionView.setMarginStart(-horizontalMargin)
            bottomPadding = if (!isActionShown) {
                verticalPadding
            } else {
                messageView.setPaddingRelative(
                    0,
                    0,
                    0,
                    tinyPadding
                )
                smallPadding
            }
            setPaddingRelative(
                0,
                verticalPadding,
                horizontalMargin,
                bottomPadding
            )
        } else if (!isActionShown) {
            setMarginEnd(horizontalMargin)
        }
    }

    val isStacked: Boolean
        get() = orientation == VERTICAL

    /**
     * true selects wideMargin and false selects horizontalMargin, both from the shared companion
     * values.
     */
    fun setLargeMargin(large: Boolean) {
        setMarginStart(if (large) wideMargin else horizontalMargin)
    }

    /**
     * Computed once when the companion is first used and shared by every instance.
     */
    companion object {
        private val horizontalMargin = Screen.dp(16)
        private val verticalPadding = Screen.dp(13)
        private val wideMargin = Screen.dp(12)
        private val smallPadding = Screen.dp(6)
        private val tinyPadding = Screen.dp(2)
        private val maxSingleLineWidth = Screen.dp(172)
    }

    /**
     * The first pass is needed so the message has a text layout and the action has a measured
     * width. For example, a three-line message stacks, and so does a two-line message with a 180
     * dp action (over 172). The second super.onMeasure is required because orientation, padding
     * and layout params changed after the first pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Put the action under the message when the text is long or the action is too wide
        if (!isStacked && !(messageView.layout.lineCount <= 2 && actionView.measuredWidth <= maxSingleLineWidth)) {
            setStacked(true)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
