/*
 * Constraint layout that inflates a radio button with a title and subtitle and presents them as
 * one checkable row. Checked and selected state live in the inner radio button, and this view
 * forwards reads and writes to it. A click anywhere on the row toggles the button. Enabling or
 * disabling also changes the alpha of both texts through AlphaPolicy. Titles come from styled
 * attributes at construction or from text providers later.
 */
package com.vk.core.view.components.radio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import alpha.AlphaPolicy

import com.vk.core.extensions.setVisible

import resources.LayoutIds
import resources.StyleableIds
import resources.ViewIds

import text.TextProvider

class VkRadioButtonItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val radioButton: VkRadioButton
    private val titleView: TextView
    private val subtitleView: TextView

    /**
     * Reports the row to accessibility services as a radio button.
     */
    override fun getAccessibilityClassName(): CharSequence = RadioButton::class.java.name

    fun getSubtitle(): String = subtitleView.text.toString()

    fun getTitle(): String = titleView.text.toString()

    override fun isChecked(): Boolean = radioButton.isChecked

    /**
     * Reads the inner button's flag rather than this layout's own selected state.
     */
    override fun isSelected(): Boolean = radioButton.isSelected

    /**
     * Sets the checked state
     *
     * @param checked - new check state
     */
    override fun setChecked(checked: Boolean) {
        radioButton.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        radioButton.isEnabled = enabled
        titleView.alpha = AlphaPolicy.alphaFor(enabled)
        subtitleView.alpha = AlphaPolicy.alphaFor(enabled)
    }

    /**
     * Registers a callback to be invoked when the checked state of this button changes.
     *
     * @param listener the callback to call on checked state change
     */
    fun setListener(listener: CheckedChangeListener? = null) {
        // Reports this row, not the inner button, as the changed view. A null listener still
        // installs a callback that does nothing.
        radioButton.setOnCheckedChangeListener { _, checked -> listener?.onCheckedChanged(this, checked) }
    }

    /**
     * Sets the selected state
     *
     * @param selected - new selected state
     */
    override fun setSelected(selected: Boolean) {
        radioButton.isSelected = selected
    }

    /**
     * Sets the subtitle
     *
     * @param subtitle The subtitle
     */
    fun setSubtitle(subtitle: TextProvider? = null) {
        val subtitleText = subtitle?.resolve(context)
        subtitleView.text = subtitleText
        // Hidden when the provider is null or resolves to empty text, so the layout can collapse
        // the subtitle space.
        subtitleView.setVisible(!subtitleText.isNullOrEmpty())
    }

    /**
     * Sets the title of the view
     *
     * @param title The title
     */
    fun setTitle(title: TextProvider? = null) {
        // Unlike the subtitle, the title stays visible even when it is null.
        titleView.setText(title?.resolve(context))
    }

    /**
     * Toggles the state
     */
    override fun toggle() {
        radioButton.toggle()
    }

    fun interface CheckedChangeListener {
        fun onCheckedChanged(view: View?, checked: Boolean)
    }

    init {
        // Inflation must come first so the lookups below find the children, and the fields must be
        // set before setTitle and setSubtitle use them.
        LayoutInflater.from(context).inflate(LayoutIds.vkRadioButtonItem, this)
        radioButton = findViewById(ViewIds.radioButton)
        titleView = findViewById(ViewIds.title)
        subtitleView = findViewById(ViewIds.subtitle)
        val a = context.obtainStyledAttributes(attrs, StyleableIds.vkRadioButtonItem, defStyleAttr, 0)
        val title = a.getString(StyleableIds.vkRadioButtonItemTitle)
        val subtitle = a.getString(StyleableIds.vkRadioButtonItemSubtitle)
        setTitle(title?.let{TextProvider.fromString(it)})
        setSubtitle(subtitle?.let{TextProvider.fromString(it)})
        isFocusable = true
        setScreenReaderFocusable(true)
        // Makes the whole row clickable; the click toggles the inner button.
        setOnClickListener { toggle() }
        a.recycle()
    }
}
