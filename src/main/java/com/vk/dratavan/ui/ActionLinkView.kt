/*
 * Lays out an optional icon and a single line of text in a row whose width is capped. Neither
 * child exists until it is first accessed; the icon is inserted at index 0, so it sits before the
 * text whichever is created first. onMeasure swaps the parent's width spec for an AT_MOST limit of
 * 198 dp, so the row wraps its content but never grows past that.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.util.LazyUtils
import com.vk.core.util.Screen
import com.vk.extensions.setMargins

class ActionLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Child views are created and attached on first access
    private val icon: ImageView by LazyUtils.lazyNone {
        ImageView(context).also { view ->
            view.layoutParams = LinearLayout.LayoutParams(Screen.dp(16), Screen.dp(16))
            view.setMargins(left = Screen.dp(7), right = Screen.dp(7))
            addView(view, 0)
        }
    }
    private val text: AppCompatTextView by LazyUtils.lazyNone {
        AppCompatTextView(context).also { view ->
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Long text is cut with an ellipsis at the end instead of wrapping, since only one
            // line is allowed.
            view.ellipsize = TextUtils.TruncateAt.END
            view.maxLines = 1
            addView(view)
        }
    }

    companion object {
        private fun getDefaultWidth() = sizeLazy.value
        /**
         * Held in the companion, so the pixel value is computed once and shared by every instance.
         */
        private val sizeLazy = lazy {
            Screen.dp(198)
        }
    }

    init {
        fitsSystemWindows = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming width spec is discarded, so even an EXACTLY parent width wider than the cap
        // still yields at most 198 dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultWidth(), MeasureSpec.AT_MOST), heightMeasureSpec)
    }
}
