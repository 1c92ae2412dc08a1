package com.vk.core.view.components.check

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.setVisible
import designsystem.Opacity
import text.TextSource
import uikit.EmptyProps
import uikit.LoginPresenter
import uikit.LoginViewState

/**
 * VkCheckCircleItem — a checkbox view with optional title and subtitle.
 *
 * Designed for list selection use cases with [VkCheckCircle] and text content.
 *
 * Features:
 * - Optional title and subtitle; the subtitle is hidden when empty
 * - Supports enabled/disabled and focus states
 * - Click toggles the checkbox state
 *
 * @see [VkCheckCircle] for the actual circular checkbox implementation
 *
 * @param context Context
 * @param attrs Optional XML attributes
 * @param defStyleAttr Default style attribute (0 or themed)
 */
class VkCheckCircleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val checkCircle: VkCheckCircle
    private val titleView: TextView
    private val subtitleView: TextView

    init {
        // Inflated with this as the root, so the child views below are found inside this item.
        LayoutInflater.from(context).inflate(LoginPresenter.checkCircleItem, this)
        checkCircle = findViewById(LoginViewState.check)
        titleView = findViewById(LoginViewState.title)
        subtitleView = findViewById(LoginViewState.subtitle)
        val typedArray = context.obtainStyledAttributes(attrs, EmptyProps.CheckCircleItem, defStyleAttr, 0)
        val title = typedArray.getString(EmptyProps.CheckCircleItem_title)
        val subtitle = typedArray.getString(EmptyProps.CheckCircleItem_subtitle)
        // A missing XML attribute passes null, which clears the text.
        setTitle(title?.let { TextSource.fromString(it) })
        setSubtitle(subtitle?.let { TextSource.fromString(it) })
        // The row, not the inner checkbox, takes focus and is what screen readers read.
        isFocusable = true
        isScreenReaderFocusable = true
        // Clicking anywhere on the row toggles the inner checkbox.
        setOnClickListener { toggle() }
        // Recycled only after both strings have been read.
        typedArray.recycle()
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Screen readers announce the row as a checkbox, matching its Checkable behavior.
        return CheckBox::class.java.name
    }

    val subtitle: String
        get() {
            // Returns an empty string when no subtitle is set.
            return subtitleView.text.toString()
        }

    val title: String
        get() {
            return with(titleView) { text.toString() }
        }

    fun setSubtitle(text: TextSource? = null) {
        val sequence = text?.resolve(context)
        subtitleView.text = sequence
        // The subtitle hides for null or empty text; the title always stays visible.
        subtitleView.setVisible(!sequence.isNullOrEmpty())
    }

    fun setTitle(text: TextSource? = null) {
        titleView.text = text?.resolve(context)
    }

    override fun isChecked(): Boolean {
        return checkCircle.isChecked
    }

    override fun setChecked(checked: Boolean) {
        checkCircle.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkCircle.isEnabled = enabled
        // Text is dimmed with alpha because the TextViews are not disabled themselves.
        titleView.alpha = Opacity.enabledAlpha(enabled)
        subtitleView.alpha = Opacity.enabledAlpha(enabled)
    }

    override fun toggle() {
        checkCircle.toggle()
    }

    fun setListener(listener: CheckedChangeListener? = null) {
        // Replaces any earlier listener. The callback receives this item rather than the inner
        // checkbox. A null listener still installs a wrapper that ignores changes.
        checkCircle.setOnCheckedChangeListener { _, checked -> listener?.onCheckedChanged(this, checked) }
    }

    fun interface CheckedChangeListener {
        fun onCheckedChanged(view: View, checked: Boolean)
    }
}
