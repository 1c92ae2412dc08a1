/*
 * On every setText, the view keeps its auto-size presets, turns auto-sizing off and sets the
 * largest preset as a fixed size so the text is measured at full size. It then queues a message
 * that turns uniform auto-sizing back on with the same presets.
 */
package com.vk.photogallery.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat


class WrapContentAutoSizingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Cached presets, overwritten only by a non-empty read, so they survive while auto-sizing is
     * switched off before the posted restore runs.
     */
    private var autoSizeTextSizes: IntArray? = null

    /**
     * Type 0 turns auto-sizing off.
     */
    private fun clearAutoSize() = TextViewCompat.setAutoSizeTextTypeWithDefaults(this, 0)

    private fun applyAutoSize() {
        // Unit 0 is COMPLEX_UNIT_PX, which matches the pixel values that
        // getAutoSizeTextAvailableSizes returned.
        autoSizeTextSizes?.takeIf(IntArray::isNotEmpty)?.let { sizes ->
            TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, sizes, 0)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val sizes = TextViewCompat.getAutoSizeTextAvailableSizes(this)
        if (sizes.isNotEmpty()) {
            this.autoSizeTextSizes = sizes
        }

        // Auto-sizing is switched off while the text is measured at a fixed size, then restored after layout
        autoSizeTextSizes
                ?.takeIf(IntArray::isNotEmpty)
                ?.let { presetSizes ->
                    clearAutoSize()
                    // For example, presets of [12, 16, 20] px give a fixed 20 px until the
                    // restore.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, presetSizes.max().toFloat())
                }

        super.setText(text, type)

        // Each setText queues its own restore, and an empty or missing preset list leaves
        // auto-sizing off.
        post { applyAutoSize() }
    }
}
