/*
 * Inflates a switch, a title and a subtitle into this ConstraintLayout and exposes them as one
 * Checkable row. The checked state lives only in the inner SwitchCompat: isChecked, setChecked and
 * toggle delegate to it, a click anywhere on the row toggles it, and setListener forwards its
 * changes. Title and subtitle come from TextProvider values, read from XML attributes at
 * construction or set later.
 */
package com.vk.core.view.components.switch_

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.dimens.AlphaUtils
import texts.TextProvider
import uikit.R

class VkSwitchItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Looked up in init right after inflation, so R.layout.switch_item must contain these ids.
     */
    private val switchView: SwitchCompat
    private val titleView: TextView
    private val subtitleView: TextView

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.switch_item, this)

        switchView = findViewById(R.id.switch_item_switch)
        titleView = findViewById(R.id.switch_item_title)
        subtitleView = findViewById(R.id.switch_item_subtitle)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SwitchItem,
            defStyleAttr,
            0
        )

        val title = typedArray.getString(R.styleable.SwitchItem_title)
        val subtitle = typedArray.getString(R.styleable.SwitchItem_subtitle)

        setTitle(title?.let { TextProvider.asTextProvider(it) })
        setSubtitle(subtitle?.let { TextProvider.asTextProvider(it) })

        // The row itself takes focus and reports the Switch class name, so accessibility services
        // treat the whole row as one switch.
        isFocusable = true
        setScreenReaderFocusable(true)

        // A row click toggles the inner switch, which then fires any listener set through
        // setListener.
        setOnClickListener {
            toggle()
        }

        typedArray.recycle()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Switch::class.java.name
    }

    override fun isChecked(): Boolean {
        return switchView.isChecked
    }

    override fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    /**
     * The enabled state also reaches the switch, and the texts are dimmed through AlphaUtils
     * rather than hidden.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
        titleView.alpha = AlphaUtils.enabledAlpha(enabled)
        subtitleView.alpha = AlphaUtils.enabledAlpha(enabled)
    }

    override fun toggle() {
        switchView.toggle()
    }

    /**
     * Each call replaces the switch's previous listener; passing null leaves a listener installed
     * that does nothing. Callbacks report this row, not the inner switch, as the view.
     */
    fun setListener(listener: OnCheckedChangeListener? = null) {
        switchView.setOnCheckedChangeListener { _, isChecked ->
            listener?.onCheckedChanged(this, isChecked)
        }
    }

    fun setTitle(textProvider: TextProvider? = null) {
        titleView.text = textProvider?.resolve(context)
    }

    /**
     * The subtitle is hidden when its text is null or empty, while the title view stays visible
     * either way.
     */
    fun setSubtitle(textProvider: TextProvider? = null) {
        val text = textProvider?.resolve(context)
        subtitleView.text = text
        subtitleView.isVisible = !text.isNullOrEmpty()
    }

    fun getTitle(): String = titleView.text.toString()

    fun getSubtitle(): String = subtitleView.text.toString()
}
